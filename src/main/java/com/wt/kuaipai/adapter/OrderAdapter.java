/*
 * Maps each order's status to one of six display states and shows, for each state, a price line
 * with a state word and only the action buttons that state allows. Every button and the item view
 * carry the row position as a tag. Button clicks go to the listener given to the constructor. Item
 * clicks go to onClick here, which passes the view and position on to the OnItemClickListener once
 * one is set with setOnItemClickListener.
 */
package com.wt.kuaipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.model.MessageModel;

import java.util.ArrayList;

/**
 * Lists orders whose buttons and state text follow the row's order status; the item count comes
 * from mList. The adapter is also the click listener of every item view.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * This is null until setOnItemClickListener is called, and onClick ignores item clicks until
     * then.
     */
    private OnItemClickListener mOnItemClickListener = null;

    private Context mContext;
    /**
     * The list is held by reference, not copied, so changes to the caller's list show after the
     * adapter is notified; its size is the item count.
     */
    private ArrayList<MessageModel> mList;

    /**
     * Shared by all eight action buttons; each button carries its row position as an Integer tag
     * for this listener to read.
     */
    private View.OnClickListener clickListener;

    public OrderAdapter(Context mContext, ArrayList<MessageModel> mList, View.OnClickListener clickListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.clickListener = clickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);

        // The adapter handles item-view clicks itself and reads the position from the tag set in
        // onBindViewHolder, so the tag must be set before any click.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // The tag is the position at bind time, boxed as an Integer; onClick unboxes it with an
        // int cast.
        viewHolder.itemView.setTag(position);
        // The order status picks the branch: "0" unpaid; "1", "2" paid, before or in service; "3"
        // served, to confirm; "4" after-sales open; "5", "6" to comment or commented; else cancelled.
        MessageModel m = mList.get(position);
        String status = String.valueOf(m.getStatus());
        // Worked example: status 2 gives "2", which fails the "0" test and matches "2", so the
        // state is 1 and the row shows the in-service text with textOrderAfter, textOrderMap and
        // textOrderBu visible. Status 9 matches no test and falls through to 5.
        int state = status.equals("0") ? 0 : status.equals("1") || status.equals("2") ? 1 : status.equals("3") ? 2
                : status.equals("4") ? 3 : status.equals("5") || status.equals("6") ? 4 : 5;
        // State 5 hides the whole button bar, so its branch below changes only the state text.
        viewHolder.linearBtn.setVisibility(state < 5 ? View.VISIBLE : View.GONE);

        // Each of states 0 to 4 sets all eight buttons explicitly because holders are recycled;
        // leaving one out would keep the visibility from the order last bound to this holder.
        if (state == 0) {
            viewHolder.textOrderType.setText("￥" + m.getPay_price() + "  待支付");
            viewHolder.textOrderCancel.setVisibility(View.VISIBLE);
            viewHolder.textOrderPay.setVisibility(View.VISIBLE);

            viewHolder.textOrderAfter.setVisibility(View.GONE);
            viewHolder.textOrderSuccess.setVisibility(View.GONE);
            viewHolder.textOrderComment.setVisibility(View.GONE);
            viewHolder.textOrderAfterSure.setVisibility(View.GONE);
            viewHolder.textOrderMap.setVisibility(View.GONE);
            viewHolder.textOrderBu.setVisibility(View.GONE);
        } else if (state == 1) {
            viewHolder.textOrderType.setText("￥" + m.getPay_price() + "  待服务");
            viewHolder.textOrderCancel.setVisibility(View.GONE);
            viewHolder.textOrderPay.setVisibility(View.GONE);

            viewHolder.textOrderAfter.setVisibility(View.VISIBLE);
            viewHolder.textOrderSuccess.setVisibility(View.GONE);
            viewHolder.textOrderComment.setVisibility(View.GONE);
            viewHolder.textOrderAfterSure.setVisibility(View.GONE);
            viewHolder.textOrderMap.setVisibility(View.VISIBLE);
            viewHolder.textOrderBu.setVisibility(View.VISIBLE);

        } else if (state == 2) {
            viewHolder.textOrderType.setText("￥" + m.getPay_price() + "  待确认");
            viewHolder.textOrderCancel.setVisibility(View.GONE);
            viewHolder.textOrderPay.setVisibility(View.GONE);

            viewHolder.textOrderAfter.setVisibility(View.VISIBLE);
            viewHolder.textOrderSuccess.setVisibility(View.VISIBLE);
            viewHolder.textOrderComment.setVisibility(View.GONE);
            viewHolder.textOrderAfterSure.setVisibility(View.GONE);
            viewHolder.textOrderMap.setVisibility(View.GONE);
            viewHolder.textOrderBu.setVisibility(View.GONE);

        } else if (state == 3) {
            viewHolder.textOrderType.setText("￥" + m.getPay_price() + "  售后中");
            viewHolder.textOrderCancel.setVisibility(View.GONE);
            viewHolder.textOrderPay.setVisibility(View.GONE);

            viewHolder.textOrderAfter.setVisibility(View.GONE);
            viewHolder.textOrderSuccess.setVisibility(View.GONE);
            viewHolder.textOrderComment.setVisibility(View.GONE);
            viewHolder.textOrderAfterSure.setVisibility(View.VISIBLE);
            viewHolder.textOrderMap.setVisibility(View.GONE);
            viewHolder.textOrderBu.setVisibility(View.GONE);
        } else if (state == 4) {
            viewHolder.textOrderType.setText("￥" + m.getPay_price() + "  已完成");
            viewHolder.textOrderCancel.setVisibility(View.GONE);
            viewHolder.textOrderPay.setVisibility(View.GONE);

            viewHolder.textOrderAfter.setVisibility(View.GONE);
            viewHolder.textOrderSuccess.setVisibility(View.GONE);
            viewHolder.textOrderComment.setVisibility(View.VISIBLE);
            viewHolder.textOrderAfterSure.setVisibility(View.GONE);
            viewHolder.textOrderMap.setVisibility(View.GONE);
            viewHolder.textOrderBu.setVisibility(View.GONE);
        } else {
            viewHolder.textOrderType.setText("￥" + m.getPay_price() + "  已取消");
        }


        // All eight buttons get the position and the shared listener whether they are visible or
        // not. Because one listener serves every button, it is handed the clicked view, from which
        // it can tell which button was pressed.
        viewHolder.textOrderCancel.setTag(position);
        viewHolder.textOrderCancel.setOnClickListener(clickListener);
        viewHolder.textOrderPay.setTag(position);
        viewHolder.textOrderPay.setOnClickListener(clickListener);

        viewHolder.textOrderBu.setTag(position);
        viewHolder.textOrderBu.setOnClickListener(clickListener);
        viewHolder.textOrderMap.setTag(position);
        viewHolder.textOrderMap.setOnClickListener(clickListener);

        viewHolder.textOrderAfterSure.setTag(position);
        viewHolder.textOrderAfterSure.setOnClickListener(clickListener);
        viewHolder.textOrderComment.setTag(position);
        viewHolder.textOrderComment.setOnClickListener(clickListener);
        viewHolder.textOrderSuccess.setTag(position);
        viewHolder.textOrderSuccess.setOnClickListener(clickListener);
        viewHolder.textOrderAfter.setTag(position);
        viewHolder.textOrderAfter.setOnClickListener(clickListener);

    }
/************************************************ 设置监听接口 *************************************************************/
    public void setOnItemClickListener(OnItemClickListener listener) {
        // This replaces any earlier listener, and passing null turns item clicks off.
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View view) {
        // The null check lets the list work before a listener is set. A view without a tag would
        // throw NullPointerException on the int cast.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }


    /**
     * The fields are package-private so the binding class in this package can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_order_type)
        TextView textOrderType;
        @BindView(R.id.text_order_cancel)
        TextView textOrderCancel;
        @BindView(R.id.text_order_pay)
        TextView textOrderPay;
        @BindView(R.id.text_order_after)
        TextView textOrderAfter;
        @BindView(R.id.text_order_bu)
        TextView textOrderBu;
        @BindView(R.id.text_order_map)
        TextView textOrderMap;
        @BindView(R.id.text_order_success)
        TextView textOrderSuccess;
        @BindView(R.id.text_order_after_sure)
        TextView textOrderAfterSure;
        @BindView(R.id.text_order_comment)
        TextView textOrderComment;
        @BindView(R.id.linear_btn)
        LinearLayout linearBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            /** 初始化view控件 */
            ButterKnife.bind(this, itemView);
        }

    }

    /** item 单击事件接口 */
    public interface OnItemClickListener {
        /**
         * view is the clicked item view, and position is its bound position taken from the tag.
         */
        void onItemClick(View view, int position);
    }


}
