/*
 * Binds the four TextViews of a WalletAdapter.ViewHolder to views found under the row's root view,
 * and clears them again on unbind. The constructor fills the holder's fields once. unbind nulls
 * those fields and drops the holder reference, so the binding can be cleared only one time.
 */
package com.wt.kuaipai.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class WalletAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WalletAdapter.ViewHolder target;

  @UiThread
  public WalletAdapter$ViewHolder_ViewBinding(WalletAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not a TextView, and the
    // quoted text names the field in that error.
    target.textWalletPrice = Utils.findRequiredViewAsType(source, R.id.text_wallet_price, "field 'textWalletPrice'", TextView.class);
    target.textWalletContent = Utils.findRequiredViewAsType(source, R.id.text_wallet_content, "field 'textWalletContent'", TextView.class);
    target.textDetailType = Utils.findRequiredViewAsType(source, R.id.text_detail_type, "field 'textDetailType'", TextView.class);
    target.textDetailTime = Utils.findRequiredViewAsType(source, R.id.text_detail_time, "field 'textDetailTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAdapter.ViewHolder target = this.target;
    // A second unbind finds the reference already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textWalletPrice = null;
    target.textWalletContent = null;
    target.textDetailType = null;
    target.textDetailTime = null;
  }
}
