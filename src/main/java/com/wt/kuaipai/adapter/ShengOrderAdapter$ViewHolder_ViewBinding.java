/*
 * Fills the nine view fields of ShengOrderAdapter.ViewHolder from an inflated order row, and
 * clears them in unbind. Each lookup by id casts to the field's declared type.
 * Utils.findRequiredViewAsType throws and names the field if the id is missing or the view has
 * another type. Two fields use ids whose names differ from the field names: textOrderAfter reads
 * text_order_sheng_after and textOrderComment reads text_order_sheng_comment. Renaming either side
 * means changing it here too.
 */
package com.wt.kuaipai.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.wt.kuaipai.R;

public class ShengOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target means the bindings have already been cleared.
   */
  private ShengOrderAdapter.ViewHolder target;

  @UiThread
  public ShengOrderAdapter$ViewHolder_ViewBinding(ShengOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textOrderType = Utils.findRequiredViewAsType(source, R.id.text_order_type, "field 'textOrderType'", TextView.class);
    target.typeFlex = Utils.findRequiredViewAsType(source, R.id.type_flex, "field 'typeFlex'", FlexboxLayout.class);
    target.textOrderCancel = Utils.findRequiredViewAsType(source, R.id.text_order_cancel, "field 'textOrderCancel'", TextView.class);
    target.textOrderPay = Utils.findRequiredViewAsType(source, R.id.text_order_pay, "field 'textOrderPay'", TextView.class);
    target.textOrderAfter = Utils.findRequiredViewAsType(source, R.id.text_order_sheng_after, "field 'textOrderAfter'", TextView.class);
    target.textOrderSure = Utils.findRequiredViewAsType(source, R.id.text_order_sure, "field 'textOrderSure'", TextView.class);
    target.textOrderComment = Utils.findRequiredViewAsType(source, R.id.text_order_sheng_comment, "field 'textOrderComment'", TextView.class);
    target.textOrderChaComment = Utils.findRequiredViewAsType(source, R.id.text_order_cha_comment, "field 'textOrderChaComment'", TextView.class);
    target.linearBtn = Utils.findRequiredViewAsType(source, R.id.linear_btn, "field 'linearBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShengOrderAdapter.ViewHolder target = this.target;
    // Unbinding twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textOrderType = null;
    target.typeFlex = null;
    target.textOrderCancel = null;
    target.textOrderPay = null;
    target.textOrderAfter = null;
    target.textOrderSure = null;
    target.textOrderComment = null;
    target.textOrderChaComment = null;
    target.linearBtn = null;
  }
}
