/*
 * Displays each goods line of an order from a MessageModel with picture, title and yuan price, and
 * takes no taps. Every field is written only when the model holds it. A missing field leaves the
 * view's current content in place.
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
 * Goods of one order: picture, title and price. Fields a row lacks keep the layout's sample text.
 */
public class ShengOrderDetailAdapter extends RecyclerView.Adapter<ShengOrderDetailAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<MessageModel> mList;

    public ShengOrderDetailAdapter(Context context, ArrayList<MessageModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sheng_order_detail, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MessageModel model = mList.get(position);
        // A null title leaves the text as it is rather than clearing it.
        if (model.getTitle() != null) {
            viewHolder.textOrderTitle.setText(model.getTitle());
        }
        if (model.getPrice() != null) {
            // The price string is shown after a yuan sign, so "30" becomes ￥30.
            viewHolder.textOrderPrice.setText("￥" + model.getPrice());
        }
        if (model.getIcon() != null) {
            // The picture address is Config.IP with the icon string appended; a null icon starts
            // no load.
            ImageUtil.getInstance().loadImageNoTransformation(mContext, viewHolder.imageOrderPic, 0, Config.IP + model.getIcon());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageOrderPic;
        TextView textOrderTitle;
        TextView textOrderPrice;

        ViewHolder(View view) {
            super(view);
            imageOrderPic = view.findViewById(R.id.image_sheng_order_pic);
            textOrderTitle = view.findViewById(R.id.text_sheng_order_title);
            textOrderPrice = view.findViewById(R.id.text_sheng_order_price);
        }
    }
}
