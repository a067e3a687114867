/*
 * Fills the six @BindView fields of ShengOrderDetail from a root view and nulls them on unbind. A
 * missing id or wrong view type makes the constructor throw, and a second unbind also throws.
 */
package com.wt.kuaipai.fragment.shengxian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class ShengOrderDetail_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated call is detected.
   */
  private ShengOrderDetail target;

  @UiThread
  public ShengOrderDetail_ViewBinding(ShengOrderDetail target, View source) {
    this.target = target;

    target.relativeOrderAddress = Utils.findRequiredViewAsType(source, R.id.relative_order_address, "field 'relativeOrderAddress'", RelativeLayout.class);
    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
    target.textDetailPay = Utils.findRequiredViewAsType(source, R.id.text_detail_pay, "field 'textDetailPay'", TextView.class);
    target.relativeBottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relativeBottom'", RelativeLayout.class);
    target.relativeDanCoupon = Utils.findRequiredViewAsType(source, R.id.relative_dan_coupon, "field 'relativeDanCoupon'", RelativeLayout.class);
    // textTop is the view that setActionBar writes the title into.
    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShengOrderDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the fragment with null view fields; listeners set on those views in initView are not
    // removed here.
    target.relativeOrderAddress = null;
    target.recyclerMessage = null;
    target.textDetailPay = null;
    target.relativeBottom = null;
    target.relativeDanCoupon = null;
    target.textTop = null;
  }
}
