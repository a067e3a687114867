/*
 * Connects ShareFragment's eight annotated views to its fields: the constructor looks each id up
 * in the given root view and assigns the typed view, and unbind drops the target and sets each of
 * those fields back to null.
 */
package com.wt.kuaipai.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  @UiThread
  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    this.target = target;

    // ButterKnife throws IllegalStateException when an id is missing from the layout, and a view
    // of the wrong class also fails the lookup, so a layout change must keep each of these ids and
    // types.
    target.orderTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tab_layout, "field 'orderTabLayout'", TabLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.textShareZhi = Utils.findRequiredViewAsType(source, R.id.text_share_zhi, "field 'textShareZhi'", TextView.class);
    target.textShareJian = Utils.findRequiredViewAsType(source, R.id.text_share_jian, "field 'textShareJian'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
    target.tvTiXian = Utils.findRequiredViewAsType(source, R.id.tvTiXian, "field 'tvTiXian'", TextView.class);
    target.tvHuiYuanNum = Utils.findRequiredViewAsType(source, R.id.tvHuiYuanNum, "field 'tvHuiYuanNum'", TextView.class);
    target.tvAllXiaoFei = Utils.findRequiredViewAsType(source, R.id.tvAllXiaoFei, "field 'tvAllXiaoFei'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFragment target = this.target;
    // Clearing target first makes a second unbind throw, so a binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, ShareFragment's handler null check makes late replies skip the view
    // updates.
    target.orderTabLayout = null;
    target.frameLayout = null;
    target.textShareZhi = null;
    target.textShareJian = null;
    target.tvAllMoney = null;
    target.tvTiXian = null;
    target.tvHuiYuanNum = null;
    target.tvAllXiaoFei = null;
  }
}
