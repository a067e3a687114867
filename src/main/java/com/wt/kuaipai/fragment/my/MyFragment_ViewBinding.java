/*
 * Connects each bound view field of MyFragment to the view with the matching id in a layout, and
 * later releases those fields. The constructor looks up all 28 views in source and assigns them to
 * the target. unbind clears the stored target first and then sets every one of those fields to
 * null, so a second unbind call fails instead of running again.
 */
package com.wt.kuaipai.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;
import com.wt.kuaipai.weight.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set only by the constructor; null after unbind, which marks the binding as already released.
   */
  private MyFragment target;

  /**
   * Must run on the UI thread; each lookup throws if the id is missing from source or the view is
   * not of the requested class.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // The quoted text is used only in the lookup's error message, so a failed lookup reports which
    // field could not be filled.
    target.textUserLogin = Utils.findRequiredViewAsType(source, R.id.text_user_login, "field 'textUserLogin'", TextView.class);
    target.linearUserLogin = Utils.findRequiredViewAsType(source, R.id.linear_user_login, "field 'linearUserLogin'", LinearLayout.class);
    target.textUserBalance = Utils.findRequiredViewAsType(source, R.id.text_user_balance, "field 'textUserBalance'", TextView.class);
    target.linearUserWallet = Utils.findRequiredViewAsType(source, R.id.linear_user_wallet, "field 'linearUserWallet'", LinearLayout.class);
    target.textUserCoupon = Utils.findRequiredViewAsType(source, R.id.text_user_coupon, "field 'textUserCoupon'", TextView.class);
    target.linearUserCoupon = Utils.findRequiredViewAsType(source, R.id.linear_user_coupon, "field 'linearUserCoupon'", LinearLayout.class);
    target.textUserCollection = Utils.findRequiredViewAsType(source, R.id.text_user_collection, "field 'textUserCollection'", TextView.class);
    target.linearUserCollection = Utils.findRequiredViewAsType(source, R.id.linear_user_collection, "field 'linearUserCollection'", LinearLayout.class);
    target.relativeUserOrder = Utils.findRequiredViewAsType(source, R.id.relative_user_order, "field 'relativeUserOrder'", RelativeLayout.class);
    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
    target.linearMyAddress = Utils.findRequiredViewAsType(source, R.id.linear_my_address, "field 'linearMyAddress'", LinearLayout.class);
    target.linearUserPart = Utils.findRequiredViewAsType(source, R.id.linear_user_part, "field 'linearUserPart'", LinearLayout.class);
    target.linearUserComment = Utils.findRequiredViewAsType(source, R.id.linear_user_comment, "field 'linearUserComment'", LinearLayout.class);
    target.linearUserSafe = Utils.findRequiredViewAsType(source, R.id.linear_user_safe, "field 'linearUserSafe'", LinearLayout.class);
    target.linearUserAbout = Utils.findRequiredViewAsType(source, R.id.linear_user_about, "field 'linearUserAbout'", LinearLayout.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", CircleImageView.class);
    target.textUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'textUserName'", TextView.class);
    target.textUserType = Utils.findRequiredViewAsType(source, R.id.text_user_type, "field 'textUserType'", TextView.class);
    target.linearUserTop = Utils.findRequiredViewAsType(source, R.id.linear_user_top, "field 'linearUserTop'", LinearLayout.class);
    target.textUserOrder = Utils.findRequiredViewAsType(source, R.id.text_user_order, "field 'textUserOrder'", TextView.class);
    target.linearUserShare = Utils.findRequiredViewAsType(source, R.id.linear_user_share, "field 'linearUserShare'", LinearLayout.class);
    target.imageUserHui = Utils.findRequiredViewAsType(source, R.id.image_user_hui, "field 'imageUserHui'", ImageView.class);
    target.textUserTime = Utils.findRequiredViewAsType(source, R.id.text_user_time, "field 'textUserTime'", TextView.class);
    target.linearUserHui = Utils.findRequiredViewAsType(source, R.id.linear_user_hui, "field 'linearUserHui'", LinearLayout.class);
    target.textUserDai = Utils.findRequiredViewAsType(source, R.id.text_user_dai, "field 'textUserDai'", TextView.class);
    target.moreLinearLayout = Utils.findRequiredViewAsType(source, R.id.moreLinearLayout, "field 'moreLinearLayout'", LinearLayout.class);
    target.daiLiShangLayout = Utils.findRequiredViewAsType(source, R.id.daiLiShangLayout, "field 'daiLiShangLayout'", LinearLayout.class);
    target.moreLinearLayoutDetails = Utils.findRequiredViewAsType(source, R.id.moreLinearLayoutDetails, "field 'moreLinearLayoutDetails'", LinearLayout.class);
  }

  /**
   * Overrides must call this; it can succeed only once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // The target is copied to a local and the stored one is cleared, so a repeat call finds null
    // here and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Covers the same 28 fields as the constructor; after this, code that reads any of them on the
    // fragment gets null rather than a view from the released layout.
    target.textUserLogin = null;
    target.linearUserLogin = null;
    target.textUserBalance = null;
    target.linearUserWallet = null;
    target.textUserCoupon = null;
    target.linearUserCoupon = null;
    target.textUserCollection = null;
    target.linearUserCollection = null;
    target.relativeUserOrder = null;
    target.recyclerMessage = null;
    target.linearMyAddress = null;
    target.linearUserPart = null;
    target.linearUserComment = null;
    target.linearUserSafe = null;
    target.linearUserAbout = null;
    target.imageHead = null;
    target.textUserName = null;
    target.textUserType = null;
    target.linearUserTop = null;
    target.textUserOrder = null;
    target.linearUserShare = null;
    target.imageUserHui = null;
    target.textUserTime = null;
    target.linearUserHui = null;
    target.textUserDai = null;
    target.moreLinearLayout = null;
    target.daiLiShangLayout = null;
    target.moreLinearLayoutDetails = null;
  }
}
