/*
 * Connects GiftPackActivity's annotated fields to views found under a root view, and wires the
 * back image's click to onViewClicked through a debouncing listener. The one-argument constructor
 * uses the window's decor view as that root. unbind nulls every bound field and detaches the click
 * listener, and it can run only once per binding.
 */
package com.wt.kuaipai.add.activity;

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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class GiftPackActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private GiftPackActivity target;

  /**
   * Keeps the imageBack view so unbind can still remove its click listener after the target's
   * fields have been nulled.
   */
  private View view2131755353;

  @UiThread
  public GiftPackActivity_ViewBinding(GiftPackActivity target) {
    // The decor view is searched, so this must run after setContentView, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftPackActivity_ViewBinding(final GiftPackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    view2131755353 = view;
    // Clicks pass through ButterKnife's debouncing before reaching onViewClicked, so rapid repeat
    // taps do not trigger it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup fails with an exception if the view is missing or is not the requested class, so
    // a layout change shows up at bind time.
    target.textTop = Utils.findRequiredViewAsType(source, R.id.textTop, "field 'textTop'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.textRight, "field 'textRight'", TextView.class);
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
    target.baseLinearLayout = Utils.findRequiredViewAsType(source, R.id.baseLinearLayout, "field 'baseLinearLayout'", LinearLayout.class);
    target.giftTabLayout = Utils.findRequiredViewAsType(source, R.id.giftTabLayout, "field 'giftTabLayout'", TabLayout.class);
    target.giftRecyclerView = Utils.findRequiredViewAsType(source, R.id.giftRecyclerView, "field 'giftRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftPackActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.textTop = null;
    target.textRight = null;
    target.relativeTop = null;
    target.baseLinearLayout = null;
    target.giftTabLayout = null;
    target.giftRecyclerView = null;

    // Detaching the listener stops the view from holding the anonymous listener that refers to the
    // activity.
    view2131755353.setOnClickListener(null);
    view2131755353 = null;
  }
}
