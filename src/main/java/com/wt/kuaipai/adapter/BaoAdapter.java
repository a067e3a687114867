/*
 * Binds a MessageModel list to item_bao cells and reports taps to one optional listener by adapter
 * position. Each new cell gets this adapter as its click handler. Each bind stores the position as
 * the cell's tag, and onClick reads that tag back to tell the listener which item was tapped.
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
 * Two-column grid of service cards (picture, title, price): hot services and recommendations.
 */
public class BaoAdapter extends RecyclerView.Adapter<BaoAdapter.ViewHolder>
        implements View.OnClickListener {
    private ArrayList<MessageModel> mList;
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private BaoAdapter.OnItemClickListener mOnItemClickListener = null;

    public BaoAdapter(Context mContext, ArrayList<MessageModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_bao, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageBaoIcon;
        TextView textBaoTitle;
        TextView textBaoPrice;

        ViewHolder(View view) {
            super(view);
            imageBaoIcon = view.findViewById(R.id.image_bao_icon);
            textBaoTitle = view.findViewById(R.id.text_bao_title);
            textBaoPrice = view.findViewById(R.id.text_bao_price);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        MessageModel messageModel = mList.get(position);
        // Set on every bind so a recycled row reports its current position.
        viewHolder.itemView.setTag(position);
        // The icon is a path appended to Config.IP, so an icon "/a.png" loads Config.IP +
        // "/a.png".
        ImageUtil.getInstance().loadImageNoTransformation(mContext, viewHolder.imageBaoIcon, 0, Config.IP + messageModel.getIcon());
        viewHolder.textBaoTitle.setText(messageModel.getTitle());
        String price = messageModel.getPrice();
        // A price of "25" shows "￥25". A null or empty price sets empty text, which also clears
        // text left in a recycled cell.
        viewHolder.textBaoPrice.setText(price == null || price.equals("") ? "" : "￥" + price);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A new listener takes effect on the next tap; passing null stops reporting.
     */
    public void setOnItemClickListener(BaoAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag is the position from the latest bind, boxed as an Integer and unboxed by the
            // cast.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
