/*
 * Finds ShiAddressFragment's button and map in a given root view and stores them on the fragment;
 * unbind sets them back to null.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.wt.kuaipai.R;

/**
 * Binds the edit button and the map of ui_shi_address for ShiAddressFragment.
 */
public class ShiAddressFragment_ViewBinding implements Unbinder {
  private ShiAddressFragment target;

  @UiThread
  public ShiAddressFragment_ViewBinding(ShiAddressFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or has the wrong type.
    target.btnAddressEdit = Utils.findRequiredViewAsType(source, R.id.btn_address_edit, "field 'btnAddressEdit'", Button.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiAddressFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment keeps no views from the destroyed layout.
    target.btnAddressEdit = null;
    target.mMapView = null;
  }
}
