/*
 * Looks up each view that ZhouFragment exposes by resource id in a given root view and assigns it
 * to the fragment's matching field, then clears those fields again on unbind. The constructor must
 * run on the UI thread with the inflated layout, and unbind is the matching teardown call. After
 * unbind, all of the fragment's view fields listed here are null and this object no longer holds
 * the fragment. Between the two calls the fragment may use its fields freely; a second unbind
 * throws.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class ZhouFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set by the constructor and nulled by unbind, which uses that null to
   * detect a repeated unbind.
   */
  private ZhouFragment target;

  @UiThread
  public ZhouFragment_ViewBinding(ZhouFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source or the view is not of the requested class, so a layout missing any of these views
    // fails here rather than with a later NullPointerException.
    target.textDanSubmit = Utils.findRequiredViewAsType(source, R.id.text_dan_submit, "field 'textDanSubmit'", TextView.class);
    target.relativeDanCoupon = Utils.findRequiredViewAsType(source, R.id.relative_dan_coupon, "field 'relativeDanCoupon'", RelativeLayout.class);
    target.relativeZhouAddress = Utils.findRequiredViewAsType(source, R.id.relative_zhou_address, "field 'relativeZhouAddress'", RelativeLayout.class);
    target.imageZhouYi = Utils.findRequiredViewAsType(source, R.id.image_zhou_yi, "field 'imageZhouYi'", ImageView.class);
    target.textZhouYi = Utils.findRequiredViewAsType(source, R.id.text_zhou_yi, "field 'textZhouYi'", TextView.class);
    target.linearZhouYi = Utils.findRequiredViewAsType(source, R.id.linear_zhou_yi, "field 'linearZhouYi'", LinearLayout.class);
    target.imageZhouDuo = Utils.findRequiredViewAsType(source, R.id.image_zhou_duo, "field 'imageZhouDuo'", ImageView.class);
    target.textZhouDuo = Utils.findRequiredViewAsType(source, R.id.text_zhou_duo, "field 'textZhouDuo'", TextView.class);
    target.linearZhouDuo = Utils.findRequiredViewAsType(source, R.id.linear_zhou_duo, "field 'linearZhouDuo'", LinearLayout.class);
    target.imageZhouTwo = Utils.findRequiredViewAsType(source, R.id.image_zhou_two, "field 'imageZhouTwo'", ImageView.class);
    target.textZhouTwo = Utils.findRequiredViewAsType(source, R.id.text_zhou_two, "field 'textZhouTwo'", TextView.class);
    target.linearZhouTwo = Utils.findRequiredViewAsType(source, R.id.linear_zhou_two, "field 'linearZhouTwo'", LinearLayout.class);
    target.linearAdd = Utils.findRequiredViewAsType(source, R.id.linear_add, "field 'linearAdd'", LinearLayout.class);
    target.editZhouRemark = Utils.findRequiredViewAsType(source, R.id.edit_zhou_remark, "field 'editZhouRemark'", EditText.class);
    target.textZhouPrice = Utils.findRequiredViewAsType(source, R.id.text_zhou_price, "field 'textZhouPrice'", TextView.class);
    target.textDanJian = Utils.findRequiredViewAsType(source, R.id.text_dan_jian, "field 'textDanJian'", TextView.class);
    target.textDanContent = Utils.findRequiredViewAsType(source, R.id.text_dan_content, "field 'textDanContent'", TextView.class);
    target.textDanJia = Utils.findRequiredViewAsType(source, R.id.text_dan_jia, "field 'textDanJia'", TextView.class);
    // The quoted description only feeds the error message; the id argument alone selects the view,
    // so the id and the field type must both match the layout.
    target.buySwitch = Utils.findRequiredViewAsType(source, R.id.buySwitch, "field 'buySwitch'", Switch.class);
    target.textQingJiePrice = Utils.findRequiredViewAsType(source, R.id.textQingJiePrice, "field 'textQingJiePrice'", TextView.class);
    target.tvUseQingJieTi = Utils.findRequiredViewAsType(source, R.id.tvUseQingJieTi, "field 'tvUseQingJieTi'", TextView.class);
    target.tvYouHuiName = Utils.findRequiredViewAsType(source, R.id.tvYouHuiName, "field 'tvYouHuiName'", TextView.class);
    target.imageViewCouponDelete = Utils.findRequiredViewAsType(source, R.id.imageViewCouponDelete, "field 'imageViewCouponDelete'", ImageView.class);
    target.chooseAddressZhou = Utils.findRequiredViewAsType(source, R.id.chooseAddressZhou, "field 'chooseAddressZhou'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before clearing it so the assignments below still reach the
    // fragment.
    ZhouFragment target = this.target;
    // A second call finds target null and throws, so unbind is valid once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the old view tree be collected while the fragment
    // instance lives on; fragment code that touches these fields after unbind sees null.
    target.textDanSubmit = null;
    target.relativeDanCoupon = null;
    target.relativeZhouAddress = null;
    target.imageZhouYi = null;
    target.textZhouYi = null;
    target.linearZhouYi = null;
    target.imageZhouDuo = null;
    target.textZhouDuo = null;
    target.linearZhouDuo = null;
    target.imageZhouTwo = null;
    target.textZhouTwo = null;
    target.linearZhouTwo = null;
    target.linearAdd = null;
    target.editZhouRemark = null;
    target.textZhouPrice = null;
    target.textDanJian = null;
    target.textDanContent = null;
    target.textDanJia = null;
    target.buySwitch = null;
    target.textQingJiePrice = null;
    target.tvUseQingJieTi = null;
    target.tvYouHuiName = null;
    target.imageViewCouponDelete = null;
    target.chooseAddressZhou = null;
  }
}
