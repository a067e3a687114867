/*
 * Binds each message with a fallback title, its text, its add_time formatted to the minute, and an
 * unread marker. The adapter is every row's click listener. It returns the row index that each
 * bind stores in the item view's tag.
 */
package com.wt.kuaipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wt.kuaipai.R;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.TimeUtils;

import java.util.ArrayList;

/**
 * The user's messages: title, text, time sent, and a red dot while unread (status other than "1").
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private ArrayList<MessageModel> mList;
    private OnItemClickListener mOnItemClickListener = null;

    public MessageAdapter(Context context, ArrayList<MessageModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message, viewGroup, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MessageModel model = mList.get(position);
        viewHolder.itemView.setTag(position);
        // A null title is replaced by a fixed label so the row is never blank; an empty string is
        // kept as it is.
        viewHolder.textMessageTitle.setText(model.getTitle() == null ? "系统消息" : model.getTitle());
        viewHolder.textMessageContent.setText(model.getMessage());
        viewHolder.textMessageTime.setText(TimeUtils.longTimeToString(model.getAdd_time(), "yyyy-MM-dd HH:mm"));
        // Both states are set on every bind because a recycled row may carry the other one.
        // "1".equals is null-safe: a status of "0" or null shows the dot, and only exactly "1"
        // hides it.
        viewHolder.viewRed.setVisibility("1".equals(model.getStatus()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textMessageTitle;
        TextView textMessageContent;
        TextView textMessageTime;
        /**
         * A plain View, not a TextView; only its visibility is ever changed.
         */
        View viewRed;

        ViewHolder(View view) {
            super(view);
            textMessageTitle = view.findViewById(R.id.text_message_title);
            textMessageContent = view.findViewById(R.id.text_message_content);
            textMessageTime = view.findViewById(R.id.text_message_time);
            viewRed = view.findViewById(R.id.view_red);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag holds an Integer written in onBindViewHolder and is unboxed here, so every
            // bound row must have one.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
