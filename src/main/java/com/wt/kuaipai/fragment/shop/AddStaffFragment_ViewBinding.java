/*
 * Binds and releases AddStaffFragment's nine view fields. The constructor looks up each id in the
 * inflated view and casts it to the field's type, and unbind sets every field back to null so the
 * fragment stops holding the views.
 */
package com.wt.kuaipai.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;
import com.wt.kuaipai.weight.CircleImageView;

public class AddStaffFragment_ViewBinding implements Unbinder {
  /**
   * The fragment is kept only so that unbind can clear its fields. It is set to null once that has
   * been done.
   */
  private AddStaffFragment target;

  @UiThread
  public AddStaffFragment_ViewBinding(AddStaffFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and names
    // the field in the error message.
    target.textStaffType = Utils.findRequiredViewAsType(source, R.id.text_staff_type, "field 'textStaffType'", TextView.class);
    target.relativeStaffType = Utils.findRequiredViewAsType(source, R.id.relative_staff_type, "field 'relativeStaffType'", RelativeLayout.class);
    target.imageStaffHead = Utils.findRequiredViewAsType(source, R.id.image_staff_head, "field 'imageStaffHead'", CircleImageView.class);
    target.relativeStaffHead = Utils.findRequiredViewAsType(source, R.id.relative_staff_head, "field 'relativeStaffHead'", RelativeLayout.class);
    target.editStaffName = Utils.findRequiredViewAsType(source, R.id.edit_staff_name, "field 'editStaffName'", EditText.class);
    target.editStaffPhone = Utils.findRequiredViewAsType(source, R.id.edit_staff_phone, "field 'editStaffPhone'", EditText.class);
    target.editStaffPwd = Utils.findRequiredViewAsType(source, R.id.edit_staff_pwd, "field 'editStaffPwd'", EditText.class);
    target.btnStaffSubmit = Utils.findRequiredViewAsType(source, R.id.btn_staff_submit, "field 'btnStaffSubmit'", Button.class);
    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddStaffFragment target = this.target;
    // A second unbind call fails fast here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call reaches the check above and
    // throws.
    this.target = null;

    target.textStaffType = null;
    target.relativeStaffType = null;
    target.imageStaffHead = null;
    target.relativeStaffHead = null;
    target.editStaffName = null;
    target.editStaffPhone = null;
    target.editStaffPwd = null;
    target.btnStaffSubmit = null;
    target.textTop = null;
  }
}
