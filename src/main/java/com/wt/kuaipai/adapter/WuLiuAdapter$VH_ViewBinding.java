/*
 * Looks up the six views of a WuLiuAdapter.VH row by id under the row's root view and assigns them
 * to the holder's fields: two text views, two image views and two linear layouts. unbind nulls
 * those fields and the holder reference. Calling unbind again throws IllegalStateException because
 * the reference is already gone.
 */
package com.wt.kuaipai.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class WuLiuAdapter$VH_ViewBinding implements Unbinder {
  private WuLiuAdapter.VH target;

  @UiThread
  public WuLiuAdapter$VH_ViewBinding(WuLiuAdapter.VH target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the row or the view has another type,
    // and the quoted text names the field in that error.
    target.tvWuLiuTime = Utils.findRequiredViewAsType(source, R.id.tvWuLiuTime, "field 'tvWuLiuTime'", TextView.class);
    target.imageWuLiuPic = Utils.findRequiredViewAsType(source, R.id.imageWuLiuPic, "field 'imageWuLiuPic'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.imageViewPoint = Utils.findRequiredViewAsType(source, R.id.imageViewPoint, "field 'imageViewPoint'", ImageView.class);
    target.linearLayoutPoint = Utils.findRequiredViewAsType(source, R.id.linearLayoutPoint, "field 'linearLayoutPoint'", LinearLayout.class);
    target.tvWuLiuContent = Utils.findRequiredViewAsType(source, R.id.tvWuLiuContent, "field 'tvWuLiuContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WuLiuAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWuLiuTime = null;
    target.imageWuLiuPic = null;
    target.linearLayout = null;
    target.imageViewPoint = null;
    target.linearLayoutPoint = null;
    target.tvWuLiuContent = null;
  }
}
