/*
 * Lists order records in a RecyclerView, each row with a price-and-status label and up to six
 * action buttons. onBindViewHolder maps the status string to one of five display states. From that
 * state it sets the label text, the visibility of linearBtn and the visibility of each button.
 * Every button is tagged with the row position and wired to the single listener given to the
 * constructor, which must tell the buttons apart by view and read the tag to find the row.
 * Whole-row clicks go through this adapter's onClick to the optional OnItemClickListener.
 */
package com.wt.kuaipai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.wt.kuaipai.R;
import com.wt.kuaipai.model.MessageModel;

import java.util.ArrayList;

/**
 * Order rows take their label and buttons from the row's order status. The row count comes from
 * mList.
 */
public class ShengOrderAdapter extends RecyclerView.Adapter<ShengOrderAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context mContext;
    private ArrayList<MessageModel> mList;
    /**
     * Shared by all six buttons on every row. It receives the tapped view, whose tag holds the row
     * position.
     */
    private View.OnClickListener clickListener;

    public ShengOrderAdapter(Context context, ArrayList<MessageModel> list,
                             View.OnClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.clickListener = listener;
    }

    @Override
    public ShengOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sheng_order, viewGroup, false);
        ShengOrderAdapter.ViewHolder holder = new ShengOrderAdapter.ViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShengOrderAdapter.ViewHolder viewHolder, int i) {
        // onClick reads this position tag back. It is valid only until the list changes without
        // the row being bound again.
        viewHolder.itemView.setTag(i);

        // Rows are recycled, so clearing first keeps the box at two children instead of adding two
        // more on every bind.
        viewHolder.typeFlex.removeAllViews();

        // Adds two item_order_detail views to each row. They are inflated with no parent, so the
        // root layout attributes in that layout are dropped, and typeFlex gives them default
        // layout params when they are added.
        for (int j = 0; j < 2; j++) {
            @SuppressLint("InflateParams") View flexView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_order_detail, null);

            viewHolder.typeFlex.addView(flexView);
        }

        // The order status picks the branch: "0" pending payment, "1" / "2" pending receipt (paid,
        // shipped), "3" pending review and "4" completed; any other (cancelled) shows no buttons.
        // Each branch sets all six buttons, so a recycled row keeps no stale visibility.
        MessageModel m = mList.get(i);
        String status = String.valueOf(m.getStatus());
        // Example: status "2" fails the "0" test, matches the "1"/"2" test and gives state 1. The
        // label then ends in 待收货, and only textOrderAfter and textOrderSure are shown. Status "5"
        // passes no test and gives state 4.
        int state = status.equals("0") ? 0 : status.equals("1") || status.equals("2") ? 1 : status.equals("3") ? 2
                : status.equals("4") ? 3 : 4;
        // linearBtn is hidden only in state 4. That branch leaves each button's own visibility as
        // the recycled row had it, so hiding the container is what keeps those buttons off screen.
        viewHolder.linearBtn.setVisibility(state < 4 ? View.VISIBLE : View.GONE);
        if (state == 0) {
            // The label is "￥", then the pay price, two spaces and the status word; for example,
            // price 30 gives "￥30  待付款".
            viewHolder.textOrderType.setText("￥" + m.getPay_price() + "  待付款");

            viewHolder.textOrderCancel.setVisibility(View.VISIBLE);

            viewHolder.textOrderPay.setVisibility(View.VISIBLE);

            viewHolder.textOrderAfter.setVisibility(View.GONE);

            viewHolder.textOrderComment.setVisibility(View.GONE);

            viewHolder.textOrderSure.setVisibility(View.GONE);

            viewHolder.textOrderChaComment.setVisibility(View.GONE);

        } else if (state == 1) {
            viewHolder.textOrderType.setText("￥" + m.getPay_price() + "  待收货");

            viewHolder.textOrderCancel.setVisibility(View.GONE);

            viewHolder.textOrderPay.setVisibility(View.GONE);

            viewHolder.textOrderAfter.setVisibility(View.VISIBLE);

            viewHolder.textOrderComment.setVisibility(View.GONE);

            viewHolder.textOrderSure.setVisibility(View.VISIBLE);

            viewHolder.textOrderChaComment.setVisibility(View.GONE);
        } else if (state == 2) {
            viewHolder.textOrderType.setText("￥" + m.getPay_price() + "  待评价");

            viewHolder.textOrderCancel.setVisibility(View.GONE);

            viewHolder.textOrderPay.setVisibility(View.GONE);

            viewHolder.textOrderAfter.setVisibility(View.GONE);

            viewHolder.textOrderComment.setVisibility(View.VISIBLE);

            viewHolder.textOrderSure.setVisibility(View.GONE);

            viewHolder.textOrderChaComment.setVisibility(View.GONE);
        } else if (state == 3) {
            viewHolder.textOrderType.setText("￥" + m.getPay_price() + "  已完成");

            viewHolder.textOrderCancel.setVisibility(View.GONE);

            viewHolder.textOrderPay.setVisibility(View.GONE);

            viewHolder.textOrderAfter.setVisibility(View.GONE);

            viewHolder.textOrderComment.setVisibility(View.GONE);

            viewHolder.textOrderSure.setVisibility(View.GONE);

            viewHolder.textOrderChaComment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textOrderType.setText("￥" + m.getPay_price() + "  已取消");
        }

        // Tags and listeners are set on all six buttons in every state, hidden ones included. A
        // button that becomes visible on a later bind therefore already points at the right row.
        viewHolder.textOrderCancel.setTag(i);
        viewHolder.textOrderCancel.setOnClickListener(clickListener);

        viewHolder.textOrderPay.setTag(i);
        viewHolder.textOrderPay.setOnClickListener(clickListener);

        viewHolder.textOrderSure.setTag(i);
        viewHolder.textOrderSure.setOnClickListener(clickListener);

        viewHolder.textOrderComment.setTag(i);
        viewHolder.textOrderComment.setOnClickListener(clickListener);

        viewHolder.textOrderChaComment.setTag(i);
        viewHolder.textOrderChaComment.setOnClickListener(clickListener);

        viewHolder.textOrderAfter.setTag(i);
        viewHolder.textOrderAfter.setOnClickListener(clickListener);
    }

    //创建ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_order_type)
        TextView textOrderType;
        @BindView(R.id.type_flex)
        FlexboxLayout typeFlex;
        @BindView(R.id.text_order_cancel)
        TextView textOrderCancel;
        @BindView(R.id.text_order_pay)
        TextView textOrderPay;
        @BindView(R.id.text_order_sheng_after)
        TextView textOrderAfter;
        @BindView(R.id.text_order_sure)
        TextView textOrderSure;
        @BindView(R.id.text_order_sheng_comment)
        TextView textOrderComment;
        @BindView(R.id.text_order_cha_comment)
        TextView textOrderChaComment;
        @BindView(R.id.linear_btn)
        LinearLayout linearBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    //声明一个接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //创建点击对象
    private OnItemClickListener mOnItemClickListener = null;

    //设置监听方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        // Row clicks are dropped while no OnItemClickListener has been set.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
}
