/*
 * Wires ShareKuaiPaiActivity's views from a root view. The three clickable images are stored on
 * the activity and in this binding, and each gets a debounced listener that passes the clicked
 * view to onViewClicked. The background image is stored with no listener. unbind later clears the
 * activity's fields and removes those listeners.
 */
package com.wt.kuaipai.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

/**
 * Binds ShareKuaiPaiActivity's four images. The @OnClick numbers 2131755498, 2131755500 and
 * 2131755651 are R.id.imageBack, R.id.imageShare and R.id.imageViewErWei (pinned in
 * res/values/public.xml); those three views go to onViewClicked.
 */
public class ShareKuaiPaiActivity_ViewBinding implements Unbinder {
  private ShareKuaiPaiActivity target;

  private View view2131755498;
  private View view2131755500;
  private View view2131755651;

  @UiThread
  public ShareKuaiPaiActivity_ViewBinding(ShareKuaiPaiActivity target) {
    // An activity binds against its window's decor view, so every id is searched for in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareKuaiPaiActivity_ViewBinding(final ShareKuaiPaiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the text names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    // Kept so unbind can remove this view's listener later.
    view2131755498 = view;
    // The debouncing listener stops a quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageShare, "field 'imageShare' and method 'onViewClicked'");
    target.imageShare = Utils.castView(view, R.id.imageShare, "field 'imageShare'", ImageView.class);
    view2131755500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewErWei, "field 'imageViewErWei' and method 'onViewClicked'");
    target.imageViewErWei = Utils.castView(view, R.id.imageViewErWei, "field 'imageViewErWei'", ImageView.class);
    view2131755651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound with no listener, so this binding keeps no view field for it.
    target.imageViewBg = Utils.findRequiredViewAsType(source, R.id.imageViewBg, "field 'imageViewBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareKuaiPaiActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.imageShare = null;
    target.imageViewErWei = null;
    target.imageViewBg = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it.
    view2131755498.setOnClickListener(null);
    view2131755498 = null;
    view2131755500.setOnClickListener(null);
    view2131755500 = null;
    view2131755651.setOnClickListener(null);
    view2131755651 = null;
  }
}
