/*
 * Lists coupons from MessageModel items in a RecyclerView. onBindViewHolder picks the amount to
 * display by coupon type: type 2 uses val2 as a discount, and every other type uses val3 as an
 * amount off. Both cases show the threshold from getManzu. Each row also shows title, shop and a
 * validity range formatted from the start and end times. Clicking a row passes its bound position
 * to the optional OnItemClickListener.
 */
package com.wt.kuaipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.TimeUtils;

import java.util.ArrayList;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder>
        implements View.OnClickListener {
    private ArrayList<MessageModel> mList;
    private Context mContext;
    private CouponAdapter.OnItemClickListener mOnItemClickListener = null;

    public CouponAdapter(Context mContext, ArrayList<MessageModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_coupon, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        // Every row sends its clicks to this adapter, which forwards them only when a listener is
        // set.
        view.setOnClickListener(this);
        return vh;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_coupon_money)
        TextView textCouponMoney;
        @BindView(R.id.text_coupon_man)
        TextView textCouponMan;
        @BindView(R.id.text_coupon_shop)
        TextView textCouponShop;
        @BindView(R.id.text_coupon_title)
        TextView textCouponTitle;
        @BindView(R.id.text_coupon_time)
        TextView textCouponTime;
        @BindView(R.id.relative_coupon_bg)
        RelativeLayout relativeCouponBg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        MessageModel messageModel = mList.get(position);
        // The position tag is rewritten on each bind so that recycled rows report their current
        // item.
        viewHolder.itemView.setTag(position);
        // Only the exact value 2 takes this branch; 0, 1 or any unknown type is shown as an amount
        // off using val3.
        if (messageModel.getType() == 2) {
            //折扣
            viewHolder.textCouponMoney.setText(messageModel.getVal2());
            // The embedded newline puts the threshold and the discount on separate lines.
            viewHolder.textCouponMan.setText("满 " + messageModel.getManzu() + " \n折 " + messageModel.getVal2());
        } else {
            //减
            viewHolder.textCouponMoney.setText(messageModel.getVal3());
            viewHolder.textCouponMan.setText("满 " + messageModel.getManzu() + " \n减 " + messageModel.getVal3());
        }

        viewHolder.textCouponTitle.setText(messageModel.getUse_range_title());
        viewHolder.textCouponShop.setText(messageModel.getTitle());
        // Both times use the same day-only pattern, so a coupon that starts and ends on one day
        // shows the same date twice.
        viewHolder.textCouponTime.setText("有效期 "
                + TimeUtils.longTimeToString(messageModel.getStart_time(), "yyyy-MM-dd") + "至"
                + TimeUtils.longTimeToString(messageModel.getEnd_time(), "yyyy-MM-dd"));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(CouponAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The cast relies on the Integer tag that onBindViewHolder sets on every row.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据

            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
