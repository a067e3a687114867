/*
 * Wires BaoMuFragment's view fields to the views in a layout and clears them on unbind. The
 * constructor resolves each of the 23 ids against source. They cover the pull-down refresh header,
 * the list, the load-more footer, the refresh container, the empty-data block, and the filter row
 * with its type, experience, age and more controls. unbind nulls the same fields and allows only
 * one call.
 */
package com.wt.kuaipai.fragment.baomu;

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

import com.dingwei.pullrefresh_lib.PullToRefreshLayout;
import com.wt.kuaipai.R;

public class BaoMuFragment_ViewBinding implements Unbinder {
  private BaoMuFragment target;

  @UiThread
  public BaoMuFragment_ViewBinding(BaoMuFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not the stated class.
    // Every one of these ids must therefore exist in the layout the target inflates, or the
    // binding fails.
    target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
    target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    // The message list is a RecyclerView, and the header views above and the footer views below
    // are bound separately, so each can be changed on its own.
    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
    target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    // The refresh container is bound as a PullToRefreshLayout, which the layout must declare with
    // that exact class.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.linearNoData = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'linearNoData'", LinearLayout.class);
    target.linearBaomuMore = Utils.findRequiredViewAsType(source, R.id.linear_baomu_more, "field 'linearBaomuMore'", LinearLayout.class);
    target.textBaoType = Utils.findRequiredViewAsType(source, R.id.text_bao_type, "field 'textBaoType'", TextView.class);
    target.imageBaomuExper = Utils.findRequiredViewAsType(source, R.id.image_baomu_exper, "field 'imageBaomuExper'", ImageView.class);
    target.linearBaomuExper = Utils.findRequiredViewAsType(source, R.id.linear_baomu_exper, "field 'linearBaomuExper'", LinearLayout.class);
    target.imageBaomuAge = Utils.findRequiredViewAsType(source, R.id.image_baomu_age, "field 'imageBaomuAge'", ImageView.class);
    target.linearBaomuAge = Utils.findRequiredViewAsType(source, R.id.linear_baomu_age, "field 'linearBaomuAge'", LinearLayout.class);
    // These last four ids are spelled in camel case, unlike the others, and must match the layout
    // exactly as written.
    target.textViewJinYan = Utils.findRequiredViewAsType(source, R.id.textViewJinYan, "field 'textViewJinYan'", TextView.class);
    target.tvTextViewAge = Utils.findRequiredViewAsType(source, R.id.tvTextViewAge, "field 'tvTextViewAge'", TextView.class);
    target.tvTextViewMore = Utils.findRequiredViewAsType(source, R.id.tvTextViewMore, "field 'tvTextViewMore'", TextView.class);
    target.typeLinearLayout = Utils.findRequiredViewAsType(source, R.id.typeLinearLayout, "field 'typeLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoMuFragment target = this.target;
    // A second unbind throws IllegalStateException because the target reference is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is reset here, so the target no longer holds views from the released
    // layout.
    target.pullIcon = null;
    target.refreshingIcon = null;
    target.stateTv = null;
    target.stateIv = null;
    target.headView = null;
    target.recyclerMessage = null;
    target.pullupIcon = null;
    target.loadingIcon = null;
    target.loadstateTv = null;
    target.loadstateIv = null;
    target.loadmoreView = null;
    target.refreshView = null;
    target.linearNoData = null;
    target.linearBaomuMore = null;
    target.textBaoType = null;
    target.imageBaomuExper = null;
    target.linearBaomuExper = null;
    target.imageBaomuAge = null;
    target.linearBaomuAge = null;
    target.textViewJinYan = null;
    target.tvTextViewAge = null;
    target.tvTextViewMore = null;
    target.typeLinearLayout = null;
  }
}
