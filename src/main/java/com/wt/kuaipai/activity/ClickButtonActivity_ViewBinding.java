/*
 * Connects ClickButtonActivity's view fields to the views in its layout and later disconnects
 * them. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. Each field is looked up by resource id and cast to its declared type.
 * unbind clears the stored target and then nulls every bound field, so it may be called only once.
 */
package com.wt.kuaipai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class ClickButtonActivity_ViewBinding implements Unbinder {
  private ClickButtonActivity target;

  @UiThread
  public ClickButtonActivity_ViewBinding(ClickButtonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClickButtonActivity_ViewBinding(ClickButtonActivity target, View source) {
    this.target = target;

    // Throws an exception naming the quoted field if the id is absent under source or the view has
    // another type, so a layout change shows up here rather than as a later null.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
    target.flClickButton = Utils.findRequiredViewAsType(source, R.id.fl_click_button, "field 'flClickButton'", FrameLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.baseLinearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClickButtonActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.textTop = null;
    target.textRight = null;
    target.relativeTop = null;
    target.flClickButton = null;
    target.linearLayout = null;
  }
}
