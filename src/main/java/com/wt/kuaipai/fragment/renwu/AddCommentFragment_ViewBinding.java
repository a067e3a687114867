/*
 * ButterKnife binding for AddCommentFragment. The constructor finds each bound view by id in
 * source and stores it in the matching fragment field, typed as declared; a missing or wrong-typed
 * view throws. unbind sets those fields back to null and forgets the target, so each binding can
 * be cleared only once.
 */
package com.wt.kuaipai.fragment.renwu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;
import com.wt.kuaipai.weight.MyGridview;
import com.wt.kuaipai.weight.RatingBar;

public class AddCommentFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to tell a first call from a repeat.
     */
    private AddCommentFragment target;

    @UiThread
    public AddCommentFragment_ViewBinding(AddCommentFragment target, View source) {
        this.target = target;

        // The description string names the field in the error thrown when the view is missing.
        target.bottomGood = Utils.findRequiredViewAsType(source, R.id.bottom_good, "field 'bottomGood'", RadioButton.class);
        target.bottomCenter = Utils.findRequiredViewAsType(source, R.id.bottom_center, "field 'bottomCenter'", RadioButton.class);
        target.bottomFail = Utils.findRequiredViewAsType(source, R.id.bottom_fail, "field 'bottomFail'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.starTime = Utils.findRequiredViewAsType(source, R.id.star_time, "field 'starTime'", RatingBar.class);
        target.starZhi = Utils.findRequiredViewAsType(source, R.id.star_zhi, "field 'starZhi'", RatingBar.class);
        target.starTai = Utils.findRequiredViewAsType(source, R.id.star_tai, "field 'starTai'", RatingBar.class);
        target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", MyGridview.class);
        target.textAfterSubmit = Utils.findRequiredViewAsType(source, R.id.text_after_submit, "field 'textAfterSubmit'", TextView.class);
        // editTextContent is bound as a TextView, matching the fragment's field type.
        target.editTextContent = Utils.findRequiredViewAsType(source, R.id.editTextContent, "field 'editTextContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCommentFragment target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomGood = null;
        target.bottomCenter = null;
        target.bottomFail = null;
        target.radioGroup = null;
        target.starTime = null;
        target.starZhi = null;
        target.starTai = null;
        target.noScrollgridview = null;
        target.textAfterSubmit = null;
        target.editTextContent = null;
    }
}
