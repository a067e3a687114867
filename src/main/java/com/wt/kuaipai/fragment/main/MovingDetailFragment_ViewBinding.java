/*
 * Connects MovingDetailFragment's annotated view fields to the views of a layout and later
 * disconnects them. The constructor looks up each of the thirteen views by id in source and
 * assigns it to the matching field of target. unbind sets those same thirteen fields back to null.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class MovingDetailFragment_ViewBinding implements Unbinder {
  private MovingDetailFragment target;

  @UiThread
  public MovingDetailFragment_ViewBinding(MovingDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has another type. The layout must therefore contain all thirteen ids with matching view
    // types.
    target.textDetailNumber = Utils.findRequiredViewAsType(source, R.id.text_detail_number, "field 'textDetailNumber'", TextView.class);
    target.textDetailTime = Utils.findRequiredViewAsType(source, R.id.text_detail_time, "field 'textDetailTime'", TextView.class);
    target.textDetailCar = Utils.findRequiredViewAsType(source, R.id.text_detail_car, "field 'textDetailCar'", TextView.class);
    target.textDetailStart = Utils.findRequiredViewAsType(source, R.id.text_detail_start, "field 'textDetailStart'", TextView.class);
    target.textDetailEnd = Utils.findRequiredViewAsType(source, R.id.text_detail_end, "field 'textDetailEnd'", TextView.class);
    target.textDetailPhone = Utils.findRequiredViewAsType(source, R.id.text_detail_phone, "field 'textDetailPhone'", EditText.class);
    target.relativeDanCoupon = Utils.findRequiredViewAsType(source, R.id.relative_dan_coupon, "field 'relativeDanCoupon'", LinearLayout.class);
    target.imgViewDelete = Utils.findRequiredViewAsType(source, R.id.imgViewDelete, "field 'imgViewDelete'", ImageView.class);
    target.textDetailMoney = Utils.findRequiredViewAsType(source, R.id.text_detail_money, "field 'textDetailMoney'", TextView.class);
    target.textDetailPay = Utils.findRequiredViewAsType(source, R.id.text_detail_pay, "field 'textDetailPay'", TextView.class);
    target.editDetailRemark = Utils.findRequiredViewAsType(source, R.id.edit_detail_remark, "field 'editDetailRemark'", EditText.class);
    target.showCouponText = Utils.findRequiredViewAsType(source, R.id.showCouponText, "field 'showCouponText'", TextView.class);
    target.tvConpouTitle = Utils.findRequiredViewAsType(source, R.id.tvConpouTitle, "field 'tvConpouTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovingDetailFragment target = this.target;
    // unbind may run only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped first so that the check above catches repeated calls. The fragment's
    // fields are then nulled so it no longer holds the views.
    this.target = null;

    target.textDetailNumber = null;
    target.textDetailTime = null;
    target.textDetailCar = null;
    target.textDetailStart = null;
    target.textDetailEnd = null;
    target.textDetailPhone = null;
    target.relativeDanCoupon = null;
    target.imgViewDelete = null;
    target.textDetailMoney = null;
    target.textDetailPay = null;
    target.editDetailRemark = null;
    target.showCouponText = null;
    target.tvConpouTitle = null;
  }
}
