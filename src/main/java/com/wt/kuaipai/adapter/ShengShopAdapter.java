/*
 * Shows each service's picture, title and yuan price and reports taps with the row's position. The
 * adapter is the click listener of every row view. Binding stores the row index in the view's tag,
 * and onClick unboxes it for the listener given to setOnItemClickListener. Title and price are set
 * on every bind, the picture only when an icon exists.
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
 * Services of the store list: picture, title and price.
 */
public class ShengShopAdapter extends RecyclerView.Adapter<ShengShopAdapter.ViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private ArrayList<MessageModel> mList;
    private OnItemClickListener mOnItemClickListener = null;

    public ShengShopAdapter(Context context, ArrayList<MessageModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sheng_shop, viewGroup, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MessageModel model = mList.get(position);
        // Rewritten on each bind because views are reused across positions.
        viewHolder.itemView.setTag(position);
        viewHolder.textShopTitle.setText(model.getTitle());
        // Set unconditionally, so every bind replaces the previous row's price.
        viewHolder.textShopPrice.setText("￥" + model.getPrice());
        // With no icon the ImageView is left as it was.
        if (model.getIcon() != null) {
            ImageUtil.getInstance().loadImageNoTransformation(mContext, viewHolder.imageShopPic, 0, Config.IP + model.getIcon());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageShopPic;
        TextView textShopTitle;
        TextView textShopPrice;

        ViewHolder(View view) {
            super(view);
            imageShopPic = view.findViewById(R.id.image_shop_pic);
            textShopTitle = view.findViewById(R.id.text_shop_title);
            textShopPrice = view.findViewById(R.id.text_shop_price);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped until a listener is set.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
