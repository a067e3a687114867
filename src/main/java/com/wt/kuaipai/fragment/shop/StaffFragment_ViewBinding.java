package com.wt.kuaipai.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

/**
 * Connects StaffFragment's seven view fields to their views by id in the given source view, and
 * clears them in unbind. findRequiredViewAsType throws an exception naming the field when an id is
 * missing or its view has the wrong type, so the layout must hold all seven ids. Calling unbind a
 * second time throws IllegalStateException, because the target is cleared on the first call.
 */
public class StaffFragment_ViewBinding implements Unbinder {
    private StaffFragment target;

    @UiThread
    public StaffFragment_ViewBinding(StaffFragment target, View source) {
        this.target = target;

        target.recyclerStaff = Utils.findRequiredViewAsType(source, R.id.recycler_staff, "field 'recyclerStaff'", RecyclerView.class);
        target.textStaffZai = Utils.findRequiredViewAsType(source, R.id.text_staff_zai, "field 'textStaffZai'", TextView.class);
        target.textStaffZhi = Utils.findRequiredViewAsType(source, R.id.text_staff_zhi, "field 'textStaffZhi'", TextView.class);
        target.textStaffShi = Utils.findRequiredViewAsType(source, R.id.text_staff_shi, "field 'textStaffShi'", TextView.class);
        target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
        target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
        // The back control is looked up as an ImageView, so the view with this id in the layout
        // must be one.
        target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StaffFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call fail at the null check above.
        this.target = null;

        target.recyclerStaff = null;
        target.textStaffZai = null;
        target.textStaffZhi = null;
        target.textStaffShi = null;
        target.textRight = null;
        target.textTop = null;
        target.imageBack = null;
    }
}
