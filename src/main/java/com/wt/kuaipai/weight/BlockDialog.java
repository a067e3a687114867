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
        Context c = getContext();
        if (c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        Activity owner = getOwnerActivity();
        if (isShowing() || owner != null && owner.isFinishing()) return;
        super.show();
    }

    @Override
    public void dismiss() {
        if (isShowing()) super.dismiss();
    }
}
