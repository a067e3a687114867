/*
 * Connects twelve TextView fields of OrderDetailFragment to views in the given layout by resource
 * id, and later clears them. The constructor fills every field at once, and unbind must be called
 * only once, after which the fields are null again.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  private OrderDetailFragment target;

  /**
   * Each lookup requires the view to exist and to be a TextView; the description string names the
   * field in the error raised when a lookup fails.
   */
  @UiThread
  public OrderDetailFragment_ViewBinding(OrderDetailFragment target, View source) {
    this.target = target;

    target.textDetailPay = Utils.findRequiredViewAsType(source, R.id.text_detail_pay, "field 'textDetailPay'", TextView.class);
    target.textDetailTitle = Utils.findRequiredViewAsType(source, R.id.text_detail_title, "field 'textDetailTitle'", TextView.class);
    target.textDetailPrice = Utils.findRequiredViewAsType(source, R.id.text_detail_price, "field 'textDetailPrice'", TextView.class);
    target.textDetailName = Utils.findRequiredViewAsType(source, R.id.text_detail_name, "field 'textDetailName'", TextView.class);
    target.textDetailTime = Utils.findRequiredViewAsType(source, R.id.text_detail_time, "field 'textDetailTime'", TextView.class);
    target.textDetailUsername = Utils.findRequiredViewAsType(source, R.id.text_detail_username, "field 'textDetailUsername'", TextView.class);
    target.textDetailMobile = Utils.findRequiredViewAsType(source, R.id.text_detail_mobile, "field 'textDetailMobile'", TextView.class);
    target.textDetailAddress = Utils.findRequiredViewAsType(source, R.id.text_detail_address, "field 'textDetailAddress'", TextView.class);
    target.textDetailMoney = Utils.findRequiredViewAsType(source, R.id.text_detail_money, "field 'textDetailMoney'", TextView.class);
    target.textQingJieMoney = Utils.findRequiredViewAsType(source, R.id.textQingJieMoney, "field 'textQingJieMoney'", TextView.class);
    target.tvPayOrderMoney = Utils.findRequiredViewAsType(source, R.id.tvPayOrderMoney, "field 'tvPayOrderMoney'", TextView.class);
    target.textDanMoneyTi = Utils.findRequiredViewAsType(source, R.id.textDanMoneyTi, "field 'textDanMoneyTi'", TextView.class);
  }

  /**
   * Nulls the same twelve fields the constructor set and drops the target, so the fragment's views
   * are no longer held here.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDetailPay = null;
    target.textDetailTitle = null;
    target.textDetailPrice = null;
    target.textDetailName = null;
    target.textDetailTime = null;
    target.textDetailUsername = null;
    target.textDetailMobile = null;
    target.textDetailAddress = null;
    target.textDetailMoney = null;
    target.textQingJieMoney = null;
    target.tvPayOrderMoney = null;
    target.textDanMoneyTi = null;
  }
}
