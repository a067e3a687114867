/*
 * Connects ShareListFragment's thirteen annotated views to its fields: the constructor finds each
 * id in the given root and assigns the view with its expected type, and unbind forgets the target
 * and sets all thirteen fields to null. The views belong to a pull-to-refresh layout with a
 * pull-down header, the message RecyclerView, a load-more footer and a no-data panel.
 */
package com.wt.kuaipai.fragment.my;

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

public class ShareListFragment_ViewBinding implements Unbinder {
  private ShareListFragment target;

  @UiThread
  public ShareListFragment_ViewBinding(ShareListFragment target, View source) {
    this.target = target;

    // These five views make up the pull-down header: pull arrow, spinning icon, state text and
    // state icon, and the header container.
    target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
    target.refreshingIcon = Utils.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    // The RecyclerView that ShareListFragment's setListener configures and gives the adapter.
    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
    // These five make up the load-more footer, matching the header's layout: pull-up arrow,
    // loading icon, state text, state icon and footer container.
    target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    // The pull-to-refresh container that holds the header, list and footer.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.linearNoData = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'linearNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in ShareListFragment that touches these fields must check them for
    // null.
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
