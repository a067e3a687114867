/*
 * A spinner dialog that can't be cancelled by the user and whose show and dismiss are no-ops when
 * they don't apply.
 */
package com.wt.kuaipai.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The modal "loading" dialog: a spinner the user can't dismiss. */
public class BlockDialog extends Dialog {

    public BlockDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(new ProgressBar(context));
    }

    @Override
    public void show() {
        Activity owner = getOwnerActivity();
        // Skips showing when the dialog is already up or its owner is finishing. Showing on a dead
        // window can throw. If no owner activity was set, only the isShowing check applies.
        if (isShowing() || owner != null && owner.isFinishing()) return;
        super.show();
    }

    @Override
    public void dismiss() {
        // Repeated dismiss calls, or dismissing a dialog that was never shown, do nothing.
        if (isShowing()) super.dismiss();
    }
}
