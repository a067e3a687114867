/*
 * Lists gift package orders, showing the order number, status text, icon, name with description,
 * and price, with two action buttons whose meaning depends on the status. Rows come from gift_item
 * and are filled by showViewHolder from the inherited list. Status 0 offers cancel, which calls
 * deleteGift on the hosting GiftPackActivity, and pay, which opens PayGiftDetailsActivity with the
 * item. Status 1 offers a logistics screen and a receipt button whose click returns at once.
 */
package com.wt.kuaipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.add.activity.GiftPackActivity;
import com.wt.kuaipai.add.activity.PayGiftDetailsActivity;
import com.wt.kuaipai.add.activity.WuLiuActivity;
import com.wt.kuaipai.info.GiftInfo;
import com.wt.kuaipai.utils.ImageUtil;

import java.util.List;

/**
 * Document: 订单状态的礼包adapter
 */

public class GiftListAdapter extends OnBindRecyclerAdapter<GiftInfo> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvOrderNumber)
        TextView tvOrderNumber;
        @BindView(R.id.tvOrderState)
        TextView tvOrderState;
        @BindView(R.id.ivGiftPic)
        ImageView ivGiftPic;
        @BindView(R.id.tvGiftName)
        TextView tvGiftName;
        @BindView(R.id.tvOrderMoney)
        TextView tvOrderMoney;
        @BindView(R.id.tvCancelOrder)
        TextView tvCancelOrder;
        @BindView(R.id.tvOrderPay)
        TextView tvOrderPay;
        @BindView(R.id.giftRelativeLayout)
        RelativeLayout relativeLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public GiftListAdapter(Context context, List<GiftInfo> list) {
        super(context, list);
    }

    @Override
    protected RecyclerView.ViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gift_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void showViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        final GiftInfo giftInfo = list.get(position);

        // The click lambdas below capture this value, so each listener acts on the status seen at
        // this bind; a rebind installs new listeners.
        int status = giftInfo.getStatus();

        // Only statuses 0 and 1 set these three texts; for example, status 1 gives the labels for
        // viewing logistics and confirming receipt, with the paid state text.
        switch (status) {
            case 0:
                vh.tvCancelOrder.setText("取消订单");
                vh.tvOrderPay.setText("支付");
                vh.tvOrderState.setText("待付款");
                break;
            case 1:
                vh.tvCancelOrder.setText("查看物流");
                vh.tvOrderPay.setText("确认收货");
                vh.tvOrderState.setText("已付款");
                break;
        }

        vh.tvOrderNumber.setText("订单号: " + giftInfo.getOrder_number());
        ImageUtil.getInstance().loadImageNoTransformation(context, vh.ivGiftPic, 0, "http://www.shop.example" + giftInfo.getIcon());
        // Title and description are shown on two lines of one view.
        vh.tvGiftName.setText(giftInfo.getTitle() + "\n" + giftInfo.getDescription());
        vh.tvOrderMoney.setText("￥ " + giftInfo.getPrice());

        // For status 1 this listener stays; for any other status it is replaced below, because a
        // view holds one click listener at a time.
        vh.tvCancelOrder.setOnClickListener(v -> {
            Intent intent = new Intent(context, WuLiuActivity.class);
            context.startActivity(intent);
        });

        vh.relativeLayout.setOnClickListener(v -> {

        });

        vh.tvOrderPay.setOnClickListener(v -> {
            // For status 1, which is shown as paid, the pay button returns at once.
            if (status == 1) return;
            //跳转到支付页面

            Intent intent = new Intent(context, PayGiftDetailsActivity.class);
            // The item is read again at click time through getAdapterPosition and sent as the
            // Parcelable extra "chooseGift"; the cast needs GiftInfo to be Parcelable, or it
            // throws ClassCastException.
            intent.putExtra("chooseGift", (Parcelable) list.get(vh.getAdapterPosition()));
            context.startActivity(intent);
        });

        // Only an unpaid order is cancelled; a paid one keeps "查看物流" (above).
        if (status != 1) vh.tvCancelOrder.setOnClickListener(v -> {
            // The cast throws ClassCastException unless the context is a GiftPackActivity.
            // deleteGift receives the row's current position, which is -1 if the holder is no
            // longer bound.
            GiftPackActivity giftPackActivity = (GiftPackActivity) context;
            giftPackActivity.deleteGift(vh.getAdapterPosition());
        });




    }

    @Override
    protected void updateViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

    }
}
