/*
 * Binds category MessageModels to item_classify text cells, showing each name and styling the one
 * whose status is "1" as selected. The selection lives in the models' status, so moving it means
 * updating the statuses in the list and notifying. Taps only report the bound position, stored as
 * the cell's tag, to the optional listener.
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
 * Category column of the fresh-food page: the name of each category. The row whose status is "1"
 * is the selected one.
 */
public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ViewHolder>
        implements View.OnClickListener {
    private ArrayList<MessageModel> mList;
    private Context mContext;
    /**
     * Null until it is set; taps are dropped while it is null.
     */
    private ClassifyAdapter.OnItemClickListener mOnItemClickListener = null;

    public ClassifyAdapter(Context mContext, ArrayList<MessageModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_classify, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        // The same adapter instance handles clicks for every cell.
        view.setOnClickListener(this);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textClassifyName;

        ViewHolder(View view) {
            super(view);
            textClassifyName = view.findViewById(R.id.text_classify_name);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        MessageModel messageModel = mList.get(position);
        // Set on every bind so a recycled row reports its current position.
        viewHolder.itemView.setTag(position);
        // Shows the model's name field, not the title used by the other cells.
        viewHolder.textClassifyName.setText(messageModel.getName());
        // Both branches set both colours, so a recycled row never keeps the old selection look.
        if ("1".equals(messageModel.getStatus())) {
            // Selected: opaque white background with orange text (ARGB 0xFFFF6600).
            viewHolder.textClassifyName.setBackgroundColor(0xFFFFFFFF);
            viewHolder.textClassifyName.setTextColor(0xFFFF6600);
        } else {
            // Unselected: light grey background with dark grey text.
            viewHolder.textClassifyName.setBackgroundColor(0xFFF2F2F2);
            viewHolder.textClassifyName.setTextColor(0xFF333333);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(ClassifyAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // Reports the position from the latest bind, read back from the tag.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
