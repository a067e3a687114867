/*
 * Fills one row per order from a MessageModel: title, pay_price after a yuan sign, make_start_time
 * formatted as text, and contact_address. Holders look up their four TextViews once. Each bind
 * overwrites all four, so a recycled row never keeps values from the row it showed before.
 */
package com.wt.kuaipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wt.kuaipai.R;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.TimeUtils;

import java.util.ArrayList;

/**
 * Latest orders on the home page: service title, price, visit time and address. Rows are not
 * clickable.
 */
public class MainServiceAdapter extends RecyclerView.Adapter<MainServiceAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<MessageModel> mList;

    public MainServiceAdapter(Context context, ArrayList<MessageModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_service, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MessageModel model = mList.get(position);
        viewHolder.textServiceTitle.setText(model.getTitle());
        // The price shown is pay_price, not the price field that the other adapters here display.
        viewHolder.textServicePrice.setText("￥" + model.getPay_price());
        // HH is the 24-hour clock, so an afternoon time appears as 15:30 rather than 3:30; seconds
        // are dropped.
        viewHolder.textServiceTime.setText(TimeUtils.longTimeToString(model.getMake_start_time(), "yyyy-MM-dd HH:mm"));
        viewHolder.textServiceAddress.setText(model.getContact_address());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textServiceTitle;
        TextView textServicePrice;
        TextView textServiceTime;
        TextView textServiceAddress;

        ViewHolder(View view) {
            super(view);
            textServiceTitle = view.findViewById(R.id.text_main_service_title);
            textServicePrice = view.findViewById(R.id.text_main_service_price);
            textServiceTime = view.findViewById(R.id.text_main_service_time);
            textServiceAddress = view.findViewById(R.id.text_main_service_address);
        }
    }
}
