/*
 * Fills the three view fields of ShengOrderAfterFragment (grid, flex layout and submit text) by id
 * from a source view, and unbind nulls them again. Setting target to null marks the binding as
 * released, so a second unbind throws IllegalStateException.
 */
package com.wt.kuaipai.fragment.renwu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.wt.kuaipai.R;
import com.wt.kuaipai.weight.MyGridview;

public class ShengOrderAfterFragment_ViewBinding implements Unbinder {
  private ShengOrderAfterFragment target;

  @UiThread
  public ShengOrderAfterFragment_ViewBinding(ShengOrderAfterFragment target, View source) {
    this.target = target;

    // Throws if noScrollgridview is missing from source or is not a MyGridview.
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", MyGridview.class);
    target.typeFlex = Utils.findRequiredViewAsType(source, R.id.type_flex, "field 'typeFlex'", FlexboxLayout.class);
    target.textAfterSubmit = Utils.findRequiredViewAsType(source, R.id.text_after_submit, "field 'textAfterSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShengOrderAfterFragment target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noScrollgridview = null;
    target.typeFlex = null;
    target.textAfterSubmit = null;
  }
}
