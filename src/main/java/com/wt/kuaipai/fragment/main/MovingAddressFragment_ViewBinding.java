/*
 * Finds MovingAddressFragment's map, text and button in a given root view and stores them on the
 * fragment; unbind sets them back to null.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.wt.kuaipai.R;

/**
 * Binds the map, the more-stores text and the edit button of ui_shi_address for MovingAddressFragment.
 */
public class MovingAddressFragment_ViewBinding implements Unbinder {
  private MovingAddressFragment target;

  @UiThread
  public MovingAddressFragment_ViewBinding(MovingAddressFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, so the root must contain all
    // three views.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.textAddressMore = Utils.findRequiredViewAsType(source, R.id.text_address_more, "field 'textAddressMore'", TextView.class);
    target.btnAddressEdit = Utils.findRequiredViewAsType(source, R.id.btn_address_edit, "field 'btnAddressEdit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovingAddressFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views, the map included, once its layout
    // is gone.
    target.mMapView = null;
    target.textAddressMore = null;
    target.btnAddressEdit = null;
  }
}
