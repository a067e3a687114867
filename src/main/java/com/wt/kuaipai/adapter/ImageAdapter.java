package com.wt.kuaipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wt.kuaipai.R;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.ImageUtil;

import java.util.List;

/**
 * One picture per item, loaded from the item's icon, which callers give as a full URL. Callers may
 * add to mList directly and then notify.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    public List<MessageModel> mList;
    private Context mContext;

    public ImageAdapter(Context mContext, List<MessageModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_image, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageItemPic;

        ViewHolder(View view) {
            super(view);
            imageItemPic = view.findViewById(R.id.image_item_pic);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        String icon = mList.get(position).getIcon();
        // An item without a picture shows the cell's grey background.
        if (icon == null || icon.equals("")) {
            viewHolder.imageItemPic.setImageDrawable(null);
        } else {
            ImageUtil.getInstance().loadImageNoTransformation(mContext, viewHolder.imageItemPic, 0, icon);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
