/*
 * Shows gift packages on sale in a RecyclerView, each row with a title, a description, the current
 * price, a struck-through old price, an icon, and buy and share actions. Rows are inflated from
 * gift_shop_item and filled by showViewHolder from the list inherited from the superclass. Clicks
 * are passed back to the hosting activity with the row's position, so this adapter must be created
 * with a BuyVip1Activity as its context.
 */
package com.wt.kuaipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.add.activity.BuyVip1Activity;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.info.GiftInfo;
import com.wt.kuaipai.utils.ImageUtil;

import java.util.List;

/**
 * Document: 立即购买的gift adapter
 */

public class GiftAdapter extends OnBindRecyclerAdapter<GiftInfo> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvLiBaoTitle)
        TextView tvLiBaoTitle;
        @BindView(R.id.imageBuyShare)
        TextView imageBuyShare;
        @BindView(R.id.tvLiBaoContent)
        TextView tvLiBaoContent;
        @BindView(R.id.tvNewMoney)
        TextView tvNewMoney;
        @BindView(R.id.tvOldMoney)
        TextView tvOldMoney;
        @BindView(R.id.buttonBuy)
        Button buttonBuy;
        @BindView(R.id.giftImagePic)
        ImageView giftImagePic;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    public GiftAdapter(Context context, List<GiftInfo> list) {
        super(context, list);
    }


    @Override
    protected RecyclerView.ViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gift_shop_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void showViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;
        final GiftInfo giftInfo = list.get(position);

        vh.tvLiBaoTitle.setText(giftInfo.getTitle());
        vh.tvLiBaoContent.setText(giftInfo.getDescription());
        vh.tvNewMoney.setText(giftInfo.getCon_price());
        String oldPrice = giftInfo.getPrice();
        // The span covers the whole old price: for "199" it runs from 0 to 3, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end from being struck
        // through.
        SpannableString sp = new SpannableString(oldPrice);
        sp.setSpan(new StrikethroughSpan(), 0, oldPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vh.tvOldMoney.setText(sp, TextView.BufferType.SPANNABLE);


        // The image address is Config.IP followed by the item's icon value.
        ImageUtil.getInstance().loadImageNoTransformation(context, vh.giftImagePic, 0, Config.IP + giftInfo.getIcon());

        // The position is read when the click happens rather than captured at bind time, so it
        // stays correct after rows move; it is -1 (NO_POSITION) if the holder is no longer bound.
        // The cast throws ClassCastException if the context is not a BuyVip1Activity.
        vh.buttonBuy.setOnClickListener(v -> {
            BuyVip1Activity buyVip1Activity = (BuyVip1Activity) context;
            buyVip1Activity.buy(vh.getAdapterPosition());
        });

        vh.imageBuyShare.setOnClickListener(v -> {
            BuyVip1Activity buyVip1Activity = (BuyVip1Activity) context;
            buyVip1Activity.shareApp(v, vh.getAdapterPosition());
        });

    }

    @Override
    protected void updateViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {

    }
}
