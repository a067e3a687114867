/*
 * Binds MessageModel goods to item_goods rows: a picture from Config.IP plus the icon path, the
 * title, and a ￥-prefixed price that stays blank when it is missing. The rows have no click
 * handling.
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
 * Goods rows: picture, title and price. Not clickable.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {
    /**
     * Held by reference, so the caller must notify after changing it.
     */
    private ArrayList<MessageModel> mList;
    private Context mContext;

    public GoodsAdapter(Context mContext, ArrayList<MessageModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_goods, viewGroup, false);
        // No click listener is attached to the rows.
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageGoodsIcon;
        TextView textGoodsTitle;
        TextView textGoodsPrice;

        ViewHolder(View view) {
            super(view);
            imageGoodsIcon = view.findViewById(R.id.image_goods_icon);
            textGoodsTitle = view.findViewById(R.id.text_goods_title);
            textGoodsPrice = view.findViewById(R.id.text_goods_price);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The item is read by adapter position, which RecyclerView keeps below getItemCount.
        MessageModel messageModel = mList.get(position);
        // The URL is Config.IP joined directly to the icon path.
        ImageUtil.getInstance().loadImageNoTransformation(mContext, viewHolder.imageGoodsIcon, 0, Config.IP + messageModel.getIcon());
        viewHolder.textGoodsTitle.setText(messageModel.getTitle());
        String price = messageModel.getPrice();
        // For example, price "9.9" shows "￥9.9"; null or "" gives empty text, so a recycled row
        // never keeps an old price.
        viewHolder.textGoodsPrice.setText(price == null || price.equals("") ? "" : "￥" + price);
    }

    @Override
    public int getItemCount() {
        // The count is the live list size.
        return mList.size();
    }
}
