/*
 * Lists picker entries by hot_name and reports taps as positions in the adapter's list. The
 * adapter listens on every row view itself. Binding writes the row index into the view's tag, and
 * onClick unboxes it before calling the listener set by setOnItemClickListener.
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
 * Province, city or district names for the address picker; each row shows hot_name.
 */
public class PopCityAdapter extends RecyclerView.Adapter<PopCityAdapter.ViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private ArrayList<MessageModel> mList;
    private OnItemClickListener mOnItemClickListener = null;

    public PopCityAdapter(Context context, ArrayList<MessageModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pop_city, viewGroup, false);
        // One listener for every row, attached at creation, so binding never has to register it
        // again.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Rewritten on each bind; a reused view would otherwise report the position it had before.
        viewHolder.itemView.setTag(position);
        viewHolder.textCityName.setText(mList.get(position).getHot_name());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textCityName;

        ViewHolder(View view) {
            super(view);
            textCityName = view.findViewById(R.id.text_city_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps made before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
