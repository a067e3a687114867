/*
 * Looks up each of the eighteen views DanFragment needs in an inflated layout by resource id,
 * stores them in the fragment's fields, and clears those fields again on unbind. The constructor
 * must run on the UI thread with a root view that contains every one of these ids. A missing id,
 * or a view of another type, stops binding with an exception that names the field. unbind may run
 * only once per instance; afterwards the fragment holds no references to the bound views.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

/**
 * Implements Unbinder so its owner can release the fragment's view references through a single
 * unbind call.
 */
public class DanFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null state is what marks the bindings as
     * already cleared.
     */
    private DanFragment target;

    /**
     * Each lookup searches source by id and casts the result to the given class. The quoted string
     * is only the label used in the error when the view is absent, so the order of lookups decides
     * only which missing view is reported first.
     */
    @UiThread
    public DanFragment_ViewBinding(DanFragment target, View source) {
        this.target = target;

        target.textDanSubmit = Utils.findRequiredViewAsType(source, R.id.text_dan_submit, "field 'textDanSubmit'", TextView.class);
        target.relativeDanCoupon = Utils.findRequiredViewAsType(source, R.id.relative_dan_coupon, "field 'relativeDanCoupon'", RelativeLayout.class);
        target.textDanJian = Utils.findRequiredViewAsType(source, R.id.text_dan_jian, "field 'textDanJian'", TextView.class);
        target.textDanContent = Utils.findRequiredViewAsType(source, R.id.text_dan_content, "field 'textDanContent'", TextView.class);
        target.textDanJia = Utils.findRequiredViewAsType(source, R.id.text_dan_jia, "field 'textDanJia'", TextView.class);
        target.textDanTime = Utils.findRequiredViewAsType(source, R.id.text_dan_time, "field 'textDanTime'", TextView.class);
        target.editDanRemark = Utils.findRequiredViewAsType(source, R.id.edit_dan_remark, "field 'editDanRemark'", EditText.class);
        target.textDanPrice = Utils.findRequiredViewAsType(source, R.id.text_dan_price, "field 'textDanPrice'", TextView.class);
        target.relativeDanTime = Utils.findRequiredViewAsType(source, R.id.relative_dan_time, "field 'relativeDanTime'", RelativeLayout.class);
        target.buySwitch = Utils.findRequiredViewAsType(source, R.id.buySwitch, "field 'buySwitch'", Switch.class);
        target.textQingJiePrice = Utils.findRequiredViewAsType(source, R.id.textQingJiePrice, "field 'textQingJiePrice'", TextView.class);
        target.couponLinearLayout = Utils.findRequiredViewAsType(source, R.id.couponLinearLayout, "field 'couponLinearLayout'", LinearLayout.class);
        target.chooseEndTimeLinear = Utils.findRequiredViewAsType(source, R.id.chooseEndTimeLinear, "field 'chooseEndTimeLinear'", LinearLayout.class);
        target.textDanEndTime = Utils.findRequiredViewAsType(source, R.id.textDanEndTime, "field 'textDanEndTime'", TextView.class);
        target.imageViewCouponDelete = Utils.findRequiredViewAsType(source, R.id.imageViewCouponDelete, "field 'imageViewCouponDelete'", ImageView.class);
        target.tvYouHuiName = Utils.findRequiredViewAsType(source, R.id.tvYouHuiName, "field 'tvYouHuiName'", TextView.class);
        target.tvUseQingJie = Utils.findRequiredViewAsType(source, R.id.tvUseQingJie, "field 'tvUseQingJie'", TextView.class);
        target.baolenLayout = Utils.findRequiredViewAsType(source, R.id.baolenLayout, "field 'baolenLayout'", RelativeLayout.class);
    }

    /**
     * Copies target and nulls the field before clearing anything, so a second call sees null and
     * throws IllegalStateException instead of running again. Subclasses that override this must
     * call it, as CallSuper marks.
     */
    @Override
    @CallSuper
    public void unbind() {
        DanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every bound field back to null leaves the fragment holding no references to the
        // old view tree, so those views can be released even while the fragment object lives on.
        target.textDanSubmit = null;
        target.relativeDanCoupon = null;
        target.textDanJian = null;
        target.textDanContent = null;
        target.textDanJia = null;
        target.textDanTime = null;
        target.editDanRemark = null;
        target.textDanPrice = null;
        target.relativeDanTime = null;
        target.buySwitch = null;
        target.textQingJiePrice = null;
        target.couponLinearLayout = null;
        target.chooseEndTimeLinear = null;
        target.textDanEndTime = null;
        target.imageViewCouponDelete = null;
        target.tvYouHuiName = null;
        target.tvUseQingJie = null;
        target.baolenLayout = null;
    }
}
