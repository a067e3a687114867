/*
 * Shows one page of a shared MessageModel list as picture-and-title cells. Page-relative positions
 * map to absolute list indices by adding pageIndex * pageSize. Cells are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.wt.kuaipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.kuaipai.R;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.ImageUtil;

import java.util.List;

/**
 * One page of a paged category grid: items [pageIndex * pageSize, (pageIndex + 1) * pageSize) of the
 * whole list, each a picture over a title. Positions are page-relative; callers add the offset.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageModel> mList;
    /**
     * Zero-based page number; together with pageSize it fixes which slice of the list this adapter
     * shows.
     */
    private int pageIndex;
    private int pageSize;

    public GridViewAdapter(Context mContext, List<MessageModel> mList, int pageIndex, int pageSize) {
        this.mContext = mContext;
        this.mList = mList;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // The last page may hold fewer than pageSize items.
        return Math.max(0, Math.min(pageSize, mList.size() - pageIndex * pageSize));
    }

    @Override
    public MessageModel getItem(int position) {
        // With pageSize 8, page 1 maps position 0 to list index 8.
        return mList.get(position + pageIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute list index, so ids differ across pages.
        return position + pageIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The child views are inflated and cached only for a new cell; a recycled cell reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_view, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageGridIcon = convertView.findViewById(R.id.image_grid_icon);
            viewHolder.textGridTitle = convertView.findViewById(R.id.text_grid_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageModel messageModel = getItem(position);
        ImageUtil.getInstance().loadImageNoTransformation(mContext, viewHolder.imageGridIcon, 0, Config.IP + messageModel.getIcon());
        viewHolder.textGridTitle.setText(messageModel.getTitle());
        return convertView;
    }

    static class ViewHolder {
        ImageView imageGridIcon;
        TextView textGridTitle;
    }
}
