/*
 * Binds each comment from a MessageModel, setting name, text, date and avatar only when the model
 * holds them. Holders look up their four views once. Nothing is cleared between binds, so any
 * field skipped for a row leaves the view's current content in place.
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

import java.util.ArrayList;

/**
 * Comment rows: avatar, name, time and text. Fields a row lacks keep the layout's sample text.
 */
public class ShengCommentAdapter extends RecyclerView.Adapter<ShengCommentAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<MessageModel> mList;

    public ShengCommentAdapter(Context context, ArrayList<MessageModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sheng_comment, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MessageModel model = mList.get(position);
        // A null name skips setText rather than showing an empty line.
        if (model.getName() != null) {
            viewHolder.textCommentName.setText(model.getName());
        }
        if (model.getMessage() != null) {
            viewHolder.textCommentContent.setText(model.getMessage());
        }
        // add_time counts as missing when it is 0; any other value is formatted to the day only,
        // without the time.
        if (model.getAdd_time() != 0) {
            viewHolder.textCommentTime.setText(TimeUtils.longTimeToString(model.getAdd_time(), "yyyy-MM-dd"));
        }
        if (model.getIcon() != null) {
            // Same loader call as the other adapters: Config.IP with the icon string appended,
            // loaded into the avatar view.
            ImageUtil.getInstance().loadImageNoTransformation(mContext, viewHolder.imageCommentHead, 0, Config.IP + model.getIcon());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageCommentHead;
        TextView textCommentName;
        TextView textCommentTime;
        TextView textCommentContent;

        ViewHolder(View view) {
            super(view);
            imageCommentHead = view.findViewById(R.id.image_sheng_comment_head);
            textCommentName = view.findViewById(R.id.text_sheng_comment_name);
            textCommentTime = view.findViewById(R.id.text_sheng_comment_time);
            textCommentContent = view.findViewById(R.id.text_sheng_comment_content);
        }
    }
}
