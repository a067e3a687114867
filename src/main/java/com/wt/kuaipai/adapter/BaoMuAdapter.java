/*
 * Binds BaoModel records to item_bao_mu cards. Each card shows a photo loaded from Config.IP plus
 * the icon path, the name, a line built from age and years of experience, and the price. The cards
 * take no clicks.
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
import com.wt.kuaipai.model.BaoModel;
import com.wt.kuaipai.utils.ImageUtil;

import java.util.ArrayList;

/**
 * Nanny cards: photo, name, age and experience, and the asked wage. Not clickable.
 */
public class BaoMuAdapter extends RecyclerView.Adapter<BaoMuAdapter.ViewHolder> {
    /**
     * Held by reference, so the caller must notify after changing it.
     */
    private ArrayList<BaoModel> mList;
    private Context mContext;

    public BaoMuAdapter(Context mContext, ArrayList<BaoModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_bao_mu, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageBaoMuHead;
        TextView textBaoMuName;
        TextView textBaoMuInfo;
        TextView textBaoMuPrice;

        ViewHolder(View view) {
            super(view);
            imageBaoMuHead = view.findViewById(R.id.image_bao_mu_head);
            textBaoMuName = view.findViewById(R.id.text_bao_mu_name);
            textBaoMuInfo = view.findViewById(R.id.text_bao_mu_info);
            textBaoMuPrice = view.findViewById(R.id.text_bao_mu_price);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        BaoModel baoModel = mList.get(position);
        // The photo URL is Config.IP followed directly by the record's icon path.
        ImageUtil.getInstance().loadImageNoTransformation(mContext, viewHolder.imageBaoMuHead, 0, Config.IP + baoModel.getIcon());
        viewHolder.textBaoMuName.setText(baoModel.getName());
        // Age 45 and experience 10 give "45岁  10年经验", with two spaces after 岁.
        viewHolder.textBaoMuInfo.setText(baoModel.getAge() + "岁  " + baoModel.getExper() + "年经验");
        // The ￥ prefix is added without checking the price: "3000" shows "￥3000" and an empty
        // price shows "￥" alone.
        viewHolder.textBaoMuPrice.setText("￥" + baoModel.getPrice());
    }

    @Override
    public int getItemCount() {
        // The count equals the list size, so an empty list shows no cards.
        return mList.size();
    }
}
