/*
 * Binds ShengCommentDetail's address row and list from a source view, throwing if either id is
 * missing or has the wrong type, and nulls both fields on unbind.
 */
package com.wt.kuaipai.fragment.renwu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class ShengCommentDetail_ViewBinding implements Unbinder {
  private ShengCommentDetail target;

  @UiThread
  public ShengCommentDetail_ViewBinding(ShengCommentDetail target, View source) {
    this.target = target;

    target.relativeOrderAddress = Utils.findRequiredViewAsType(source, R.id.relative_order_address, "field 'relativeOrderAddress'", RelativeLayout.class);
    // initView configures this list, so it must be bound before getSuccessView calls setListener.
    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShengCommentDetail target = this.target;
    // Checked before nulling, so only the first unbind clears the fields and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeOrderAddress = null;
    target.recyclerMessage = null;
  }
}
