package com.wt.kuaipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wt.kuaipai.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Photo grid of a comment form: the picked local photos, each with a delete button whose tag is
 * its position, then an add cell (R.id.item_grida_image) while fewer than max photos are shown.
 * Both buttons report to the caller's click listener.
 */
public class GridAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mList;
    private int max;
    private View.OnClickListener clickListener;

    public GridAdapter(Context mContext, ArrayList<String> mList, int max, View.OnClickListener clickListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.max = max;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return Math.min(mList.size() + 1, max);
    }

    @Override
    public Object getItem(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = convertView.findViewById(R.id.item_grida_image);
            viewHolder.delete = convertView.findViewById(R.id.item_grida_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position < mList.size()) {
            // A picked photo: shown from its file, removable through the delete button.
            Glide.with(mContext).load(new File(mList.get(position))).placeholder(R.drawable.image_add).into(viewHolder.image);
            viewHolder.image.setOnClickListener(null);
            viewHolder.image.setClickable(false);
            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.delete.setTag(position);
            viewHolder.delete.setOnClickListener(clickListener);
        } else {
            // The add cell.
            Glide.clear(viewHolder.image);
            viewHolder.image.setImageResource(R.drawable.image_add);
            viewHolder.image.setOnClickListener(clickListener);
            viewHolder.delete.setVisibility(View.GONE);
            viewHolder.delete.setOnClickListener(null);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        View delete;
    }
}
