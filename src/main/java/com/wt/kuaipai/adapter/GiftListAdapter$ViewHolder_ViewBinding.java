/*
 * Looks up the eight views of a GiftListAdapter row holder in its item view and assigns them to
 * the holder's fields, then clears them again on unbind. One binding serves one holder, and unbind
 * may run only once.
 */
package com.wt.kuaipai.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class GiftListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind. Unbind reads it first and throws
   * IllegalStateException if it is already null, so a second call fails.
   */
  private GiftListAdapter.ViewHolder target;

  @UiThread
  public GiftListAdapter$ViewHolder_ViewBinding(GiftListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
    target.ivGiftPic = Utils.findRequiredViewAsType(source, R.id.ivGiftPic, "field 'ivGiftPic'", ImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tvGiftName, "field 'tvGiftName'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tvOrderMoney, "field 'tvOrderMoney'", TextView.class);
    target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tvCancelOrder, "field 'tvCancelOrder'", TextView.class);
    target.tvOrderPay = Utils.findRequiredViewAsType(source, R.id.tvOrderPay, "field 'tvOrderPay'", TextView.class);
    // The layout id giftRelativeLayout maps to the field relativeLayout; the id is used for the
    // lookup and the field name for the error message if the view is missing.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.giftRelativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNumber = null;
    target.tvOrderState = null;
    target.ivGiftPic = null;
    target.tvGiftName = null;
    target.tvOrderMoney = null;
    target.tvCancelOrder = null;
    target.tvOrderPay = null;
    target.relativeLayout = null;
  }
}
