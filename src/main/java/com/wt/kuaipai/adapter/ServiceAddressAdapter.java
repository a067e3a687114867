/*
 * Binds each tip's name and hot_name on two lines and reports taps with the tip's position. The
 * adapter is the click listener for every row view. The position travels from onBindViewHolder to
 * onClick through the item view's tag.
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

import java.util.ArrayList;

/**
 * Input tips of the address search: the place name (name) over its street (hot_name).
 */
public class ServiceAddressAdapter extends RecyclerView.Adapter<ServiceAddressAdapter.ViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private ArrayList<MessageModel> mList;
    private OnItemClickListener mOnItemClickListener = null;

    public ServiceAddressAdapter(Context context, ArrayList<MessageModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_service_address, viewGroup, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Both fields are set on every bind, so a recycled row never keeps text from its last tip;
        // a null field just leaves that line empty.
        MessageModel model = mList.get(position);
        // onClick unboxes this Integer, so it must be written before the row can be tapped.
        viewHolder.itemView.setTag(position);
        viewHolder.textAddressName.setText(model.getName());
        viewHolder.textAddressStreet.setText(model.getHot_name());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textAddressName;
        TextView textAddressStreet;

        ViewHolder(View view) {
            super(view);
            textAddressName = view.findViewById(R.id.text_address_name);
            textAddressStreet = view.findViewById(R.id.text_address_street);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // No listener means the tap is ignored; the listener is read per tap, so it may be
        // replaced at any time.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
