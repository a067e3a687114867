/*
 * Shows staff grouped by category and lets the user assign an order to a free staff member. Each
 * MessageModel supplies a category title and, in its price field, a JSON array of staff objects,
 * which onBindViewHolder turns into cards in the row's FlexboxLayout. When an order id was given,
 * tapping a free staff card stores that staff member's id and opens a confirm dialog. Confirming
 * posts the token, order id and staff id, and the reply returns to handler with what 28. A reply
 * code of 200 finishes StaffFragment and RobbingFragment, and any other code is shown as a toast.
 */
package com.wt.kuaipai.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.wt.kuaipai.R;
import com.wt.kuaipai.fragment.shop.RobbingFragment;
import com.wt.kuaipai.fragment.shop.StaffFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.ImageUtil;
import com.wt.kuaipai.weight.CircleImageView;
import com.wt.kuaipai.weight.Share;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context mContext;
    private ArrayList<MessageModel> mList;
    /**
     * staff_id is a single field for the whole adapter. Each tap on a free card overwrites it, and
     * postInfo sends whatever the last tap stored.
     */
    private String order_id, staff_id = "";
    private Dialog dialog_tips;

    public StaffAdapter(Context context, ArrayList<MessageModel> list, String order_id) {

        this.mContext = context;
        this.mList = list;
        this.order_id = order_id;
    }

    @Override
    public StaffAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_staff_first, viewGroup, false);
        StaffAdapter.ViewHolder holder = new StaffAdapter.ViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(StaffAdapter.ViewHolder viewHolder, int i) {

        viewHolder.itemView.setTag(i);

        viewHolder.tvTypeTitle.setText(mList.get(i).getTitle());

        // The price field carries the staff list as JSON text. The literal string "null" is read
        // as an empty array, so that row shows only its title and no cards.
        String stafflist = mList.get(i).getPrice().equals("null") ?
                "[]" : mList.get(i).getPrice();

        try {
            // Cleared before parsing so a recycled row never keeps another category's cards. If
            // parsing or a field read throws, the catch below ends the loop, and the row keeps
            // only the cards added before the failure. For example, if the third of three entries
            // lacks "icon", the row shows two cards.
            viewHolder.typeFlexBox.removeAllViews();

            JSONArray staffArray = new JSONArray(stafflist);

            for (int j = 0; j < staffArray.length(); j++) {
                @SuppressLint("InflateParams") View flexView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_staff, null);

                TextView text_staff_name = flexView.findViewById(R.id.text_staff_name);

                TextView text_staff_type = flexView.findViewById(R.id.text_staff_type);

                CircleImageView image_head = flexView.findViewById(R.id.image_head);

                LinearLayout linear_staff_content = flexView.findViewById(R.id.linear_staff_content);

                text_staff_name.setText(staffArray.getJSONObject(j).getString("username"));

                // The card's tag is its index j in staffArray. The click handler reads it to pick
                // the matching staff entry.
                linear_staff_content.setTag(j);

                text_staff_name.setHint(staffArray.getJSONObject(j).getString("mobile"));

                // The icon field is a path, made into a full URL by putting the host in front of
                // it.
                String url = "http://www.service-host.example" +
                        staffArray.getJSONObject(j).getString("icon");

                ImageUtil.getInstance().loadImageNoTransformation
                        (mContext, image_head, 0, url);

                // Only duty_status "0" can be picked: it gets no label and gets a click handler.
                // "1" shows 已指派, any other value shows 施工中, and neither gets a click handler.
                // Cards are inflated fresh on each bind, so no handler carries over.
                if (staffArray.getJSONObject(j).getString("duty_status")
                        .equals("0")) {
                    text_staff_type.setVisibility(View.GONE);

                    // Only free staff can be picked; the tag holds the staff index in the array
                    linear_staff_content.setOnClickListener(v -> {

                        int staff = (int) linear_staff_content.getTag();

                        // When order_id is empty, taps on free cards do nothing.
                        if (!order_id.equals("")){

                            try {
                                staff_id = staffArray.getJSONObject(staff).getString("id");
                                show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else if (staffArray.getJSONObject(j).getString("duty_status")
                        .equals("1")) {
                    text_staff_type.setVisibility(View.VISIBLE);
                    text_staff_type.setText("已指派");
                } else {
                    text_staff_type.setVisibility(View.VISIBLE);
                    text_staff_type.setText("施工中");
                }

                viewHolder.typeFlexBox.addView(flexView);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result;
            result = msg.obj.toString();
            switch (msg.what) {

                case 28:
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        int code = jsonObject.getInt("code");

                        String str = jsonObject.getString("msg");

                        // Only code 200 closes both fragments. Any other code shows the server message.
                        if (code == 200) {
                            StaffFragment.finish();

                            RobbingFragment.finish();
                        } else {
                            Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;


            }
        }
    };

    private void show() {

        // Only the confirm button calls postInfo. Cancel just dismisses and leaves staff_id set,
        // to be overwritten by the next tap.
        new AlertDialog.Builder(mContext)
                .setMessage("是否将订单指派给此员工")
                .setTitle("提示")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    try {
                        postInfo();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }).show();

    }

    private void postInfo() throws JSONException {

        // The body is a JSON object with token, order_id and staff_id. The reply is delivered to
        // handler under request code 28.
        JSONObject object = new JSONObject();

        object.put("token", Share.getToken(mContext));

        object.put("order_id", order_id);

        object.put("staff_id", staff_id);

        HttpUtils.getInstance().postJsonWithHeader("https://www.service-host.example/app/store/assign_person",
                object.toString(), 28, "", handler);
    }

    //创建ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_title)
        TextView tvTypeTitle;
        @BindView(R.id.type_flex_box)
        FlexboxLayout typeFlexBox;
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
        // Whole-row clicks reach the OnItemClickListener only if one was set, and carry the
        // position from the row tag.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
}
