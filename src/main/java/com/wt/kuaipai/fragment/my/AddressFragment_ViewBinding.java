/*
 * Finds AddressFragment's list, add text and empty-state layout in a given root view and stores
 * them on the fragment; unbind sets them back to null.
 */
package com.wt.kuaipai.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

/**
 * Binds AddressFragment's address list, its add button and the empty-state view.
 */
public class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  @UiThread
  public AddressFragment_ViewBinding(AddressFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.recyclerAddress = Utils.findRequiredViewAsType(source, R.id.recycler_address, "field 'recyclerAddress'", RecyclerView.class);
    target.text_address_add = Utils.findRequiredViewAsType(source, R.id.text_address_add, "field 'text_address_add'", TextView.class);
    // The no_data field is filled from the view with id linear_no_data.
    target.no_data = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment keeps no views from its destroyed layout.
    target.recyclerAddress = null;
    target.text_address_add = null;
    target.no_data = null;
  }
}
