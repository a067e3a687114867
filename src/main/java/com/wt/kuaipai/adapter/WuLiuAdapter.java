/*
 * Shows a list of strings as rows of the wu_liu_item layout, using the create, show and update
 * hooks of OnBindRecyclerAdapter. createRecyclerViewHolder inflates the row with the inherited
 * inflater and wraps it in VH. showViewHolder then decides, by position, which of the row's two
 * linear layouts is visible. No string value from the list is written into a view here.
 */
package com.wt.kuaipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;

import java.util.List;

public class WuLiuAdapter extends OnBindRecyclerAdapter<String> {
    public WuLiuAdapter(Context context, List<String> beans) {
        super(context, beans);
    }

    @Override
    protected void showViewHolder(RecyclerView.ViewHolder holder, int position) {
        WuLiuAdapter.VH myHolder = (VH) holder;
        // Only position 1 gets the point layout, and every other row gets the plain layout. Each
        // branch sets both visibilities, so a recycled holder never keeps the state of its
        // previous position.
        if (position == 1) {
            myHolder.linearLayoutPoint.setVisibility(View.VISIBLE);
            myHolder.linearLayout.setVisibility(View.GONE);
        } else {
            myHolder.linearLayoutPoint.setVisibility(View.GONE);
            myHolder.linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
    }

    @Override
    protected RecyclerView.ViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        return new WuLiuAdapter.VH(inflater.inflate(R.layout.wu_liu_item, parent, false));
    }

    /**
     * ButterKnife.bind in the constructor fills its fields, so they can be used as soon as the
     * holder exists.
     */
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tvWuLiuTime)
        TextView tvWuLiuTime;
        @BindView(R.id.imageWuLiuPic)
        ImageView imageWuLiuPic;
        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;
        @BindView(R.id.imageViewPoint)
        ImageView imageViewPoint;
        @BindView(R.id.linearLayoutPoint)
        LinearLayout linearLayoutPoint;
        @BindView(R.id.tvWuLiuContent)
        TextView tvWuLiuContent;

        VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
