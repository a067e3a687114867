/*
 * Connects StaffUserFragment's annotated fields to views in an inflated layout. The constructor
 * finds each id under source and assigns the view straight to the target's package-visible field,
 * and unbind later nulls those same fields. findRequiredViewAsType fails with an error naming the
 * field when an id is absent or the view has another type, so the layout must contain all nine
 * ids.
 */
package com.wt.kuaipai.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;
import com.wt.kuaipai.weight.CircleImageView;

public class StaffUserFragment_ViewBinding implements Unbinder {

    private StaffUserFragment target;
    @UiThread
    public StaffUserFragment_ViewBinding(StaffUserFragment target, View source) {
        this.target = target;

        target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
        target.textUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'textUserName'", TextView.class);
        target.textUserMobile = Utils.findRequiredViewAsType(source, R.id.text_user_mobile, "field 'textUserMobile'", TextView.class);
        target.relativeUserOrder = Utils.findRequiredViewAsType(source, R.id.relative_user_order, "field 'relativeUserOrder'", RelativeLayout.class);
        target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
        target.linearUserPart = Utils.findRequiredViewAsType(source, R.id.linear_user_part, "field 'linearUserPart'", LinearLayout.class);
        target.linearUserSafe = Utils.findRequiredViewAsType(source, R.id.linear_user_safe, "field 'linearUserSafe'", LinearLayout.class);
        target.linearUserAbout = Utils.findRequiredViewAsType(source, R.id.linear_user_about, "field 'linearUserAbout'", LinearLayout.class);
        target.text_user_type = Utils.findRequiredViewAsType(source, R.id.text_user_type, "field 'text_user_type'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StaffUserFragment target = this.target;
        // A second unbind throws rather than passing silently, because target is cleared right
        // after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views, so it does not hold on
        // to the old hierarchy.
        target.imageHead = null;
        target.textUserName = null;
        target.textUserMobile = null;
        target.relativeUserOrder = null;
        target.recyclerMessage = null;
        target.linearUserPart = null;
        target.linearUserSafe = null;
        target.linearUserAbout = null;
        target.text_user_type = null;

    }
}
