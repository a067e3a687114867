/*
 * Shows wallet detail entries from a list of DetailModel in a RecyclerView, one item_wallet row
 * per entry. onCreateViewHolder inflates the row and makes the adapter its click listener.
 * onBindViewHolder fills the row and stores its position as the row's tag. onClick reads that tag
 * back and hands it to the registered OnItemClickListener. The constructor keeps the list by
 * reference, so later changes to it show only after the adapter is notified.
 */
package com.wt.kuaipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.info.DetailModel;
import com.wt.kuaipai.utils.TimeUtils;

import java.util.ArrayList;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private ArrayList<DetailModel> mList;
    private Context mContext;

    public WalletAdapter(Context context, ArrayList<DetailModel> list) {
        mContext = context;
        mList = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallet, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        // One shared listener serves every row, and the row's tag tells onClick which position was
        // clicked.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Set again on every bind, so a recycled row reports its current position and not the one
        // it was first bound at.
        holder.itemView.setTag(position);
        DetailModel model = mList.get(position);

        // Type "2" is shown as a negative amount in black, and every other type as a positive
        // amount in orange. For example, "15.00" with type "2" shows "-15.00", while "-15.00" is
        // kept unchanged because it already contains a minus sign. A null type or amount throws
        // NullPointerException.
        if (mList.get(position).getType().equals("2")) {
            String money = model.getUser_money();
            if (money.contains("-")) {
                holder.textWalletPrice.setText(money);
            } else {
                holder.textWalletPrice.setText("-" + money);
            }
            holder.textWalletPrice.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            String mon = model.getUser_money();
            // Same rule with a plus sign: "8" becomes "+8", and "+8" is kept as it is.
            if (mon.contains("+")) {
                holder.textWalletPrice.setText(mon);
            } else {
                holder.textWalletPrice.setText("+" + mon);
            }
            holder.textWalletPrice.setTextColor(mContext.getResources().getColor(R.color.orange));
        }

        holder.textDetailType.setText(mList.get(position).getDescribe());
        holder.textDetailTime.setText(TimeUtils.longTimeToString(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
        // The content line is hidden for every row.
        holder.textWalletContent.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Relies on the Integer tag set in onBindViewHolder, which the cast unboxes back to the row
     * position.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_wallet_price)
        TextView textWalletPrice;
        @BindView(R.id.text_wallet_content)
        TextView textWalletContent;
        @BindView(R.id.text_detail_type)
        TextView textDetailType;
        @BindView(R.id.text_detail_time)
        TextView textDetailTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
