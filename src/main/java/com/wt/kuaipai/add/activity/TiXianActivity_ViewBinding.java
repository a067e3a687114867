/*
 * Finds each view the TiXianActivity screen needs inside a root view and stores it in the matching
 * field of the activity, then clears those fields again on unbind. The one-argument constructor
 * uses the activity window's decor view as that root and delegates to the two-argument one, so
 * both paths fill the same eleven fields. Binding must happen after the activity's layout is set,
 * and unbind may run only once per binding object.
 */
package com.wt.kuaipai.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class TiXianActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private TiXianActivity target;

  @UiThread
  public TiXianActivity_ViewBinding(TiXianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianActivity_ViewBinding(TiXianActivity target, View source) {
    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, so a layout change that drops or retypes one of these views fails here at bind time.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'tvTitle'", TextView.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.text_right = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'text_right'", TextView.class);
    target.edit_forward_price = Utils.findRequiredViewAsType(source, R.id.edit_forward_price, "field 'edit_forward_price'", EditText.class);
    target.text_forward_balance = Utils.findRequiredViewAsType(source, R.id.text_forward_balance, "field 'text_forward_balance'", TextView.class);
    target.text_forward_all = Utils.findRequiredViewAsType(source, R.id.text_forward_all, "field 'text_forward_all'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.btn_forward_sure = Utils.findRequiredViewAsType(source, R.id.btn_forward_sure, "field 'btn_forward_sure'", Button.class);
    target.text_forward_type = Utils.findRequiredViewAsType(source, R.id.text_forward_type, "field 'text_forward_type'", TextView.class);
    target.text_forward_count = Utils.findRequiredViewAsType(source, R.id.text_forward_count, "field 'text_forward_count'", TextView.class);
    target.addCardNumber = Utils.findRequiredViewAsType(source, R.id.addCardNumber, "field 'addCardNumber'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiXianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail with the exception above
    // instead of nulling fields twice.
    this.target = null;

    target.tvTitle = null;
    target.imageBack = null;
    target.text_right = null;
    target.edit_forward_price = null;
    target.text_forward_balance = null;
    target.text_forward_all = null;
    target.radioGroup = null;
    target.btn_forward_sure = null;
    target.text_forward_type = null;
    target.text_forward_count = null;
    target.addCardNumber = null;
  }
}
