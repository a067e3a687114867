/*
 * Connects ShiMapFragment's map view, its two panels and four text fields to an inflated view, and
 * later clears them. The constructor resolves seven ids from the source view, casting each to its
 * field type. unbind() first clears its own target reference and then sets the same seven fields
 * to null, so it works once and a second call throws.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.wt.kuaipai.R;

public class ShiMapFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind(), and the null is what marks the bindings as already cleared.
   */
  private ShiMapFragment target;

  @UiThread
  public ShiMapFragment_ViewBinding(ShiMapFragment target, View source) {
    this.target = target;

    // The layout must contain a MapView with the id map. If it is missing or has another type, the
    // lookup throws, just as it does for the six views below.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.linearShiNot = Utils.findRequiredViewAsType(source, R.id.linear_shi_not, "field 'linearShiNot'", LinearLayout.class);
    target.linearShiYes = Utils.findRequiredViewAsType(source, R.id.linear_shi_yes, "field 'linearShiYes'", LinearLayout.class);
    target.textShiType = Utils.findRequiredViewAsType(source, R.id.text_shi_type, "field 'textShiType'", TextView.class);
    target.textShiTitle = Utils.findRequiredViewAsType(source, R.id.text_shi_title, "field 'textShiTitle'", TextView.class);
    target.textShiTime = Utils.findRequiredViewAsType(source, R.id.text_shi_time, "field 'textShiTime'", TextView.class);
    target.textShiName = Utils.findRequiredViewAsType(source, R.id.text_shi_name, "field 'textShiName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any repeat call fail at the guard instead of
    // running a second time.
    this.target = null;

    target.mMapView = null;
    target.linearShiNot = null;
    target.linearShiYes = null;
    target.textShiType = null;
    target.textShiTitle = null;
    target.textShiTime = null;
    target.textShiName = null;
  }
}
