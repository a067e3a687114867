/*
 * Assigns the nineteen @BindView fields of ShengMainFragment from a root view and clears them on
 * unbind. Every lookup uses findRequiredViewAsType, so the root passed in must contain all
 * nineteen ids with the right types, including the PullToRefreshLayout and the tab bar. unbind
 * nulls the same nineteen fields and can succeed only once per binding.
 */
package com.wt.kuaipai.fragment.shengxian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dingwei.pullrefresh_lib.PullToRefreshLayout;
import com.wt.kuaipai.R;

public class ShengMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind.
   */
  private ShengMainFragment target;

  /**
   * ShengMainFragment binds twice, in onCreateView and in getSuccessView, so this constructor runs
   * once per root view. Each run must find all nineteen ids in that root or throw, and it
   * overwrites the fields set by the previous run.
   */
  @UiThread
  public ShengMainFragment_ViewBinding(ShengMainFragment target, View source) {
    this.target = target;

    target.recyclerClassify = Utils.findRequiredViewAsType(source, R.id.recycler_classify, "field 'recyclerClassify'", RecyclerView.class);
    target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
    target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    target.recyclerGoods = Utils.findRequiredViewAsType(source, R.id.recycler_goods, "field 'recyclerGoods'", RecyclerView.class);
    target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    // Looked up as the library's PullToRefreshLayout, so the layout must use that class for
    // refresh_view.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.linearNoData = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'linearNoData'", LinearLayout.class);
    target.textCarNum = Utils.findRequiredViewAsType(source, R.id.text_car_num, "field 'textCarNum'", TextView.class);
    target.relativeShengBottom = Utils.findRequiredViewAsType(source, R.id.relative_sheng_bottom, "field 'relativeShengBottom'", RelativeLayout.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    // Must be a design-library TabLayout; initTabLayout adds its tabs after binding.
    target.orderTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tab_layout, "field 'orderTabLayout'", TabLayout.class);
    target.textShengSubmit = Utils.findRequiredViewAsType(source, R.id.text_sheng_submit, "field 'textShengSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShengMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all nineteen fields so the fragment stops holding the destroyed views; code that
    // touches them afterwards sees null.
    target.recyclerClassify = null;
    target.pullIcon = null;
    target.refreshingIcon = null;
    target.stateTv = null;
    target.stateIv = null;
    target.headView = null;
    target.recyclerGoods = null;
    target.pullupIcon = null;
    target.loadingIcon = null;
    target.loadstateTv = null;
    target.loadstateIv = null;
    target.loadmoreView = null;
    target.refreshView = null;
    target.linearNoData = null;
    target.textCarNum = null;
    target.relativeShengBottom = null;
    target.imageBack = null;
    target.orderTabLayout = null;
    target.textShengSubmit = null;
  }
}
