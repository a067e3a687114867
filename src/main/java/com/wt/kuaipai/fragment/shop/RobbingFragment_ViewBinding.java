/*
 * Binds each @BindView field of RobbingFragment to its view inside a given root view and later
 * clears them. The constructor looks up each id in source and stops with an error if a view is
 * missing or has the wrong type. unbind sets every field back to null and works only once.
 */
package com.wt.kuaipai.fragment.shop;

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

public class RobbingFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private RobbingFragment target;

  @UiThread
  public RobbingFragment_ViewBinding(RobbingFragment target, View source) {
    this.target = target;

    // Each lookup takes the id, a field description used in the error message, and the expected
    // class; a missing view or wrong type makes the call throw, so the layout must contain all
    // seventeen ids.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
    target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
    target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
    target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.linearNoData = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'linearNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobbingFragment target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, and the local copy is used to clear the fields.
    this.target = null;

    // Nulling the fields lets the views be released once the fragment's view is gone; the fragment
    // must not use them after this.
    target.imageBack = null;
    target.textTop = null;
    target.textRight = null;
    target.relativeTop = null;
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
  }
}
