/*
 * Connects ShengShopFragment's annotated fields to the views in its inflated layout and routes
 * clicks on the back, search, sale and price views to its onViewClicked. The constructor looks up
 * each view by id, checks its class and assigns it to the fragment. unbind reverses this by
 * nulling every field and detaching the four listeners, and it may run only once.
 */
package com.wt.kuaipai.fragment.shengxian;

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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dingwei.pullrefresh_lib.PullToRefreshLayout;
import com.wt.kuaipai.R;

public class ShengShopFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; null here means the binding has already been released.
   */
  private ShengShopFragment target;

  /**
   * The four clickable views are kept so unbind can remove their listeners after the fragment
   * fields have been nulled.
   */
  private View imageBackView;

  private View imageSearchView;

  private View buttonSaleView;

  private View priceButtonView;

  @UiThread
  public ShengShopFragment_ViewBinding(final ShengShopFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled;
    // every click is passed to onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and type-checked in a single call.
    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_search, "field 'imageSearch' and method 'onViewClicked'");
    target.imageSearch = Utils.castView(view, R.id.image_search, "field 'imageSearch'", ImageView.class);
    imageSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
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
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.linearNoData = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'linearNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonSale, "field 'buttonSale' and method 'onViewClicked'");
    target.buttonSale = Utils.castView(view, R.id.buttonSale, "field 'buttonSale'", Button.class);
    buttonSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etStartPrice = Utils.findRequiredViewAsType(source, R.id.etStartPrice, "field 'etStartPrice'", EditText.class);
    target.etEndPrice = Utils.findRequiredViewAsType(source, R.id.etEndPrice, "field 'etEndPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.priceButton, "field 'priceButton' and method 'onViewClicked'");
    target.priceButton = Utils.castView(view, R.id.priceButton, "field 'priceButton'", Button.class);
    priceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking target and nulling the field first makes a second call throw IllegalStateException
    // instead of clearing the fields again.
    ShengShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so fragment code that runs later, such as
    // delayed callbacks, must check them.
    target.imageBack = null;
    target.textTop = null;
    target.imageSearch = null;
    target.relativeTop = null;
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
    target.buttonSale = null;
    target.etStartPrice = null;
    target.etEndPrice = null;
    target.priceButton = null;

    // Listeners are removed from the kept views so they no longer hold a reference to the
    // fragment.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    imageSearchView.setOnClickListener(null);
    imageSearchView = null;
    buttonSaleView.setOnClickListener(null);
    buttonSaleView = null;
    priceButtonView.setOnClickListener(null);
    priceButtonView = null;
  }
}
