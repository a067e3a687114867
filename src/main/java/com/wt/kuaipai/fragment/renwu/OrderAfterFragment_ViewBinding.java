/*
 * ButterKnife binding for OrderAfterFragment: the constructor finds the noScrollgridview grid by
 * id in source and stores it in the fragment, throwing if it is missing or of the wrong type;
 * unbind nulls it and forgets the target.
 */
package com.wt.kuaipai.fragment.renwu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;
import com.wt.kuaipai.weight.MyGridview;

public class OrderAfterFragment_ViewBinding implements Unbinder {
    private OrderAfterFragment target;

    @UiThread
    public OrderAfterFragment_ViewBinding(OrderAfterFragment target, View source) {
        this.target = target;

        target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", MyGridview.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderAfterFragment target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noScrollgridview = null;
    }
}
