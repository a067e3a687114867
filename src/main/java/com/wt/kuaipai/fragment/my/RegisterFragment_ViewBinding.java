/*
 * Attaches the nine view fields that RegisterFragment declares with @BindView to their views in
 * source, matching each by id and expected type, and sets all of them to null on unbind.
 * findRequiredViewAsType throws if an id is absent from source or if its view cannot be cast to
 * the field's type, so the layout must contain all nine views with matching types. Field order
 * here has no effect on the result, since each lookup is independent.
 */
package com.wt.kuaipai.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    target.editRegisterAccount = Utils.findRequiredViewAsType(source, R.id.edit_register_account, "field 'editRegisterAccount'", EditText.class);
    target.imageRegisterClose = Utils.findRequiredViewAsType(source, R.id.image_register_close, "field 'imageRegisterClose'", ImageView.class);
    target.editRegisterCode = Utils.findRequiredViewAsType(source, R.id.edit_register_code, "field 'editRegisterCode'", EditText.class);
    // The code button is looked up as a TextView, which is the type the fragment declares and on
    // which it calls setText and setClickable.
    target.imageRegisterCode = Utils.findRequiredViewAsType(source, R.id.image_register_code, "field 'imageRegisterCode'", TextView.class);
    target.editRegisterPassword = Utils.findRequiredViewAsType(source, R.id.edit_register_password, "field 'editRegisterPassword'", EditText.class);
    target.imageRegisterVisible = Utils.findRequiredViewAsType(source, R.id.image_register_visible, "field 'imageRegisterVisible'", ImageView.class);
    target.btnRegisterRegister = Utils.findRequiredViewAsType(source, R.id.btn_register_register, "field 'btnRegisterRegister'", Button.class);
    target.textRegisterXie = Utils.findRequiredViewAsType(source, R.id.text_register_xie, "field 'textRegisterXie'", TextView.class);
    target.textLoginThird = Utils.findRequiredViewAsType(source, R.id.text_login_third, "field 'textLoginThird'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Each binding can be cleared only once: target is nulled first, so a second unbind throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRegisterAccount = null;
    target.imageRegisterClose = null;
    target.editRegisterCode = null;
    target.imageRegisterCode = null;
    target.editRegisterPassword = null;
    target.imageRegisterVisible = null;
    target.btnRegisterRegister = null;
    target.textRegisterXie = null;
    target.textLoginThird = null;
  }
}
