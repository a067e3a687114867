/*
 * Connects SafeActivity's annotated fields to the views in its layout and routes clicks on five of
 * them to onViewClicked. The constructor looks each id up in the source view and fails if one is
 * absent or of the wrong type. It keeps the clickable views in its own fields so unbind can detach
 * their listeners later. unbind clears those listeners and every field it set on the activity, and
 * may succeed only once.
 */
package com.wt.kuaipai.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class SafeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind; a null value marks the bindings as already released.
     */
    private SafeActivity target;

    /**
     * Each of these holds one view that received a click listener, in the order imageBack,
     * baseLinearLayout, phoneLinearLayout, loginLinearLayout, payLinearLayout, so unbind can
     * remove the listener later.
     */
    private View view2131755353;
    private View view2131755642;
    private View view2131755711;
    private View view2131755712;
    private View view2131755714;

    @UiThread
    public SafeActivity_ViewBinding(SafeActivity target) {
        // For an activity, its window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SafeActivity_ViewBinding(final SafeActivity target, View source) {
        this.target = target;

        View view;
        // The description string becomes part of the error message when the view is missing,
        // naming both the field and the click method that needed it.
        view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
        target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
        view2131755353 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run onViewClicked twice; the clicked view is forwarded, which lets
        // onViewClicked switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views used only as fields are found and cast in one call, with no listener attached.
        target.textTop = Utils.findRequiredViewAsType(source, R.id.textTop, "field 'textTop'", TextView.class);
        target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
        target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.baseLinearLayout, "field 'baseLinearLayout' and method 'onViewClicked'");
        target.baseLinearLayout = Utils.castView(view, R.id.baseLinearLayout, "field 'baseLinearLayout'", LinearLayout.class);
        view2131755642 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.phoneLinearLayout, "field 'phoneLinearLayout' and method 'onViewClicked'");
        target.phoneLinearLayout = Utils.castView(view, R.id.phoneLinearLayout, "field 'phoneLinearLayout'", LinearLayout.class);
        view2131755711 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLoginPassword = Utils.findRequiredViewAsType(source, R.id.tvLoginPassword, "field 'tvLoginPassword'", TextView.class);
        view = Utils.findRequiredView(source, R.id.loginLinearLayout, "field 'loginLinearLayout' and method 'onViewClicked'");
        target.loginLinearLayout = Utils.castView(view, R.id.loginLinearLayout, "field 'loginLinearLayout'", LinearLayout.class);
        view2131755712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPayPassword = Utils.findRequiredViewAsType(source, R.id.tvPayPassword, "field 'tvPayPassword'", TextView.class);
        view = Utils.findRequiredView(source, R.id.payLinearLayout, "field 'payLinearLayout' and method 'onViewClicked'");
        target.payLinearLayout = Utils.castView(view, R.id.payLinearLayout, "field 'payLinearLayout'", LinearLayout.class);
        view2131755714 = view;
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
        SafeActivity target = this.target;
        // A second unbind fails fast instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views; all eleven bound fields
        // are reset.
        target.imageBack = null;
        target.textTop = null;
        target.textRight = null;
        target.relativeTop = null;
        target.baseLinearLayout = null;
        target.tvPhoneNumber = null;
        target.phoneLinearLayout = null;
        target.tvLoginPassword = null;
        target.loginLinearLayout = null;
        target.tvPayPassword = null;
        target.payLinearLayout = null;

        // Listeners are removed before the references are dropped, since each listener captures
        // the activity as target.
        view2131755353.setOnClickListener(null);
        view2131755353 = null;
        view2131755642.setOnClickListener(null);
        view2131755642 = null;
        view2131755711.setOnClickListener(null);
        view2131755711 = null;
        view2131755712.setOnClickListener(null);
        view2131755712 = null;
        view2131755714.setOnClickListener(null);
        view2131755714 = null;
    }
}
