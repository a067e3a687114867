/*
 * Binds eleven views from a ShangEditFragment layout into that fragment's fields and later clears
 * them, following ButterKnife's Unbinder contract. The constructor looks up each id inside the
 * given source view and casts it to the field's type. unbind() nulls the same eleven fields and
 * can succeed only once.
 */
package com.wt.kuaipai.fragment.shang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class ShangEditFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value marks the bindings as already
   * released.
   */
  private ShangEditFragment target;

  @UiThread
  public ShangEditFragment_ViewBinding(ShangEditFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not the
    // given class, so a layout missing any of these ids fails here instead of leaving a null
    // field; the quoted string names the field in that error.
    target.textDanSubmit = Utils.findRequiredViewAsType(source, R.id.text_dan_submit, "field 'textDanSubmit'", TextView.class);
    target.relativeDanCoupon = Utils.findRequiredViewAsType(source, R.id.relative_dan_coupon, "field 'relativeDanCoupon'", RelativeLayout.class);
    target.relativeDanAddress = Utils.findRequiredViewAsType(source, R.id.relative_dan_address, "field 'relativeDanAddress'", RelativeLayout.class);
    target.textDanTime = Utils.findRequiredViewAsType(source, R.id.text_dan_time, "field 'textDanTime'", TextView.class);
    target.relativeDanService = Utils.findRequiredViewAsType(source, R.id.relative_dan_service, "field 'relativeDanService'", RelativeLayout.class);
    target.textDanService = Utils.findRequiredViewAsType(source, R.id.text_dan_service, "field 'textDanService'", TextView.class);
    target.editDanRemark = Utils.findRequiredViewAsType(source, R.id.edit_dan_remark, "field 'editDanRemark'", EditText.class);
    target.textDanPrice = Utils.findRequiredViewAsType(source, R.id.text_dan_price, "field 'textDanPrice'", TextView.class);
    target.relativeDanTime = Utils.findRequiredViewAsType(source, R.id.relative_dan_time, "field 'relativeDanTime'", RelativeLayout.class);
    target.textDanCoupon = Utils.findRequiredViewAsType(source, R.id.text_dan_coupon, "field 'textDanCoupon'", TextView.class);
    target.imageViewCouponDelete = Utils.findRequiredViewAsType(source, R.id.imageViewCouponDelete, "field 'imageViewCouponDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangEditFragment target = this.target;
    // The first unbind() nulls this.target, so any second call ends here with an exception instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding object no longer
    // points at the fragment even while the clearing runs.
    this.target = null;

    target.textDanSubmit = null;
    target.relativeDanCoupon = null;
    target.relativeDanAddress = null;
    target.textDanTime = null;
    target.relativeDanService = null;
    target.textDanService = null;
    target.editDanRemark = null;
    target.textDanPrice = null;
    target.relativeDanTime = null;
    target.textDanCoupon = null;
    target.imageViewCouponDelete = null;
  }
}
