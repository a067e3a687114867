/*
 * Connects BaoMainFragment's annotated view fields to the views in a given layout, and disconnects
 * them again. The constructor looks up each id in source and assigns the result to the target, and
 * unbind clears the same seven fields.
 */
package com.wt.kuaipai.fragment.baomu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;
import com.wt.kuaipai.banner.CustomBanner;

public class BaoMainFragment_ViewBinding implements Unbinder {
  private BaoMainFragment target;

  @UiThread
  public BaoMainFragment_ViewBinding(BaoMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // stated class, and the quoted field name appears in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CustomBanner.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    target.textBaomuMore = Utils.findRequiredViewAsType(source, R.id.text_baomu_more, "field 'textBaomuMore'", TextView.class);
    target.recyclerService = Utils.findRequiredViewAsType(source, R.id.recycler_service, "field 'recyclerService'", RecyclerView.class);
    target.btnBaomuZixun = Utils.findRequiredViewAsType(source, R.id.btn_baomu_zixun, "field 'btnBaomuZixun'", Button.class);
    target.recyclerClass = Utils.findRequiredViewAsType(source, R.id.recycler_class, "field 'recyclerClass'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoMainFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second call to unbind fails here
    // and does not run again silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.viewpager = null;
    target.llDot = null;
    target.textBaomuMore = null;
    target.recyclerService = null;
    target.btnBaomuZixun = null;
    target.recyclerClass = null;
  }
}
