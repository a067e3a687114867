/*
 * Shows an alert dialog with a custom layout whose close image dismisses it. Every constructor
 * runs initView after the superclass constructor, so each way of creating the dialog gets the same
 * view and background.
 */
package com.wt.kuaipai.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.wt.kuaipai.R;

public class UpVipSuccessDialog extends AlertDialog {

    public UpVipSuccessDialog(Context context) {
        super(context);
        initView(context);
    }

    public UpVipSuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public UpVipSuccessDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.up_vip_dialog, null);
        ImageView imageClose = view.findViewById(R.id.imageClose);
        // The close image is the in-layout way to dismiss the dialog.
        imageClose.setOnClickListener(view1 -> dismiss());

        getWindow().setBackgroundDrawableResource(R.drawable.tou_ming);
        // Zero spacing on all sides places the inflated layout edge to edge instead of inside
        // AlertDialog's default padding.
        setView(view, 0, 0, 0,0);
    }
}
