/*
 * Binds MessageModel services to item_jkdj cells (picture and title) and passes taps to one
 * optional listener by adapter position. Each new cell uses this adapter as its click handler.
 * Each bind writes the position into the cell's tag, which onClick hands to the listener.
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
 * Horizontal "聚快到家" row on the home page: picture and title of each service.
 */
public class JkdjAdapter extends RecyclerView.Adapter<JkdjAdapter.ViewHolder>
        implements View.OnClickListener {
    private ArrayList<MessageModel> mList;
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called; while it is null, taps do nothing.
     */
    private JkdjAdapter.OnItemClickListener mOnItemClickListener = null;

    public JkdjAdapter(Context mContext, ArrayList<MessageModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_jkdj, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        // One shared handler serves all cells; the tag tells them apart.
        view.setOnClickListener(this);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageJkdjIcon;
        TextView textJkdjTitle;

        ViewHolder(View view) {
            super(view);
            imageJkdjIcon = view.findViewById(R.id.image_jkdj_icon);
            textJkdjTitle = view.findViewById(R.id.text_jkdj_title);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        MessageModel messageModel = mList.get(position);
        // Set on every bind so a recycled row reports its current position.
        viewHolder.itemView.setTag(position);
        // The picture URL is Config.IP followed directly by the icon path.
        ImageUtil.getInstance().loadImageNoTransformation(mContext, viewHolder.imageJkdjIcon, 0, Config.IP + messageModel.getIcon());
        viewHolder.textJkdjTitle.setText(messageModel.getTitle());
    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so callers must notify after changing it.
        return mList.size();
    }

    public void setOnItemClickListener(JkdjAdapter.OnItemClickListener listener) {
        // Setting null stops reporting; a new listener applies from the next tap.
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag holds the position from the latest bind, unboxed from an Integer by the
            // cast.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
