/*
 * Binds the CouponAdapter row holder's five TextViews and its background RelativeLayout from the
 * row view passed by the holder's constructor, and clears all six on unbind. Each lookup is
 * required, so the item layout must provide every id with a matching view type.
 */
package com.wt.kuaipai.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ViewHolder target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textCouponMoney = Utils.findRequiredViewAsType(source, R.id.text_coupon_money, "field 'textCouponMoney'", TextView.class);
    target.textCouponMan = Utils.findRequiredViewAsType(source, R.id.text_coupon_man, "field 'textCouponMan'", TextView.class);
    target.textCouponShop = Utils.findRequiredViewAsType(source, R.id.text_coupon_shop, "field 'textCouponShop'", TextView.class);
    target.textCouponTitle = Utils.findRequiredViewAsType(source, R.id.text_coupon_title, "field 'textCouponTitle'", TextView.class);
    target.textCouponTime = Utils.findRequiredViewAsType(source, R.id.text_coupon_time, "field 'textCouponTime'", TextView.class);
    // relative_coupon_bg must be a RelativeLayout; the type check rejects any other layout class.
    target.relativeCouponBg = Utils.findRequiredViewAsType(source, R.id.relative_coupon_bg, "field 'relativeCouponBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    // Once target is nulled below, any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCouponMoney = null;
    target.textCouponMan = null;
    target.textCouponShop = null;
    target.textCouponTitle = null;
    target.textCouponTime = null;
    target.relativeCouponBg = null;
  }
}
