/*
 * Shows a list of MessageModel records as RecyclerView rows with a title, a price, a start-to-end
 * time range and an address. onCreateViewHolder inflates each row and sends whole-row clicks to
 * this adapter's onClick. onClick passes them to the optional OnItemClickListener, using the
 * position that onBindViewHolder stored in the row's tag. Taps on textGoodsQiang skip that path
 * and go straight to the listener passed to the constructor, with the row position in the view's
 * tag. The adapter keeps the caller's list reference, so the caller must notify the adapter after
 * changing that list.
 */
package com.wt.kuaipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.TimeUtils;
import com.wt.kuaipai.weight.CircleImageView;

import java.util.ArrayList;

public class RobbingAdapter extends RecyclerView.Adapter<RobbingAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context mContext;
    /**
     * The same list object the caller passed in. getItemCount and onBindViewHolder read it
     * directly.
     */
    private ArrayList<MessageModel> mList;
    /**
     * Handles taps on each row's textGoodsQiang. It must read the tapped view's tag to learn which
     * row it came from.
     */
    private View.OnClickListener clickListener;

    public RobbingAdapter(Context context, ArrayList<MessageModel> list, View.OnClickListener listener) {

        this.mContext = context;
        this.mList = list;
        this.clickListener = listener;

    }

    @Override
    public RobbingAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_moving_robing, viewGroup, false);
        RobbingAdapter.ViewHolder holder = new RobbingAdapter.ViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RobbingAdapter.ViewHolder viewHolder, int i) {

        // The tag is the position at bind time. onClick casts it back to int, so it goes stale if
        // items move and the row is not bound again.
        viewHolder.itemView.setTag(i);

        viewHolder.textGoodsPhone.setText(mList.get(i).getTitle());

        viewHolder.textGoodsPrice.setText("￥" + mList.get(i).getPay_price());

        // Both times are formatted with TimeUtils using the same pattern and joined with "至",
        // giving "start至end", each part as yyyy-MM-dd HH:mm.
        viewHolder.textGoodsTime.setText(TimeUtils.longTimeToString(mList.get(i).getMake_start_time(),
                "yyyy-MM-dd HH:mm") + "至" +
                TimeUtils.longTimeToString(mList.get(i).getMake_end_time(),
                        "yyyy-MM-dd HH:mm"));

        viewHolder.textGoodsAddress.setText(mList.get(i).getContact_address());

        viewHolder.textGoodsQiang.setTag(i);
        viewHolder.textGoodsQiang.setOnClickListener(clickListener);

    }

    //创建ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_goods_head)
        CircleImageView imageGoodsHead;
        @BindView(R.id.text_goods_phone)
        TextView textGoodsPhone;
        @BindView(R.id.text_goods_price)
        TextView textGoodsPrice;
        @BindView(R.id.text_goods_address)
        TextView textGoodsAddress;
        @BindView(R.id.text_goods_time)
        TextView textGoodsTime;
        @BindView(R.id.text_goods_qiang)
        TextView textGoodsQiang;
        @BindView(R.id.linear_goods_pay)
        LinearLayout linearGoodsPay;
        @BindView(R.id.linear_goods_content)
        LinearLayout linearGoodsContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    //声明一个接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //创建点击对象
    private OnItemClickListener mOnItemClickListener = null;

    //设置监听方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        // Row clicks are dropped until setOnItemClickListener has been given a listener.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
}
