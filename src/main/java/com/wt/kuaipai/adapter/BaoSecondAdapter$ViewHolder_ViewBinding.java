/*
 * Assigns the BaoSecondAdapter row holder's time and price TextViews from the row view and nulls
 * them on unbind. A missing id or a view that is not a TextView makes construction throw.
 */
package com.wt.kuaipai.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class BaoSecondAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BaoSecondAdapter.ViewHolder target;

  @UiThread
  public BaoSecondAdapter$ViewHolder_ViewBinding(BaoSecondAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textBaoTime = Utils.findRequiredViewAsType(source, R.id.text_bao_time, "field 'textBaoTime'", TextView.class);
    target.textBaoPrice = Utils.findRequiredViewAsType(source, R.id.text_bao_price, "field 'textBaoPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoSecondAdapter.ViewHolder target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBaoTime = null;
    target.textBaoPrice = null;
  }
}
