/*
 * Binds the ten views of an OrderAdapter row holder, nine text views and the button bar, from the
 * item view into the holder's fields, and clears them on unbind. OrderAdapter needs every one of
 * them to be present, since onBindViewHolder sets text, visibility, tags or listeners on all ten.
 */
package com.wt.kuaipai.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The constructor sets this, and unbind resets it to null before clearing the fields, so unbind
   * throws IllegalStateException if it is called again.
   */
  private OrderAdapter.ViewHolder target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // The layout ids use snake case while the fields use camel case; the quoted string names the
    // field in the error raised when a view is missing or is of another class.
    target.textOrderType = Utils.findRequiredViewAsType(source, R.id.text_order_type, "field 'textOrderType'", TextView.class);
    target.textOrderCancel = Utils.findRequiredViewAsType(source, R.id.text_order_cancel, "field 'textOrderCancel'", TextView.class);
    target.textOrderPay = Utils.findRequiredViewAsType(source, R.id.text_order_pay, "field 'textOrderPay'", TextView.class);
    target.textOrderAfter = Utils.findRequiredViewAsType(source, R.id.text_order_after, "field 'textOrderAfter'", TextView.class);
    target.textOrderBu = Utils.findRequiredViewAsType(source, R.id.text_order_bu, "field 'textOrderBu'", TextView.class);
    target.textOrderMap = Utils.findRequiredViewAsType(source, R.id.text_order_map, "field 'textOrderMap'", TextView.class);
    target.textOrderSuccess = Utils.findRequiredViewAsType(source, R.id.text_order_success, "field 'textOrderSuccess'", TextView.class);
    target.textOrderAfterSure = Utils.findRequiredViewAsType(source, R.id.text_order_after_sure, "field 'textOrderAfterSure'", TextView.class);
    target.textOrderComment = Utils.findRequiredViewAsType(source, R.id.text_order_comment, "field 'textOrderComment'", TextView.class);
    // linear_btn is the bar that OrderAdapter hides for the fallback state.
    target.linearBtn = Utils.findRequiredViewAsType(source, R.id.linear_btn, "field 'linearBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textOrderType = null;
    target.textOrderCancel = null;
    target.textOrderPay = null;
    target.textOrderAfter = null;
    target.textOrderBu = null;
    target.textOrderMap = null;
    target.textOrderSuccess = null;
    target.textOrderAfterSure = null;
    target.textOrderComment = null;
    target.linearBtn = null;
  }
}
