/*
 * Binds the views of a CustomTimeChooseDialog and wires its two buttons, then undoes it all on
 * unbind. The constructor looks up two radio buttons, a radio group, a date picker, a time picker
 * and two buttons under a root view and writes them into the dialog's fields. Both buttons route
 * clicks to the dialog's single onViewClicked, which must tell them apart by view. unbind clears
 * every field and listener and can run only once per binding.
 */
package com.wt.kuaipai.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class CustomTimeChooseDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CustomTimeChooseDialog target;

    /**
     * The raw button views are kept so unbind can detach their click listeners after the dialog's
     * fields are already null.
     */
    private View cancelView;
    private View confirmView;

    @UiThread
    public CustomTimeChooseDialog_ViewBinding(CustomTimeChooseDialog target) {
        // Uses the dialog window's decor view as the search root, so the dialog's content must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomTimeChooseDialog_ViewBinding(final CustomTimeChooseDialog target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException, naming the quoted field, if the id is
        // absent or the view is of another type.
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
        target.timeChooseRadioGroup = Utils.findRequiredViewAsType(source, R.id.timeChooseRadioGroup, "field 'timeChooseRadioGroup'", RadioGroup.class);
        target.dataPicker = Utils.findRequiredViewAsType(source, R.id.dataPicker, "field 'dataPicker'", DatePicker.class);
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
        View view;
        // Looked up as a plain View first because the same object is both cast into the field and
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.btCancel, "field 'btCancel' and method 'onViewClicked'");
        target.btCancel = Utils.castView(view, R.id.btCancel, "field 'btCancel'", Button.class);
        cancelView = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
        // handled, so a fast double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btQueRen, "field 'btQueRen' and method 'onViewClicked'");
        target.btQueRen = Utils.castView(view, R.id.btQueRen, "field 'btQueRen'", Button.class);
        confirmView = view;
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
        CustomTimeChooseDialog target = this.target;
        // A second unbind call fails here instead of silently nulling already-cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rb1 = null;
        target.rb2 = null;
        target.timeChooseRadioGroup = null;
        target.dataPicker = null;
        target.timePicker = null;
        target.btCancel = null;
        target.btQueRen = null;

        // Removing the listeners drops the anonymous classes' references to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
