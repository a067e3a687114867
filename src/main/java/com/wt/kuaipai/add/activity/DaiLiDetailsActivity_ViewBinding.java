/*
 * Connects DaiLiDetailsActivity's view fields to views found by id under a root view, and gives
 * the back image a debounced click listener that calls onViewClicked. The constructor does every
 * lookup at once. unbind undoes this by nulling each field and detaching the listener, and a
 * second unbind throws.
 */
package com.wt.kuaipai.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.wt.kuaipai.R;

public class DaiLiDetailsActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private DaiLiDetailsActivity target;

    /**
     * Kept so unbind can detach the listener after the activity's imageBack field has been
     * cleared.
     */
    private View view2131755353;

    @UiThread
    public DaiLiDetailsActivity_ViewBinding(DaiLiDetailsActivity target) {
        // Searches the window's decor view, so the content view must already be set, as onCreate
        // does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DaiLiDetailsActivity_ViewBinding(final DaiLiDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw with the given description if the id is missing from the layout.
        view = Utils.findRequiredView(source, 2131755353, "field 'imageBack' and method 'onViewClicked'");
        target.imageBack = Utils.castView(view, 2131755353, "field 'imageBack'", ImageView.class);
        view2131755353 = view;
        // The debouncing listener suppresses rapid repeat taps before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.textTop = Utils.findRequiredViewAsType(source, 2131755397, "field 'textTop'", TextView.class);
        target.textRight = Utils.findRequiredViewAsType(source, 2131755398, "field 'textRight'", TextView.class);
        target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
        target.baseLinearLayout = Utils.findRequiredViewAsType(source, R.id.baseLinearLayout, "field 'baseLinearLayout'", LinearLayout.class);
        target.flexBoxType = Utils.findRequiredViewAsType(source, R.id.flexBoxType, "field 'flexBoxType'", FlexboxLayout.class);
        target.tvTextCompany = Utils.findRequiredViewAsType(source, R.id.tvTextCompany, "field 'tvTextCompany'", TextView.class);
        target.flexBoxIndex = Utils.findRequiredViewAsType(source, R.id.flexBoxIndex, "field 'flexBoxIndex'", FlexboxLayout.class);
        target.tvTextTime = Utils.findRequiredViewAsType(source, R.id.tvTextTime, "field 'tvTextTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DaiLiDetailsActivity target = this.target;
        // A second call finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageBack = null;
        target.textTop = null;
        target.textRight = null;
        target.relativeTop = null;
        target.baseLinearLayout = null;
        target.flexBoxType = null;
        target.tvTextCompany = null;
        target.flexBoxIndex = null;
        target.tvTextTime = null;

        // Removing the listener drops the view's reference back to the activity.
        view2131755353.setOnClickListener(null);
        view2131755353 = null;
    }
}
