/*
 * Connects PayGiftDetailsActivity's annotated fields to views found under a root view and routes
 * clicks on five views to its onViewClicked through DebouncingOnClickListener. The one-argument
 * constructor uses the activity window's decor view as that root. Each clickable view is also kept
 * in a field so that unbind() can remove its listener. unbind() then nulls every bound field on
 * the activity and clears this binder's own references, and it may run only once.
 */
package com.wt.kuaipai.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class PayGiftDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value means the bindings are gone.
   */
  private PayGiftDetailsActivity target;

  /**
   * These five fields each hold one clickable view so unbind() can detach its listener; they are
   * set only in the constructor.
   */
  private View view2131755353;

  private View view2131755678;

  private View view2131755689;

  private View view2131755677;

  private View view2131755685;

  @UiThread
  public PayGiftDetailsActivity_ViewBinding(PayGiftDetailsActivity target) {
    // Uses the decor view so lookups cover the whole content the activity set with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayGiftDetailsActivity_ViewBinding(final PayGiftDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and castView throws when the
    // view is not the declared type, so a layout change without a matching field change fails here
    // at bind time.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    view2131755353 = view;
    // The debouncing listener ignores a repeat tap that arrives in quick succession, and then
    // forwards the click to onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display data are looked up and cast in one call, and no listener is
    // attached.
    target.textTop = Utils.findRequiredViewAsType(source, R.id.textTop, "field 'textTop'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.textRight, "field 'textRight'", TextView.class);
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
    target.baseLinearLayout = Utils.findRequiredViewAsType(source, R.id.baseLinearLayout, "field 'baseLinearLayout'", LinearLayout.class);
    target.giftAddress = Utils.findRequiredViewAsType(source, R.id.giftAddress, "field 'giftAddress'", TextView.class);
    target.tvTi1 = Utils.findRequiredViewAsType(source, R.id.tvTi1, "field 'tvTi1'", TextView.class);
    target.tvLianXiName = Utils.findRequiredViewAsType(source, R.id.tvLianXiName, "field 'tvLianXiName'", TextView.class);
    target.tvTi2 = Utils.findRequiredViewAsType(source, R.id.tvTi2, "field 'tvTi2'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chooseAddressLayout, "field 'chooseAddressLayout' and method 'onViewClicked'");
    target.chooseAddressLayout = Utils.castView(view, R.id.chooseAddressLayout, "field 'chooseAddressLayout'", RelativeLayout.class);
    view2131755678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
    target.ivGiftPic = Utils.findRequiredViewAsType(source, R.id.ivGiftPic, "field 'ivGiftPic'", ImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tvGiftName, "field 'tvGiftName'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tvOrderMoney, "field 'tvOrderMoney'", TextView.class);
    target.giftRelativeLayout = Utils.findRequiredViewAsType(source, R.id.giftRelativeLayout, "field 'giftRelativeLayout'", RelativeLayout.class);
    target.etEditRemake = Utils.findRequiredViewAsType(source, R.id.etEditRemake, "field 'etEditRemake'", EditText.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonPay, "field 'buttonPay' and method 'onViewClicked'");
    target.buttonPay = Utils.castView(view, R.id.buttonPay, "field 'buttonPay'", Button.class);
    view2131755689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTextMs = Utils.findRequiredViewAsType(source, R.id.tvTextMs, "field 'tvTextMs'", TextView.class);
    target.tvGiftTime = Utils.findRequiredViewAsType(source, R.id.tvGiftTime, "field 'tvGiftTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chooseLayout, "field 'chooseLayout' and method 'onViewClicked'");
    target.chooseLayout = Utils.castView(view, R.id.chooseLayout, "field 'chooseLayout'", LinearLayout.class);
    view2131755677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // chooseTimeLinear gets a click handler but no field on the activity, so only the local view
    // reference is kept for unbind().
    view = Utils.findRequiredView(source, R.id.chooseTimeLinear, "method 'onViewClicked'");
    view2131755685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws, so each binder can be unbound only once.
    PayGiftDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from keeping the view hierarchy reachable after
    // unbinding.
    target.imageBack = null;
    target.textTop = null;
    target.textRight = null;
    target.relativeTop = null;
    target.baseLinearLayout = null;
    target.giftAddress = null;
    target.tvTi1 = null;
    target.tvLianXiName = null;
    target.tvTi2 = null;
    target.tvPhoneNumber = null;
    target.chooseAddressLayout = null;
    target.tvOrderNumber = null;
    target.tvOrderState = null;
    target.ivGiftPic = null;
    target.tvGiftName = null;
    target.tvOrderMoney = null;
    target.giftRelativeLayout = null;
    target.etEditRemake = null;
    target.tvPayMoney = null;
    target.buttonPay = null;
    target.tvTextMs = null;
    target.tvGiftTime = null;
    target.chooseLayout = null;

    // Removing each listener drops the anonymous classes that reference target, so the views no
    // longer lead back to the activity.
    view2131755353.setOnClickListener(null);
    view2131755353 = null;
    view2131755678.setOnClickListener(null);
    view2131755678 = null;
    view2131755689.setOnClickListener(null);
    view2131755689 = null;
    view2131755677.setOnClickListener(null);
    view2131755677 = null;
    view2131755685.setOnClickListener(null);
    view2131755685 = null;
  }
}
