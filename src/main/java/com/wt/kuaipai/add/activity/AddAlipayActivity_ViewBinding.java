/*
 * Finds the five views AddAlipayActivity uses (a back image, the title text, two edit fields and a
 * confirm button) and stores them in its fields; unbind clears them. When only the activity is
 * given, the lookups search the activity window's decor view, so the content view must already be
 * set. A second unbind throws because the first one nulled the activity reference.
 */
package com.wt.kuaipai.add.activity;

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

public class AddAlipayActivity_ViewBinding implements Unbinder {
  private AddAlipayActivity target;

  @UiThread
  public AddAlipayActivity_ViewBinding(AddAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAlipayActivity_ViewBinding(AddAlipayActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131755397, "field 'tvTitle'", TextView.class);
    target.edit_add_count = Utils.findRequiredViewAsType(source, R.id.edit_add_count, "field 'edit_add_count'", EditText.class);
    target.edit_add_name = Utils.findRequiredViewAsType(source, R.id.edit_add_name, "field 'edit_add_name'", EditText.class);
    target.btn_add_sure = Utils.findRequiredViewAsType(source, R.id.btn_add_sure, "field 'btn_add_sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAlipayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.tvTitle = null;
    target.edit_add_count = null;
    target.edit_add_name = null;
    target.btn_add_sure = null;
  }
}
