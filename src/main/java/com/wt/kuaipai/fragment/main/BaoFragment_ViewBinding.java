/*
 * Holds BaoFragment's seven view fields. The constructor looks each one up by id in a root view
 * and stores it in the fragment. unbind clears them again, and it can run only once per binding.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;
import com.wt.kuaipai.banner.CustomBanner;

public class BaoFragment_ViewBinding implements Unbinder {
  private BaoFragment target;

  /**
   * Utils.findRequiredViewAsType throws when an id is missing from source or names a view of a
   * different type. A layout lacking any of these views therefore fails at bind time. The banner
   * must be a CustomBanner and both lists must be RecyclerViews.
   */
  @UiThread
  public BaoFragment_ViewBinding(BaoFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CustomBanner.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    target.recyclerService = Utils.findRequiredViewAsType(source, R.id.recycler_service, "field 'recyclerService'", RecyclerView.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textBaoMore = Utils.findRequiredViewAsType(source, R.id.text_bao_more, "field 'textBaoMore'", TextView.class);
    target.recyclerClass = Utils.findRequiredViewAsType(source, R.id.recycler_class, "field 'recyclerClass'", RecyclerView.class);
  }

  /**
   * The stored target is cleared first, so a second call sees null and throws "Bindings already
   * cleared." Every bound field is then set to null so the fragment no longer refers to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.viewpager = null;
    target.llDot = null;
    target.recyclerService = null;
    target.imageBack = null;
    target.textBaoMore = null;
    target.recyclerClass = null;
  }
}
