/*
 * Looks up each of the seventeen views GoodsFragment needs in an inflated layout by resource id,
 * stores them in the fragment's fields, and clears them again on unbind. This covers the
 * pull-to-refresh header and footer parts, the list, the empty-state layout, the price fields, the
 * search button and the sort trigger. The constructor must run on the UI thread with a root view
 * that contains all of these ids, or binding stops with an exception naming the field. unbind may
 * run only once per instance.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dingwei.pullrefresh_lib.PullToRefreshLayout;
import com.wt.kuaipai.R;

/**
 * Implements Unbinder so its owner can drop all of the fragment's view references with one call.
 */
public class GoodsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    private GoodsFragment target;

    /**
     * Each lookup finds the view by id and casts it to the listed class. The quoted text only
     * labels the error when a view is missing or of another type, so lookup order decides just
     * which failure is reported first.
     */
    @UiThread
    public GoodsFragment_ViewBinding(GoodsFragment target, View source) {
        this.target = target;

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
        target.editTextLow = Utils.findRequiredViewAsType(source, R.id.editTextLow, "field 'editTextLow'", EditText.class);
        target.editTextUp = Utils.findRequiredViewAsType(source, R.id.editTextUp, "field 'editTextUp'", EditText.class);
        target.searchButton = Utils.findRequiredViewAsType(source, R.id.searchButton, "field 'searchButton'", Button.class);
        target.xiaoLinearLayout = Utils.findRequiredViewAsType(source, R.id.xiaoLinearLayout, "field 'xiaoLinearLayout'", LinearLayout.class);
    }

    /**
     * target is read and nulled before the fields are cleared, so a repeated call throws
     * IllegalStateException instead of running twice. Overrides must call this method, as
     * CallSuper requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        GoodsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field, including the RecyclerView and PullToRefreshLayout, lets the
        // old view tree be released while the fragment object itself stays alive.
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
        target.editTextLow = null;
        target.editTextUp = null;
        target.searchButton = null;
        target.xiaoLinearLayout = null;
    }
}
