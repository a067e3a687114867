/*
 * Connects each of ShopFragment's 18 view fields to its view by id in the given source view, and
 * clears all of them again in unbind. The constructor looks up every id with
 * findRequiredViewAsType, which throws an exception naming the field when the view is missing or
 * has the wrong type, so the layout must contain all 18 ids. unbind may be called only once per
 * binding.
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

public class ShopFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are being set; null after unbind, which is how a second unbind is
     * detected.
     */
    private ShopFragment target;

    /**
     * Must run on the UI thread, since it reads views from the hierarchy.
     */
    @UiThread
    public ShopFragment_ViewBinding(ShopFragment target, View source) {
        this.target = target;

        // The quoted field name is only used in the exception message when this id is missing or
        // the view is not a CircleImageView.
        target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
        target.textUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'textUserName'", TextView.class);
        target.textUserMobile = Utils.findRequiredViewAsType(source, R.id.text_user_mobile, "field 'textUserMobile'", TextView.class);
        target.textUserQiang = Utils.findRequiredViewAsType(source, R.id.text_user_qiang, "field 'textUserQiang'", TextView.class);
        target.linearUserQiang = Utils.findRequiredViewAsType(source, R.id.linear_user_qiang, "field 'linearUserQiang'", LinearLayout.class);
        target.textUserService = Utils.findRequiredViewAsType(source, R.id.text_user_service, "field 'textUserService'", TextView.class);
        target.linearUserCoupon = Utils.findRequiredViewAsType(source, R.id.linear_user_coupon, "field 'linearUserCoupon'", LinearLayout.class);
        target.textUserBalance = Utils.findRequiredViewAsType(source, R.id.text_user_balance, "field 'textUserBalance'", TextView.class);
        target.linearUserWallet = Utils.findRequiredViewAsType(source, R.id.linear_user_wallet, "field 'linearUserWallet'", LinearLayout.class);
        target.relativeUserOrder = Utils.findRequiredViewAsType(source, R.id.relative_user_order, "field 'relativeUserOrder'", RelativeLayout.class);
        target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
        target.linearMyAddress = Utils.findRequiredViewAsType(source, R.id.linear_my_address, "field 'linearMyAddress'", LinearLayout.class);
        target.linearUserPart = Utils.findRequiredViewAsType(source, R.id.linear_user_part, "field 'linearUserPart'", LinearLayout.class);
        target.linearUserSafe = Utils.findRequiredViewAsType(source, R.id.linear_user_safe, "field 'linearUserSafe'", LinearLayout.class);
        target.linearUserAbout = Utils.findRequiredViewAsType(source, R.id.linear_user_about, "field 'linearUserAbout'", LinearLayout.class);
        target.linearUserComment = Utils.findRequiredViewAsType(source, R.id.linear_user_comment, "field 'linearUserComment'", LinearLayout.class);
        target.linearUserStaff = Utils.findRequiredViewAsType(source, R.id.linear_user_staff, "field 'linearUserStaff'", LinearLayout.class);
        // tvTextBack is looked up as a TextView, so the view with this id in the layout must be a
        // TextView or a subclass of it.
        target.tvTextBack = Utils.findRequiredViewAsType(source, R.id.tvTextBack, "field 'tvTextBack'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the views can still be
        // released after this.target is set to null.
        ShopFragment target = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the fragment no longer holds the views once its view
        // hierarchy is gone.
        target.imageHead = null;
        target.textUserName = null;
        target.textUserMobile = null;
        target.textUserQiang = null;
        target.linearUserQiang = null;
        target.textUserService = null;
        target.linearUserCoupon = null;
        target.textUserBalance = null;
        target.linearUserWallet = null;
        target.relativeUserOrder = null;
        target.recyclerMessage = null;
        target.linearMyAddress = null;
        target.linearUserPart = null;
        target.linearUserSafe = null;
        target.linearUserAbout = null;
        target.linearUserComment = null;
        target.linearUserStaff = null;
        target.tvTextBack = null;
    }
}
