/*
 * Looks up the six views WuLiuActivity declares with BindView and assigns them to its fields, then
 * sets those fields back to null on unbind. The one-argument constructor takes the window's decor
 * view as the search root and forwards to the two-argument constructor, so both routes bind the
 * same views.
 */
package com.wt.kuaipai.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class WuLiuActivity_ViewBinding implements Unbinder {
  private WuLiuActivity target;

  @UiThread
  public WuLiuActivity_ViewBinding(WuLiuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WuLiuActivity_ViewBinding(WuLiuActivity target, View source) {
    // A missing id or a view of another class makes the lookup throw, so wu_liu_list_layout must
    // contain all six ids with these view types.
    this.target = target;

    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
    target.baseLinearLayout = Utils.findRequiredViewAsType(source, R.id.baseLinearLayout, "field 'baseLinearLayout'", LinearLayout.class);
    target.wuLiuRecyclerView = Utils.findRequiredViewAsType(source, R.id.wuLiuRecyclerView, "field 'wuLiuRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WuLiuActivity target = this.target;
    // A null target means unbind already ran; target is cleared before the fields, so a repeat
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.textTop = null;
    target.textRight = null;
    target.relativeTop = null;
    target.baseLinearLayout = null;
    target.wuLiuRecyclerView = null;
  }
}
