/*
 * Connects ShiFragment's view fields to the views of an inflated layout and later clears them
 * again. The constructor looks up thirteen ids in the given source view and assigns each one, cast
 * to the field's widget type, to the fragment. unbind() sets the same thirteen fields to null.
 * Calls must come in order: the constructor first, then unbind() at most once.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class ShiFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); after that it is null, and a second unbind() sees the
   * null and throws.
   */
  private ShiFragment target;

  @UiThread
  public ShiFragment_ViewBinding(ShiFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the layout must supply all thirteen views.
    target.textDanSubmit = Utils.findRequiredViewAsType(source, R.id.text_dan_submit, "field 'textDanSubmit'", TextView.class);
    target.relativeDanCoupon = Utils.findRequiredViewAsType(source, R.id.relative_dan_coupon, "field 'relativeDanCoupon'", RelativeLayout.class);
    target.textDanJian = Utils.findRequiredViewAsType(source, R.id.text_dan_jian, "field 'textDanJian'", TextView.class);
    target.textDanContent = Utils.findRequiredViewAsType(source, R.id.text_dan_content, "field 'textDanContent'", TextView.class);
    target.textDanJia = Utils.findRequiredViewAsType(source, R.id.text_dan_jia, "field 'textDanJia'", TextView.class);
    target.textDanTime = Utils.findRequiredViewAsType(source, R.id.text_dan_time, "field 'textDanTime'", TextView.class);
    target.relativeDanTime = Utils.findRequiredViewAsType(source, R.id.relative_dan_time, "field 'relativeDanTime'", RelativeLayout.class);
    target.editDanRemark = Utils.findRequiredViewAsType(source, R.id.edit_dan_remark, "field 'editDanRemark'", EditText.class);
    target.textDanPrice = Utils.findRequiredViewAsType(source, R.id.text_dan_price, "field 'textDanPrice'", TextView.class);
    target.textQingJiePrice = Utils.findRequiredViewAsType(source, R.id.textQingJiePrice, "field 'textQingJiePrice'", TextView.class);

    target.buySwitch = Utils.findRequiredViewAsType(source, R.id.buySwitch, "field 'buySwitch'", Switch.class);
    target.tvUseQingJie = Utils.findRequiredViewAsType(source, R.id.tvUseQingJie, "field 'tvUseQingJie'", TextView.class);
    target.chooseEndTimeLinear = Utils.findRequiredViewAsType(source, R.id.chooseEndTimeLinear, "field 'chooseEndTimeLinear'", LinearLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    ShiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above rejects any later call even
    // if clearing the fields fails partway.
    this.target = null;

    target.textDanSubmit = null;
    target.relativeDanCoupon = null;
    target.textDanJian = null;
    target.textDanContent = null;
    target.textDanJia = null;
    target.textDanTime = null;
    target.relativeDanTime = null;
    target.editDanRemark = null;
    target.textDanPrice = null;
    target.textQingJiePrice = null;

    target.buySwitch = null;
    target.tvUseQingJie = null;
    target.chooseEndTimeLinear = null;
  }
}
