/*
 * Binds OrderBuFragment's payment views from a source view and clears them again. The constructor
 * looks up each id, casts it, and stores it in the fragment: the image and container row for each
 * of the wei, ali and balance payment options, plus the submit button. unbind nulls the same seven
 * fields, so the fragment no longer holds them.
 */
package com.wt.kuaipai.fragment.renwu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class OrderBuFragment_ViewBinding implements Unbinder {
  private OrderBuFragment target;

  @UiThread
  public OrderBuFragment_ViewBinding(OrderBuFragment target, View source) {
    // Stored first so unbind can reach the fragment; while it is non-null the binding counts as
    // live.
    this.target = target;

    target.imagePayWei = Utils.findRequiredViewAsType(source, R.id.image_pay_wei, "field 'imagePayWei'", ImageView.class);
    target.relativePayWei = Utils.findRequiredViewAsType(source, R.id.relative_pay_wei, "field 'relativePayWei'", RelativeLayout.class);
    target.imagePayAli = Utils.findRequiredViewAsType(source, R.id.image_pay_ali, "field 'imagePayAli'", ImageView.class);
    target.relativePayAli = Utils.findRequiredViewAsType(source, R.id.relative_pay_ali, "field 'relativePayAli'", RelativeLayout.class);
    target.imagePayBalance = Utils.findRequiredViewAsType(source, R.id.image_pay_balance, "field 'imagePayBalance'", ImageView.class);
    target.relativePayBalance = Utils.findRequiredViewAsType(source, R.id.relative_pay_balance, "field 'relativePayBalance'", RelativeLayout.class);
    target.btnBuSubmit = Utils.findRequiredViewAsType(source, R.id.btn_bu_submit, "field 'btnBuSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBuFragment target = this.target;
    // The check runs before anything is nulled, so the first unbind succeeds. Any later call
    // throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePayWei = null;
    target.relativePayWei = null;
    target.imagePayAli = null;
    target.relativePayAli = null;
    target.imagePayBalance = null;
    target.relativePayBalance = null;
    target.btnBuSubmit = null;
  }
}
