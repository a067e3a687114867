/*
 * Binds the title of each type entry and reports taps with the row's position. The adapter itself
 * is the click listener of every row view. It recovers the row from the Integer tag written during
 * binding and passes it to the listener set through setOnItemClickListener.
 */
package com.wt.kuaipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wt.kuaipai.R;
import com.wt.kuaipai.model.BaomuModel;

import java.util.List;

/**
 * One centred title per row, for the pick lists shown in dialog_list.
 */
public class ListCenterAdapter extends RecyclerView.Adapter<ListCenterAdapter.ViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private List<BaomuModel.TypeBean> mList;
    private OnItemClickListener mOnItemClickListener = null;

    public ListCenterAdapter(Context context, List<BaomuModel.TypeBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_center, viewGroup, false);
        // Attached once when the view is created; binding only updates the tag, so recycling needs
        // no new listener.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Must be set on every bind, since onClick unboxes this tag and a reused view would
        // otherwise report its old position.
        viewHolder.itemView.setTag(position);
        viewHolder.textListCenter.setText(mList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textListCenter;

        ViewHolder(View view) {
            super(view);
            textListCenter = view.findViewById(R.id.text_list_center);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Without a listener the tap is ignored; the field is read at click time, so the listener
        // may be set after the adapter is attached.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
