/*
 * Connects ServiceAddressFragment's three view fields to views found by id, casting each to the
 * field's type and throwing if one is missing or of the wrong type. unbind sets the fields to null
 * so the fragment no longer holds its views. A second unbind throws IllegalStateException because
 * target is already cleared.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class ServiceAddressFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, which is how a repeated call is detected.
   */
  private ServiceAddressFragment target;

  @UiThread
  public ServiceAddressFragment_ViewBinding(ServiceAddressFragment target, View source) {
    this.target = target;

    target.editServiceKeyword = Utils.findRequiredViewAsType(source, R.id.edit_service_keyword, "field 'editServiceKeyword'", EditText.class);
    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'imageClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editServiceKeyword = null;
    target.recyclerMessage = null;
    target.imageClose = null;
  }
}
