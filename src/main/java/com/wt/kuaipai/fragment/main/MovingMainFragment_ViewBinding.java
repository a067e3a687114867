/*
 * ButterKnife binder for MovingMainFragment: it fills each annotated view field from the given
 * root view and clears those fields on unbind.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class MovingMainFragment_ViewBinding implements Unbinder {
  private MovingMainFragment target;

  @UiThread
  public MovingMainFragment_ViewBinding(MovingMainFragment target, View source) {
    this.target = target;

    target.orderTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tab_layout, "field 'orderTabLayout'", TabLayout.class);
    target.imageMovingIcon = Utils.findRequiredViewAsType(source, R.id.image_moving_icon, "field 'imageMovingIcon'", ImageView.class);
    target.textMovingPrice = Utils.findRequiredViewAsType(source, R.id.text_moving_price, "field 'textMovingPrice'", TextView.class);
    target.textMovingFee = Utils.findRequiredViewAsType(source, R.id.text_moving_fee, "field 'textMovingFee'", TextView.class);
    target.textMovingAttribute = Utils.findRequiredViewAsType(source, R.id.text_moving_attribute, "field 'textMovingAttribute'", TextView.class);
    target.textMovingTime = Utils.findRequiredViewAsType(source, R.id.text_moving_time, "field 'textMovingTime'", TextView.class);
    target.textMovingCity = Utils.findRequiredViewAsType(source, R.id.text_moving_city, "field 'textMovingCity'", TextView.class);
    target.relativeMovingStart = Utils.findRequiredViewAsType(source, R.id.relative_moving_start, "field 'relativeMovingStart'", RelativeLayout.class);
    target.relativeMovingEnd = Utils.findRequiredViewAsType(source, R.id.relative_moving_end, "field 'relativeMovingEnd'", RelativeLayout.class);
    target.textMovingShi = Utils.findRequiredViewAsType(source, R.id.text_moving_shi, "field 'textMovingShi'", TextView.class);
    target.textMovingYu = Utils.findRequiredViewAsType(source, R.id.text_moving_yu, "field 'textMovingYu'", TextView.class);
    target.relativeMovingTime = Utils.findRequiredViewAsType(source, R.id.relative_moving_time, "field 'relativeMovingTime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovingMainFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the annotated fields are cleared. The static start, end and money views are reset in
    // the fragment's onDestroyView.
    target.orderTabLayout = null;
    target.imageMovingIcon = null;
    target.textMovingPrice = null;
    target.textMovingFee = null;
    target.textMovingAttribute = null;
    target.textMovingTime = null;
    target.textMovingCity = null;
    target.relativeMovingStart = null;
    target.relativeMovingEnd = null;
    target.textMovingShi = null;
    target.textMovingYu = null;
    target.relativeMovingTime = null;
  }
}
