/*
 * Binds MainFragment's thirteen annotated view fields to views looked up by id in a source view,
 * and nulls them again on unbind. The constructor fills every field in one pass, and unbind
 * reverses it exactly once.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;
import com.wt.kuaipai.banner.CustomBanner;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind be detected.
   */
  private MainFragment target;

  /**
   * Each lookup must find a view of the stated type; otherwise ButterKnife throws an exception
   * that names the field given in the description string.
   */
  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    target.recyclerService = Utils.findRequiredViewAsType(source, R.id.recycler_service, "field 'recyclerService'", RecyclerView.class);
    target.linearMainSearch = Utils.findRequiredViewAsType(source, R.id.linear_main_search, "field 'linearMainSearch'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CustomBanner.class);
    target.recyclerJkdj = Utils.findRequiredViewAsType(source, R.id.recycler_jkdj, "field 'recyclerJkdj'", RecyclerView.class);
    target.textMainAddress = Utils.findRequiredViewAsType(source, R.id.text_main_address, "field 'textMainAddress'", TextView.class);
    target.dayRecyclerView = Utils.findRequiredViewAsType(source, R.id.dayRecyclerView, "field 'dayRecyclerView'", RecyclerView.class);
    target.dayRelative = Utils.findRequiredViewAsType(source, R.id.dayRelative, "field 'dayRelative'", RelativeLayout.class);
    target.imagePic1 = Utils.findRequiredViewAsType(source, R.id.imagePic1, "field 'imagePic1'", ImageView.class);
    target.imagePic2 = Utils.findRequiredViewAsType(source, R.id.imagePic2, "field 'imagePic2'", ImageView.class);
    target.imagePic3 = Utils.findRequiredViewAsType(source, R.id.imagePic3, "field 'imagePic3'", ImageView.class);
    target.bannerLinear = Utils.findRequiredViewAsType(source, R.id.bannerLinear, "field 'bannerLinear'", LinearLayout.class);
  }

  /**
   * Throws if called a second time. It clears target before nulling the fields, so the fragment no
   * longer holds the bound views and the binding no longer holds the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.llDot = null;
    target.recyclerService = null;
    target.linearMainSearch = null;
    target.banner = null;
    target.recyclerJkdj = null;
    target.textMainAddress = null;
    target.dayRecyclerView = null;
    target.dayRelative = null;
    target.imagePic1 = null;
    target.imagePic2 = null;
    target.imagePic3 = null;
    target.bannerLinear = null;
  }
}
