/*
 * Assigns each of MyWalletActivity's view fields from a root view and nulls them again on unbind.
 * No click listeners are bound here; clicks are wired in the activity's onCreate. The one-argument
 * constructor uses the window's decor view as the root.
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
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared so a second unbind is rejected.
   */
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The decor view is searched, so this must run after setContentView, or every required lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected class, so layout
    // mismatches fail at bind time.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBack'", ImageView.class);
    target.textTop = Utils.findRequiredViewAsType(source, R.id.textTop, "field 'textTop'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.textRight, "field 'textRight'", TextView.class);
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
    target.baseLinearLayout = Utils.findRequiredViewAsType(source, R.id.baseLinearLayout, "field 'baseLinearLayout'", LinearLayout.class);
    target.textWalletPrice = Utils.findRequiredViewAsType(source, R.id.text_wallet_price, "field 'textWalletPrice'", TextView.class);
    target.textWalletForward = Utils.findRequiredViewAsType(source, R.id.text_wallet_forward, "field 'textWalletForward'", TextView.class);
    target.textWalletRecharge = Utils.findRequiredViewAsType(source, R.id.text_wallet_recharge, "field 'textWalletRecharge'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.walletRecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A repeated unbind throws rather than nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once they are no longer
    // used.
    target.imageBack = null;
    target.textTop = null;
    target.textRight = null;
    target.relativeTop = null;
    target.baseLinearLayout = null;
    target.textWalletPrice = null;
    target.textWalletForward = null;
    target.textWalletRecharge = null;
    target.recyclerView = null;
  }
}
