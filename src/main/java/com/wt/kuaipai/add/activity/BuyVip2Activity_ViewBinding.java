/*
 * Looks up the views of a BuyVip2Activity by id, stores them in its fields, and makes a tap on the
 * back image call onViewClicked with no arguments. The back image is also kept in view2131755353,
 * so unbind can detach its listener after nulling every field it set.
 */
package com.wt.kuaipai.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class BuyVip2Activity_ViewBinding implements Unbinder {
  private BuyVip2Activity target;

  private View view2131755353;

  /**
   * Binds against the window's decor view, so it works only once the content view has been set.
   */
  @UiThread
  public BuyVip2Activity_ViewBinding(BuyVip2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVip2Activity_ViewBinding(final BuyVip2Activity target, View source) {
    this.target = target;

    View view;
    // Throws if image_back is missing; the description string names the field and method in the
    // error.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    view2131755353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is not passed on because the target method takes no parameters.
        target.onViewClicked();
      }
    });
    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
    target.baseLinearLayout = Utils.findRequiredViewAsType(source, R.id.baseLinearLayout, "field 'baseLinearLayout'", LinearLayout.class);
    // tvGetMoneyRole is required here, so a layout without that id makes binding throw.
    target.tvGetMoneyRole = Utils.findRequiredViewAsType(source, R.id.tvGetMoneyRole, "field 'tvGetMoneyRole'", TextView.class);
    target.tvTextTi = Utils.findRequiredViewAsType(source, R.id.tvTextTi, "field 'tvTextTi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyVip2Activity target = this.target;
    // Once cleared, target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.textTop = null;
    target.textRight = null;
    target.relativeTop = null;
    target.baseLinearLayout = null;
    target.tvGetMoneyRole = null;
    target.tvTextTi = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    view2131755353.setOnClickListener(null);
    view2131755353 = null;
  }
}
