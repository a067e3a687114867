/*
 * Fills the view fields of a ChoosePayWayActivity by looking up ids under a root view. It wires
 * three taps, on the back image and on the two payment rows, to the activity's
 * onViewClicked(View). Each tappable view is kept in its own field (view2131755353,
 * view2131755293, view2131755295), so unbind can detach exactly those listeners after nulling all
 * eleven view fields.
 */
package com.wt.kuaipai.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class ChoosePayWayActivity_ViewBinding implements Unbinder {
  private ChoosePayWayActivity target;

  private View view2131755353;

  private View view2131755293;

  private View view2131755295;

  /**
   * Roots the lookups at the window's decor view, which holds the layout only after
   * setContentView.
   */
  @UiThread
  public ChoosePayWayActivity_ViewBinding(ChoosePayWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePayWayActivity_ViewBinding(final ChoosePayWayActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, so the same find, cast, store and listen pattern
    // serves all three.
    View view;
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    view2131755353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, and the activity tells them apart by the id of
        // the passed view.
        target.onViewClicked(p0);
      }
    });
    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
    target.baseLinearLayout = Utils.findRequiredViewAsType(source, R.id.baseLinearLayout, "field 'baseLinearLayout'", LinearLayout.class);
    target.moneyEditText = Utils.findRequiredViewAsType(source, R.id.moneyEditText, "field 'moneyEditText'", EditText.class);
    target.inputLinearLayout = Utils.findRequiredViewAsType(source, R.id.inputLinearLayout, "field 'inputLinearLayout'", LinearLayout.class);
    // imagePayWei is bound but gets no listener; taps are handled on the relative_pay_wei view
    // instead.
    target.imagePayWei = Utils.findRequiredViewAsType(source, R.id.image_pay_wei, "field 'imagePayWei'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relative_pay_wei, "field 'relativePayWei' and method 'onViewClicked'");
    target.relativePayWei = Utils.castView(view, R.id.relative_pay_wei, "field 'relativePayWei'", RelativeLayout.class);
    view2131755293 = view;
    // The debouncing listener ignores taps that follow too closely, which keeps a quick double tap
    // from calling getPayOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imagePayAli = Utils.findRequiredViewAsType(source, R.id.image_pay_ali, "field 'imagePayAli'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relative_pay_ali, "field 'relativePayAli' and method 'onViewClicked'");
    target.relativePayAli = Utils.castView(view, R.id.relative_pay_ali, "field 'relativePayAli'", RelativeLayout.class);
    view2131755295 = view;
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
    ChoosePayWayActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.textTop = null;
    target.textRight = null;
    target.relativeTop = null;
    target.baseLinearLayout = null;
    target.moneyEditText = null;
    target.inputLinearLayout = null;
    target.imagePayWei = null;
    target.relativePayWei = null;
    target.imagePayAli = null;
    target.relativePayAli = null;

    // Each listener is cleared before its reference is dropped, so no listener keeps the activity
    // reachable.
    view2131755353.setOnClickListener(null);
    view2131755353 = null;
    view2131755293.setOnClickListener(null);
    view2131755293 = null;
    view2131755295.setOnClickListener(null);
    view2131755295 = null;
  }
}
