/*
 * Assigns the five view fields of a CommentManagerActivity by id lookups under a root view and
 * nulls them in unbind. It sets no listeners, because the activity handles its own back tap.
 */
package com.wt.kuaipai.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class CommentManagerActivity_ViewBinding implements Unbinder {
  private CommentManagerActivity target;

  /**
   * Uses the decor view, so the activity's layout must already be set.
   */
  @UiThread
  public CommentManagerActivity_ViewBinding(CommentManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentManagerActivity_ViewBinding(CommentManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type, and names the
    // field in the message.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
    target.baseLinearLayout = Utils.findRequiredViewAsType(source, R.id.baseLinearLayout, "field 'baseLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentManagerActivity target = this.target;
    // Calling unbind after the bindings are cleared throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.textTop = null;
    target.textRight = null;
    target.relativeTop = null;
    target.baseLinearLayout = null;
  }
}
