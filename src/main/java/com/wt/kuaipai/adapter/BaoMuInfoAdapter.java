/*
 * Binds MessageModel items to item_bao_mu_info cells, each a picture from Config.IP plus the icon
 * path over the title. No clicks or tags are set.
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
 * Two-column promotion cells of the nanny home page: picture over title. Not clickable.
 */
public class BaoMuInfoAdapter extends RecyclerView.Adapter<BaoMuInfoAdapter.ViewHolder> {
    /**
     * Kept by reference from the constructor, so edits need a notify call to show.
     */
    private ArrayList<MessageModel> mList;
    private Context mContext;

    public BaoMuInfoAdapter(Context mContext, ArrayList<MessageModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_bao_mu_info, viewGroup, false);
        // No click listener is attached, so the cells ignore taps.
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageBaoMuInfoIcon;
        TextView textBaoMuInfoTitle;

        ViewHolder(View view) {
            super(view);
            imageBaoMuInfoIcon = view.findViewById(R.id.image_bao_mu_info_icon);
            textBaoMuInfoTitle = view.findViewById(R.id.text_bao_mu_info_title);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MessageModel messageModel = mList.get(position);
        // The URL joins Config.IP and the icon path with no separator added, so the icon path must
        // carry any slash it needs.
        ImageUtil.getInstance().loadImageNoTransformation(mContext, viewHolder.imageBaoMuInfoIcon, 0, Config.IP + messageModel.getIcon());
        // Only the title is shown; the model's other fields are not used here.
        viewHolder.textBaoMuInfoTitle.setText(messageModel.getTitle());
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero cells.
        return mList.size();
    }
}
