/*
 * Wires the fourteen annotated view fields of LoginActivity to views in its layout and clears them
 * again. Construction takes the activity and a root view, which is the window's decor view by
 * default. Each field is looked up by id and cast to the field's type. unbind drops the target
 * reference and nulls every field. The field set mirrors the @BindView declarations in
 * LoginActivity.
 */
package com.wt.kuaipai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so lookups see every view set by
    // setContentView; this must run only after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // An id missing from the root, or a view of another class, raises an exception that names the
    // quoted field, so these ids must stay in step with ui_login.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
    target.editLoginAccount = Utils.findRequiredViewAsType(source, R.id.edit_login_account, "field 'editLoginAccount'", EditText.class);
    target.imageLoginClose = Utils.findRequiredViewAsType(source, R.id.image_login_close, "field 'imageLoginClose'", ImageView.class);
    target.editLoginPassword = Utils.findRequiredViewAsType(source, R.id.edit_login_password, "field 'editLoginPassword'", EditText.class);
    target.imageLoginVisible = Utils.findRequiredViewAsType(source, R.id.image_login_visible, "field 'imageLoginVisible'", ImageView.class);
    target.btnLoginLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_login, "field 'btnLoginLogin'", Button.class);
    target.textLoginPhone = Utils.findRequiredViewAsType(source, R.id.text_login_phone, "field 'textLoginPhone'", TextView.class);
    target.textLoginForget = Utils.findRequiredViewAsType(source, R.id.text_login_forget, "field 'textLoginForget'", TextView.class);
    target.textLoginThird = Utils.findRequiredViewAsType(source, R.id.text_login_third, "field 'textLoginThird'", TextView.class);
    target.weiChatImageLogin = Utils.findRequiredViewAsType(source, R.id.weiChatImageLogin, "field 'weiChatImageLogin'", ImageView.class);
    target.weiChatLinear = Utils.findRequiredViewAsType(source, R.id.weiChatLinear, "field 'weiChatLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind: target is cleared just below, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, so any later use of a field fails at once as a
    // null dereference.
    target.imageBack = null;
    target.textTop = null;
    target.textRight = null;
    target.relativeTop = null;
    target.editLoginAccount = null;
    target.imageLoginClose = null;
    target.editLoginPassword = null;
    target.imageLoginVisible = null;
    target.btnLoginLogin = null;
    target.textLoginPhone = null;
    target.textLoginForget = null;
    target.textLoginThird = null;
    target.weiChatImageLogin = null;
    target.weiChatLinear = null;
  }
}
