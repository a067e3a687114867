/*
 * Holds ZixunFragment's submit text and four input fields. The constructor looks up each one by id
 * in a root view and stores it in the fragment's field. unbind clears them again, and it can run
 * only once per binding.
 */
package com.wt.kuaipai.fragment.baomu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class ZixunFragment_ViewBinding implements Unbinder {
  private ZixunFragment target;

  /**
   * Utils.findRequiredViewAsType throws when an id is missing from source or names a view of
   * another type, so a layout lacking any of these five views fails here rather than later.
   */
  @UiThread
  public ZixunFragment_ViewBinding(ZixunFragment target, View source) {
    this.target = target;

    target.textZixunSubmit = Utils.findRequiredViewAsType(source, R.id.text_zixun_submit, "field 'textZixunSubmit'", TextView.class);
    target.editZixunName = Utils.findRequiredViewAsType(source, R.id.edit_zixun_name, "field 'editZixunName'", EditText.class);
    target.editZixunMobile = Utils.findRequiredViewAsType(source, R.id.edit_zixun_mobile, "field 'editZixunMobile'", EditText.class);
    target.editZixunAddress = Utils.findRequiredViewAsType(source, R.id.edit_zixun_address, "field 'editZixunAddress'", EditText.class);
    target.editZixunRemark = Utils.findRequiredViewAsType(source, R.id.edit_zixun_remark, "field 'editZixunRemark'", EditText.class);
  }

  /**
   * The target reference is cleared before the fields, so a second call finds null and throws.
   * Every view field is then set to null so the fragment no longer refers to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZixunFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textZixunSubmit = null;
    target.editZixunName = null;
    target.editZixunMobile = null;
    target.editZixunAddress = null;
    target.editZixunRemark = null;
  }
}
