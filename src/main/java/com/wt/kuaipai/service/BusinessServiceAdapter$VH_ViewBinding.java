/*
 * Fills the holder's view fields when a row is created and empties them on unbind. The target
 * field is the only state: it is set here and nulled on the first unbind.
 */
package com.wt.kuaipai.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

/**
 * Binds the ten views of an item_service row to BusinessServiceAdapter.VH. The holder's properties
 * are Kotlin lateinit vars, whose backing fields are public, so they are set and cleared directly.
 */
public class BusinessServiceAdapter$VH_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; null marks the binding as spent.
   */
  private BusinessServiceAdapter.VH target;

  @UiThread
  public BusinessServiceAdapter$VH_ViewBinding(BusinessServiceAdapter.VH target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another type in the row layout, throws
    // IllegalStateException naming the quoted field, so renaming an id means changing both the
    // layout and this line.
    target.image_collection_logo = Utils.findRequiredViewAsType(source, R.id.image_collection_logo, "field 'image_collection_logo'", ImageView.class);
    target.text_collection_title = Utils.findRequiredViewAsType(source, R.id.text_collection_title, "field 'text_collection_title'", TextView.class);
    target.collection_star = Utils.findRequiredViewAsType(source, R.id.collection_star, "field 'collection_star'", RatingBar.class);
    target.text_collection_start = Utils.findRequiredViewAsType(source, R.id.text_collection_start, "field 'text_collection_start'", TextView.class);
    target.text_collection_shou = Utils.findRequiredViewAsType(source, R.id.text_collection_shou, "field 'text_collection_shou'", TextView.class);
    target.text_service_type = Utils.findRequiredViewAsType(source, R.id.text_service_type, "field 'text_service_type'", TextView.class);
    target.linear_service_edit = Utils.findRequiredViewAsType(source, R.id.linear_service_edit, "field 'linear_service_edit'", LinearLayout.class);
    target.linear_service_close = Utils.findRequiredViewAsType(source, R.id.linear_service_close, "field 'linear_service_close'", LinearLayout.class);
    target.image_service_close = Utils.findRequiredViewAsType(source, R.id.image_service_close, "field 'image_service_close'", ImageView.class);
    target.text_service_close = Utils.findRequiredViewAsType(source, R.id.text_service_close, "field 'text_service_close'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessServiceAdapter.VH target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be freed while the holder object lives on; the
    // holder must be bound again before these fields are read.
    target.image_collection_logo = null;
    target.text_collection_title = null;
    target.collection_star = null;
    target.text_collection_start = null;
    target.text_collection_shou = null;
    target.text_service_type = null;
    target.linear_service_edit = null;
    target.linear_service_close = null;
    target.image_service_close = null;
    target.text_service_close = null;
  }
}
