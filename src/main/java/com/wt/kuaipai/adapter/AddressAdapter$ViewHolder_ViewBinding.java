/*
 * Wires the six @BindView fields of an AddressAdapter row holder to views inside the row passed as
 * source, and clears them on unbind. ButterKnife.bind(this, view) in the holder's constructor
 * creates it. The row layout must therefore contain every id listed here with the matching type,
 * or construction throws.
 */
package com.wt.kuaipai.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class AddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.ViewHolder target;

  @UiThread
  public AddressAdapter$ViewHolder_ViewBinding(AddressAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textAddressName = Utils.findRequiredViewAsType(source, R.id.text_address_name, "field 'textAddressName'", TextView.class);
    target.textAddressPhone = Utils.findRequiredViewAsType(source, R.id.text_address_phone, "field 'textAddressPhone'", TextView.class);
    target.textAddressAddress = Utils.findRequiredViewAsType(source, R.id.text_address_address, "field 'textAddressAddress'", TextView.class);
    // image_select must be a CheckBox in the row layout; findRequiredViewAsType fails on any other
    // view type.
    target.imageSelect = Utils.findRequiredViewAsType(source, R.id.image_select, "field 'imageSelect'", CheckBox.class);
    target.textAddressEdit = Utils.findRequiredViewAsType(source, R.id.text_address_edit, "field 'textAddressEdit'", TextView.class);
    target.textAddressDelete = Utils.findRequiredViewAsType(source, R.id.text_address_delete, "field 'textAddressDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.ViewHolder target = this.target;
    // unbind can run only once; target is nulled before the fields, so a repeated call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAddressName = null;
    target.textAddressPhone = null;
    target.textAddressAddress = null;
    target.imageSelect = null;
    target.textAddressEdit = null;
    target.textAddressDelete = null;
  }
}
