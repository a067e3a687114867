/*
 * Connects GiftDetailsActivity's view fields to views found by id under a root view, and gives two
 * of them, the back image and the buy button, debounced click listeners. Both listeners call the
 * same onViewClicked with the tapped view, and the activity tells them apart by id. unbind undoes
 * the setup: it clears the target reference, nulls every bound field, then detaches both
 * listeners. Calling it a second time throws.
 */
package com.wt.kuaipai.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;
import com.wt.kuaipai.banner.CustomBanner;

public class GiftDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null here marks the bindings as already released.
     */
    private GiftDetailsActivity target;

    /**
     * These two fields keep the clickable views so unbind can remove their listeners after the
     * activity's own fields are nulled.
     */
    private View view2131755498;
    private View view2131755508;

    @UiThread
    public GiftDetailsActivity_ViewBinding(GiftDetailsActivity target) {
        // Looks up views under the window's decor view, which needs the content view to be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftDetailsActivity_ViewBinding(final GiftDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the given description when the id is missing or the
        // view has another type.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CustomBanner.class);
        view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
        target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
        view2131755498 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view through so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        target.tvTextView = Utils.findRequiredViewAsType(source, R.id.tvTextView, "field 'tvTextView'", TextView.class);
        target.imageShare = Utils.findRequiredViewAsType(source, R.id.imageShare, "field 'imageShare'", ImageView.class);
        target.giftName = Utils.findRequiredViewAsType(source, R.id.giftName, "field 'giftName'", TextView.class);
        target.giftMoney = Utils.findRequiredViewAsType(source, R.id.giftMoney, "field 'giftMoney'", TextView.class);
        target.giftState = Utils.findRequiredViewAsType(source, R.id.giftState, "field 'giftState'", TextView.class);
        target.giftSale = Utils.findRequiredViewAsType(source, R.id.giftSale, "field 'giftSale'", TextView.class);
        target.tvGiftJieSao = Utils.findRequiredViewAsType(source, R.id.tvGiftJieSao, "field 'tvGiftJieSao'", TextView.class);
        target.giftImagePic = Utils.findRequiredViewAsType(source, R.id.giftImagePic, "field 'giftImagePic'", ImageView.class);
        target.giftMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.giftMoreRecyclerView, "field 'giftMoreRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.buttonGiftBuy, "field 'buttonGiftBuy' and method 'onViewClicked'");
        target.buttonGiftBuy = Utils.castView(view, R.id.buttonGiftBuy, "field 'buttonGiftBuy'", Button.class);
        view2131755508 = view;
        // Forwards the same way as the back image; the buy button's id selects buy in
        // onViewClicked.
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
        GiftDetailsActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.imageBack = null;
        target.tvTextView = null;
        target.imageShare = null;
        target.giftName = null;
        target.giftMoney = null;
        target.giftState = null;
        target.giftSale = null;
        target.tvGiftJieSao = null;
        target.giftImagePic = null;
        target.giftMoreRecyclerView = null;
        target.buttonGiftBuy = null;

        // Detaching the listeners drops the references these views hold back to the activity
        // through them.
        view2131755498.setOnClickListener(null);
        view2131755498 = null;
        view2131755508.setOnClickListener(null);
        view2131755508 = null;
    }
}
