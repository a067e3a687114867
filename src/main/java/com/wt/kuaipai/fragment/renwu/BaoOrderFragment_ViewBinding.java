/*
 * ButterKnife binding for BaoOrderFragment. The constructor finds the top bar, back image, title,
 * right text, tab layout and frame by id in source and assigns them to the fragment's fields,
 * throwing if one is missing or of the wrong type. unbind nulls the same six fields and forgets
 * the target, so calling it again throws.
 */
package com.wt.kuaipai.fragment.renwu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class BaoOrderFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private BaoOrderFragment target;

    @UiThread
    public BaoOrderFragment_ViewBinding(BaoOrderFragment target, View source) {
        this.target = target;

        // These views must already be bound before setListener uses them, since it reads
        // imageBack, textTop, textRight and orderTabLayout.
        target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
        target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
        target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
        target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
        target.orderTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tab_layout, "field 'orderTabLayout'", TabLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaoOrderFragment target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageBack = null;
        target.textTop = null;
        target.textRight = null;
        target.relativeTop = null;
        target.orderTabLayout = null;
        target.frameLayout = null;
    }
}
