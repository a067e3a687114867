/*
 * Links the six AddAddressFragment view fields (name, phone and detail editors, address label,
 * address row and default checkbox) to the views found by id under a root view. Each lookup fails
 * with an exception naming the field when the id is missing or the view type differs. unbind nulls
 * every field and may be called only once.
 */
package com.wt.kuaipai.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class AddAddressFragment_ViewBinding implements Unbinder {
  private AddAddressFragment target;

  @UiThread
  public AddAddressFragment_ViewBinding(AddAddressFragment target, View source) {
    // The target is kept so that unbind clears the same fragment's fields.
    this.target = target;

    target.editAddName = Utils.findRequiredViewAsType(source, R.id.edit_add_name, "field 'editAddName'", EditText.class);
    target.editAddPhone = Utils.findRequiredViewAsType(source, R.id.edit_add_phone, "field 'editAddPhone'", EditText.class);
    target.textAddAddress = Utils.findRequiredViewAsType(source, R.id.text_add_address, "field 'textAddAddress'", TextView.class);
    target.linearAddAddress = Utils.findRequiredViewAsType(source, R.id.linear_add_address, "field 'linearAddAddress'", LinearLayout.class);
    target.editAddAddress = Utils.findRequiredViewAsType(source, R.id.edit_add_address, "field 'editAddAddress'", EditText.class);
    target.imageSelect = Utils.findRequiredViewAsType(source, R.id.image_select, "field 'imageSelect'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressFragment target = this.target;
    // A repeated unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means code that runs after unbind and uses them fails with a
    // NullPointerException instead of reaching views that are gone.
    target.editAddName = null;
    target.editAddPhone = null;
    target.textAddAddress = null;
    target.linearAddAddress = null;
    target.editAddAddress = null;
    target.imageSelect = null;
  }
}
