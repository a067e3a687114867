/*
 * Binds one card per MessageModel and gives each ViewHolder a copy of the layout's own title and
 * price text, taken when the holder is built. Binding writes the model's values and falls back to
 * that copy when a field is null. The buy button's position tag and the caller's listener are
 * attached again on every bind.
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

import java.util.ArrayList;

/**
 * Gift-pack cards of the Plus page. The buy button (text_big_buy) goes to the listener passed in,
 * tagged with its row position. Fields a row lacks keep the layout's sample text.
 */
public class LibaoAdapter extends RecyclerView.Adapter<LibaoAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<MessageModel> mList;
    /**
     * Shared by every row's buy button, so it is set again on each bind and serves recycled
     * holders as well.
     */
    private View.OnClickListener clickListener;

    public LibaoAdapter(Context context, ArrayList<MessageModel> list, View.OnClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.clickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_libao, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MessageModel model = mList.get(position);
        if (model.getTitle() != null) {
            viewHolder.textBigTitle.setText(model.getTitle());
        } else {
            // A recycled holder still shows the previous row's title, so the sample must be put
            // back here; leaving the view alone would keep the old text.
            viewHolder.textBigTitle.setText(viewHolder.sampleTitle);
        }
        if (model.getPrice() != null) {
            // The yuan sign is prefixed here, so a price of "25" shows as ￥25.
            viewHolder.textBigPrice.setText("￥" + model.getPrice());
        } else {
            viewHolder.textBigPrice.setText(viewHolder.samplePrice);
        }
        // Rewritten on every bind because holders move between positions; the shared listener
        // learns which card was tapped only from this tag.
        viewHolder.textBigBuy.setTag(position);
        viewHolder.textBigBuy.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textBigTitle;
        TextView textBigPrice;
        TextView textBigBuy;
        CharSequence sampleTitle;
        CharSequence samplePrice;

        ViewHolder(View view) {
            super(view);
            textBigTitle = view.findViewById(R.id.text_big_title);
            textBigPrice = view.findViewById(R.id.text_big_price);
            textBigBuy = view.findViewById(R.id.text_big_buy);
            // Taken before any bind, while the view still holds the layout's text; reading it
            // later would return a bound row's value instead.
            sampleTitle = textBigTitle.getText();
            samplePrice = textBigPrice.getText();
        }
    }
}
