/*
 * Subclasses supply holder creation, full binding and partial updates. This base attaches tap and
 * long-press handling to each new holder. It routes each bind to the full or the partial method
 * depending on the payloads. The row count is read straight from the shared list.
 */
package com.wt.kuaipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the list adapters that bind rows from a List<T>. The list given to the constructor is
 * kept and changed in place by updateData/updateDataClear, so callers holding it see the same rows.
 */
public abstract class OnBindRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<T> list;
    protected LayoutInflater inflater;
    /**
     * One listener serves both tap and long press; while it is null, both are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public OnBindRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        // Built once from the constructor's context, for subclasses to inflate their rows with.
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract RecyclerView.ViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType);

    protected abstract void showViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void updateViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = createRecyclerViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when tapped, not when bound, so it follows inserts and
                // removals. While an update is pending it can be RecyclerView.NO_POSITION (-1),
                // which is handed over as is.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                // Returning true consumes the long press; with no listener, false lets the view's
                // normal handling run.
                return true;
            }
            return false;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        showViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView passes an empty payload list for a full rebind; payloads given to
        // notifyItemChanged(position, payload) go to the partial update instead.
        if (payloads.isEmpty()) {
            showViewHolder(holder, position);
        } else {
            updateViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends the rows to the adapter's own list.
     */
    public void updateData(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        // Notifies even when data is null, so such a call still rebinds every row.
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows of the adapter's own list with these.
     */
    public void updateDataClear(List<T> data) {
        // If the adapter's own list were passed in, clearing first would empty it before copying;
        // the same instance therefore only triggers a refresh. A null data leaves the list empty.
        if (data != list) {
            list.clear();
            if (data != null) {
                list.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }
}
