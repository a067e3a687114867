/*
 * Binds MessageModel items to item_bao_type cells, each a picture from Config.IP plus the icon
 * path over the title. The cells handle no clicks.
 */
package com.wt.kuaipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.kuaipai.R;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.ImageUtil;

import java.util.ArrayList;

/**
 * Cells of a sub-category / service-info grid: picture over title. Not clickable.
 */
public class BaoTypeAdapter extends RecyclerView.Adapter<BaoTypeAdapter.ViewHolder> {
    /**
     * The caller's list is used directly, so changes appear only after a notify call.
     */
    private ArrayList<MessageModel> mList;
    private Context mContext;

    public BaoTypeAdapter(Context mContext, ArrayList<MessageModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_bao_type, viewGroup, false);
        // The holder is returned without a click listener, so taps on these cells are ignored.
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageBaoTypeIcon;
        TextView textBaoTypeTitle;

        ViewHolder(View view) {
            super(view);
            imageBaoTypeIcon = view.findViewById(R.id.image_bao_type_icon);
            textBaoTypeTitle = view.findViewById(R.id.text_bao_type_title);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MessageModel messageModel = mList.get(position);
        // The picture URL is Config.IP concatenated directly with the icon path.
        ImageUtil.getInstance().loadImageNoTransformation(mContext, viewHolder.imageBaoTypeIcon, 0, Config.IP + messageModel.getIcon());
        // Only the title is shown; the model's price and other fields are not used.
        viewHolder.textBaoTypeTitle.setText(messageModel.getTitle());
    }

    @Override
    public int getItemCount() {
        // The count is the list's current size, so an empty list shows nothing.
        return mList.size();
    }
}
