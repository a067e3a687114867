/*
 * Base for the app's activities: each instance gets its own BlockDialog, and helpers give the
 * screen's size in pixels and set the window's opacity.
 */
package com.wt.kuaipai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.wt.kuaipai.weight.BlockDialog;

/** Base of the app's activities: the loading dialog, the screen's size, dimming the window behind a popup. */
public class BaseActivity extends AppCompatActivity {
    protected BlockDialog blockDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, so subclasses can use blockDialog only after they call super.onCreate.
        blockDialog = new BlockDialog(this);
    }

    public int getW(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public int getH(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window alpha runs from 0 (transparent) to 1 (opaque). For example, 0.5f half-dims the
        // window and 1f restores it.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
