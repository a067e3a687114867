/*
 * Binds one row per member from a MessageModel: name and mobile as given, and add_time formatted
 * to the minute. The avatar is loaded through ImageUtil from Config.IP joined to the icon path.
 * Rows take no taps.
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
import com.wt.kuaipai.utils.TimeUtils;

import java.util.List;

/**
 * Members brought in by sharing: avatar, name, phone and join time. type is the list kind the
 * caller asked for (1 direct, 2 indirect).
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    private Context mContext;
    private List<MessageModel> mList;
    private int type;

    public ShareAdapter(Context context, List<MessageModel> list, int type) {
        this.mContext = context;
        this.mList = list;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_share, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MessageModel model = mList.get(position);
        // Name, mobile and time are set on every bind, so they always match the current row.
        viewHolder.textShareName.setText(model.getName());
        viewHolder.textShareMobile.setText(model.getMobile());
        viewHolder.textShareTime.setText(TimeUtils.longTimeToString(model.getAdd_time(), "yyyy-MM-dd HH:mm"));
        // With a null icon no load starts, so the ImageView keeps whatever picture it last showed.
        if (model.getIcon() != null) {
            // The icon string is appended straight to Config.IP with no separator added.
            ImageUtil.getInstance().loadImageNoTransformation(mContext, viewHolder.imageShareHead, 0, Config.IP + model.getIcon());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageShareHead;
        TextView textShareName;
        TextView textShareMobile;
        TextView textShareTime;

        ViewHolder(View view) {
            super(view);
            imageShareHead = view.findViewById(R.id.image_share_head);
            textShareName = view.findViewById(R.id.text_share_name);
            textShareMobile = view.findViewById(R.id.text_share_mobile);
            textShareTime = view.findViewById(R.id.text_share_time);
        }
    }
}
