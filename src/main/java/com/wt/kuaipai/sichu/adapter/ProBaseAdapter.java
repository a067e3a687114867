/*
 * Keeps the caller's list by reference for item counts and updates. It builds each holder through
 * the subclass hook and attaches click and long-click handlers to the holder's root view. Binds
 * that carry payloads go to onUpdateHolder, and plain binds go to the two-argument
 * onBindViewHolder. Both handlers share the one listener field, which can be set or replaced at
 * any time.
 */
package com.wt.kuaipai.sichu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wt.kuaipai.sichu.ItemClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the sichu RecyclerView adapters: keeps the caller's list, wires item click / long click
 * to an ItemClickListener by adapter position, and sends partial updates (payloads) to onUpdateHolder.
 */
public abstract class ProBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * Not copied: updateData and updateDataClear change the caller's own list, and they need it
     * non-null even though getItemCount treats null as empty.
     */
    protected ArrayList<T> list;
    protected LayoutInflater inflater;
    private ItemClickListener listener;

    public ProBaseAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    public abstract void onUpdateHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = onCreateView(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than kept from creation, so it stays
                // right after inserts and moves; NO_POSITION, as during a removal, is ignored.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) listener.onItemClick(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returning false leaves the long press unconsumed when nothing listens.
                if (listener == null || position == RecyclerView.NO_POSITION) return false;
                listener.onLongClick(position);
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // No payloads means a full bind through the subclass's two-argument onBindViewHolder.
            onBindViewHolder(holder, position);
        } else {
            onUpdateHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void getListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /** Appends the items and redraws. */
    public void updateData(ArrayList<T> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /** Replaces the items with data and redraws. */
    public void updateDataClear(ArrayList<T> data) {
        // Guards the case where data is list itself: clear would empty both, leaving nothing to
        // copy back. For example, a shared list of 5 would end with 0 items.
        if (data != list) {
            list.clear();
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The number without trailing zeros, e.g. 12.50 as "12.5" and 3.0 as "3". */
    public String floatToString(float value) {
        // Going through Float.toString keeps the short decimal, so 0.1f becomes "0.1" rather than
        // 0.100000001..., and toPlainString turns 100f's 1E+2 into "100". NaN or infinity makes
        // BigDecimal throw NumberFormatException.
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    /** Screen width in pixels. */
    public int getW(Context context) {
        // Reflects the current orientation, so the value changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
