/*
 * Connects PulseFragment's recyclerMessage field to the view with the id recycler_message and
 * clears it again on unbind. findRequiredViewAsType fails if that view is absent or is not a
 * RecyclerView.
 */
package com.wt.kuaipai.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class PulseFragment_ViewBinding implements Unbinder {
  private PulseFragment target;

  @UiThread
  public PulseFragment_ViewBinding(PulseFragment target, View source) {
    this.target = target;

    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PulseFragment target = this.target;
    // Once the first unbind has nulled target, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMessage = null;
  }
}
