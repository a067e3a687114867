/*
 * Shows a two-column time and price table with a fixed header row. The adapter reports one more
 * item than the list holds. Position 0 draws the header, and every later position draws the mList
 * entry at position minus one. Row clicks report the adapter position, header included.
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
import com.wt.kuaipai.model.MessageModel;

import java.util.ArrayList;

public class BaoSecondAdapter extends RecyclerView.Adapter<BaoSecondAdapter.ViewHolder>
        implements View.OnClickListener {
    private ArrayList<MessageModel> mList;
    private Context mContext;
    private BaoSecondAdapter.OnItemClickListener mOnItemClickListener = null;

    public BaoSecondAdapter(Context mContext, ArrayList<MessageModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_bao_second, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_bao_time)
        TextView textBaoTime;
        @BindView(R.id.text_bao_price)
        TextView textBaoPrice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.itemView.setTag(position);
        // Example: with three list items there are four rows, and position 2 shows mList.get(1).
        if (position == 0) {
            viewHolder.textBaoTime.setText("时间");
            viewHolder.textBaoPrice.setText("服务价格");
            // Colours are set in both branches because a recycled header holder can be rebound as
            // a data row and the reverse; leaving one branch out would carry grey header styling
            // onto data rows.
            viewHolder.textBaoTime.setTextColor(mContext.getResources().getColor(R.color.grey_main));
            viewHolder.textBaoPrice.setTextColor(mContext.getResources().getColor(R.color.grey_main));
            viewHolder.textBaoTime.setBackgroundColor(mContext.getResources().getColor(R.color.all_bg));
            viewHolder.textBaoPrice.setBackgroundColor(mContext.getResources().getColor(R.color.all_bg));
        } else {
            viewHolder.textBaoTime.setText(mList.get(position-1).getTitle());
            // The price is shown after a ￥ prefix exactly as getPrice returns it, with no number
            // formatting.
            viewHolder.textBaoPrice.setText("￥" + mList.get(position-1).getPrice());
            viewHolder.textBaoTime.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.textBaoPrice.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.textBaoTime.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.textBaoPrice.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still yields one row.
        return mList.size() + 1;
    }

    public void setOnItemClickListener(BaoSecondAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The position passed on counts the header, so listeners must subtract one before indexing
        // mList; position 0 is the header itself.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据

            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
