/*
 * Lists addresses in a RecyclerView, reading name, phone, region parts and the default flag from
 * MessageModel items. Each bound view carries its adapter position as a tag. That tag is how the
 * shared click listener from the constructor, and the adapter's own row click handler, know which
 * item was tapped. The default-address checkbox reports touches and checked changes to an optional
 * OnCheckListener, which the caller sets with setOnCheckListener.
 */
package com.wt.kuaipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.model.MessageModel;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder>
        implements View.OnClickListener {
    private ArrayList<MessageModel> mList;
    private Context mContext;
    private AddressAdapter.OnItemClickListener mOnItemClickListener = null;
    /**
     * Shared by the edit, select and delete views of every row, so it has to tell them apart by
     * the clicked view and read the position from that view's tag.
     */
    private View.OnClickListener clickListener;

    public AddressAdapter(Context mContext, ArrayList<MessageModel> mList, View.OnClickListener clickListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_address, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        // Row clicks go to this adapter's onClick, which forwards them to mOnItemClickListener
        // when one is set.
        view.setOnClickListener(this);
        return vh;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_address_name)
        TextView textAddressName;
        @BindView(R.id.text_address_phone)
        TextView textAddressPhone;
        @BindView(R.id.text_address_address)
        TextView textAddressAddress;
        @BindView(R.id.image_select)
        CheckBox imageSelect;
        @BindView(R.id.text_address_edit)
        TextView textAddressEdit;
        @BindView(R.id.text_address_delete)
        TextView textAddressDelete;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Tags are refreshed on every bind because holders are recycled; a reused row would
        // otherwise report its previous position.
        viewHolder.itemView.setTag(position);

        viewHolder.textAddressEdit.setTag(position);
        viewHolder.textAddressEdit.setOnClickListener(clickListener);

        viewHolder.imageSelect.setTag(position);
        viewHolder.imageSelect.setOnClickListener(clickListener);

        viewHolder.textAddressDelete.setTag(position);
        viewHolder.textAddressDelete.setOnClickListener(clickListener);

        MessageModel messageModel = mList.get(position);
        viewHolder.textAddressName.setText(messageModel.getName());
        viewHolder.textAddressPhone.setText(messageModel.getMobile());
        // The address is a plain concatenation of province, city, county and street with no
        // separators between them.
        String ss = messageModel.getProvince() + messageModel.getCity() + messageModel.getCounty() + messageModel.getAddress();
        viewHolder.textAddressAddress.setText(ss);
        // Removing the old listener first matters: setChecked below would otherwise fire a
        // recycled holder's listener and report a checked change for the wrong position.
        viewHolder.imageSelect.setOnCheckedChangeListener(null);
        // is_default must be non-null here; only the exact string "1" counts as the default
        // address.
        if (messageModel.getIs_default().equals("1")) {
            viewHolder.imageSelect.setChecked(true);
        } else {
            viewHolder.imageSelect.setChecked(false);
        }
        // Returning false leaves the touch unconsumed, so the checkbox still toggles and clicks as
        // usual, and onTouch is reported before the resulting onCheck.
        viewHolder.imageSelect.setOnTouchListener((v, event) -> {
            if (onCheckListener != null) {
                onCheckListener.onTouch();
            }
            return false;
        });
        viewHolder.imageSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onCheckListener != null) {
                onCheckListener.onCheck(position, isChecked);
            }
        });

    }

    public interface OnCheckListener {
        void onCheck(int position, boolean isCheck);

        void onTouch();
    }

    private OnCheckListener onCheckListener;

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(AddressAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag is always an Integer here because onBindViewHolder sets it on every itemView
            // before it is shown.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnCheckListener getOnCheckListener() {
        return onCheckListener;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }
}
