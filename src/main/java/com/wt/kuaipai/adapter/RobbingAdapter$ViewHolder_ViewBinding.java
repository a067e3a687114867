/*
 * Fills the eight view fields of RobbingAdapter.ViewHolder from an inflated row, and clears them
 * again in unbind. The constructor looks up each field by id in the source view and casts it to
 * the declared type. If an id is missing or the view has another type,
 * Utils.findRequiredViewAsType throws and names the field in its message. Each binding can be
 * unbound only once, because unbind nulls the target and a second call then fails.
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
import com.wt.kuaipai.weight.CircleImageView;

public class RobbingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private RobbingAdapter.ViewHolder target;

  @UiThread
  public RobbingAdapter$ViewHolder_ViewBinding(RobbingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageGoodsHead = Utils.findRequiredViewAsType(source, R.id.image_goods_head, "field 'imageGoodsHead'", CircleImageView.class);
    target.textGoodsPhone = Utils.findRequiredViewAsType(source, R.id.text_goods_phone, "field 'textGoodsPhone'", TextView.class);
    target.textGoodsPrice = Utils.findRequiredViewAsType(source, R.id.text_goods_price, "field 'textGoodsPrice'", TextView.class);
    target.textGoodsAddress = Utils.findRequiredViewAsType(source, R.id.text_goods_address, "field 'textGoodsAddress'", TextView.class);
    target.textGoodsTime = Utils.findRequiredViewAsType(source, R.id.text_goods_time, "field 'textGoodsTime'", TextView.class);
    target.textGoodsQiang = Utils.findRequiredViewAsType(source, R.id.text_goods_qiang, "field 'textGoodsQiang'", TextView.class);
    target.linearGoodsPay = Utils.findRequiredViewAsType(source, R.id.linear_goods_pay, "field 'linearGoodsPay'", LinearLayout.class);
    target.linearGoodsContent = Utils.findRequiredViewAsType(source, R.id.linear_goods_content, "field 'linearGoodsContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobbingAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so callers must unbind at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageGoodsHead = null;
    target.textGoodsPhone = null;
    target.textGoodsPrice = null;
    target.textGoodsAddress = null;
    target.textGoodsTime = null;
    target.textGoodsQiang = null;
    target.linearGoodsPay = null;
    target.linearGoodsContent = null;
  }
}
