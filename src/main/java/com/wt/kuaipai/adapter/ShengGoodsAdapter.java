/*
 * Shows each item's picture, title and price and reports taps with the item's position. The
 * adapter is the click listener of every row view. The row index goes from bind to click through
 * the view's tag. Title, price and picture are written only when the model has them; otherwise the
 * view's current content stays.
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
 * Fresh-goods rows: picture, title and price. Fields a row lacks keep the layout's sample text.
 */
public class ShengGoodsAdapter extends RecyclerView.Adapter<ShengGoodsAdapter.ViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private ArrayList<MessageModel> mList;
    private OnItemClickListener mOnItemClickListener = null;

    public ShengGoodsAdapter(Context context, ArrayList<MessageModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sheng_goods, viewGroup, false);
        // Registered once per created view, and the view keeps it through recycling.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MessageModel model = mList.get(position);
        // Written before the optional fields, so every bound row carries its current index
        // whatever data it has.
        viewHolder.itemView.setTag(position);
        if (model.getTitle() != null) {
            viewHolder.textGoodsTitle.setText(model.getTitle());
        }
        if (model.getPrice() != null) {
            // The yuan sign is prefixed, so a price of "12.5" reads ￥12.5.
            viewHolder.textGoodsPrice.setText("￥" + model.getPrice());
        }
        if (model.getIcon() != null) {
            // The icon string is appended straight to Config.IP to form the image address.
            ImageUtil.getInstance().loadImageNoTransformation(mContext, viewHolder.imageGoodsPic, 0, Config.IP + model.getIcon());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageGoodsPic;
        TextView textGoodsTitle;
        TextView textGoodsPrice;

        ViewHolder(View view) {
            super(view);
            imageGoodsPic = view.findViewById(R.id.image_sheng_goods_pic);
            textGoodsTitle = view.findViewById(R.id.text_sheng_goods_title);
            textGoodsPrice = view.findViewById(R.id.text_sheng_goods_price);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag is an Integer from binding and is unboxed here; with no listener the tap
            // does nothing.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
