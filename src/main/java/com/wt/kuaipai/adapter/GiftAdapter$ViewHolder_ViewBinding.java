/*
 * Finds the seven views a GiftAdapter row holder needs in its item view and stores them in the
 * holder's fields, then clears those fields on unbind. The constructor runs once per holder, and
 * unbind may be called only once after it.
 */
package com.wt.kuaipai.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class GiftAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private GiftAdapter.ViewHolder target;

  @UiThread
  public GiftAdapter$ViewHolder_ViewBinding(GiftAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given class, and the quoted
    // field name goes into that error message.
    target.tvLiBaoTitle = Utils.findRequiredViewAsType(source, R.id.tvLiBaoTitle, "field 'tvLiBaoTitle'", TextView.class);
    target.imageBuyShare = Utils.findRequiredViewAsType(source, R.id.imageBuyShare, "field 'imageBuyShare'", TextView.class);
    target.tvLiBaoContent = Utils.findRequiredViewAsType(source, R.id.tvLiBaoContent, "field 'tvLiBaoContent'", TextView.class);
    target.tvNewMoney = Utils.findRequiredViewAsType(source, R.id.tvNewMoney, "field 'tvNewMoney'", TextView.class);
    target.tvOldMoney = Utils.findRequiredViewAsType(source, R.id.tvOldMoney, "field 'tvOldMoney'", TextView.class);
    target.buttonBuy = Utils.findRequiredViewAsType(source, R.id.buttonBuy, "field 'buttonBuy'", Button.class);
    target.giftImagePic = Utils.findRequiredViewAsType(source, R.id.giftImagePic, "field 'giftImagePic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLiBaoTitle = null;
    target.imageBuyShare = null;
    target.tvLiBaoContent = null;
    target.tvNewMoney = null;
    target.tvOldMoney = null;
    target.buttonBuy = null;
    target.giftImagePic = null;
  }
}
