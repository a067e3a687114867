/*
 * Binds the views of a BuyVip1Activity screen into its fields and sends taps on the back image to
 * the screen's onViewClicked(View). The constructor finds each view by id under the source view
 * and assigns it to the target. It also keeps the back image in view2131755353 so that unbind can
 * remove its listener later. unbind clears every field and that listener, and it may run only once
 * per binding.
 */
package com.wt.kuaipai.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class BuyVip1Activity_ViewBinding implements Unbinder {
  private BuyVip1Activity target;

  private View view2131755353;

  /**
   * Uses the window's decor view as the root, so the layout must already be set or the required
   * lookups fail.
   */
  @UiThread
  public BuyVip1Activity_ViewBinding(BuyVip1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVip1Activity_ViewBinding(final BuyVip1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageView; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    view2131755353 = view;
    // The debouncing listener drops repeated taps that come in quick succession and passes the
    // tapped view to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
    target.baseLinearLayout = Utils.findRequiredViewAsType(source, R.id.baseLinearLayout, "field 'baseLinearLayout'", LinearLayout.class);
    target.tvTextTi = Utils.findRequiredViewAsType(source, R.id.tvTextTi, "field 'tvTextTi'", TextView.class);
    target.shopRecyclerView = Utils.findRequiredViewAsType(source, R.id.shopRecyclerView, "field 'shopRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyVip1Activity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.textTop = null;
    target.textRight = null;
    target.relativeTop = null;
    target.baseLinearLayout = null;
    target.tvTextTi = null;
    target.shopRecyclerView = null;

    // Removing the listener drops the anonymous listener's hold on the activity once the fields
    // are cleared.
    view2131755353.setOnClickListener(null);
    view2131755353 = null;
  }
}
