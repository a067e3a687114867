/*
 * Shows the moving order collected by MovingMainFragment and submits it. The summary, price and
 * order values are read from MovingMainFragment's static fields, while the contact mobile, the
 * remark and an optional coupon are entered here. Tapping pay shows blockDialog and posts the
 * order with the user's token. handler dismisses the dialog and, on code 200, opens MyPayActivity
 * with the returned data and finishes the host activity. onResume picks up a coupon from
 * StartUtils.getCoupon, and the delete icon removes it.
 */
package com.wt.kuaipai.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.add.activity.MyPayActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MovingDetailFragment extends BaseFragment {
    public static String province_id = "";
    @BindView(R.id.text_detail_number)
    TextView textDetailNumber;
    @BindView(R.id.text_detail_time)
    TextView textDetailTime;
    @BindView(R.id.text_detail_car)
    TextView textDetailCar;
    @BindView(R.id.text_detail_start)
    TextView textDetailStart;
    @BindView(R.id.text_detail_end)
    TextView textDetailEnd;
    @BindView(R.id.text_detail_phone)
    EditText textDetailPhone;
    @BindView(R.id.relative_dan_coupon)
    LinearLayout relativeDanCoupon;
    @BindView(R.id.imgViewDelete)
    ImageView imgViewDelete;
    @BindView(R.id.text_detail_money)
    TextView textDetailMoney;
    @BindView(R.id.text_detail_pay)
    TextView textDetailPay;
    @BindView(R.id.edit_detail_remark)
    EditText editDetailRemark;
    @BindView(R.id.showCouponText)
    TextView showCouponText;
    @BindView(R.id.tvConpouTitle)
    TextView tvConpouTitle;

    private String type1;
    /**
     * The selected coupon, or null. coupon_id is sent only while this is set.
     */
    MessageModel couponModel;

    private String contact_name = "", contact_mobile = "", contact_address = "";
    private String make_start_time = "", make_end_time = "";
    private String coupon_id = "";
    private String remark = "";
    /**
     * Coordinates kept as strings, copied from MainFragment in setListener and sent as lat and
     * log.
     */
    private String lat = "", log = "";
    private long end_time = 0, start_time = 0;
    private String time = "", price = "";
    private int i = 0;

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_moving_detail, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            type1 = getArguments().getString("type1");
        }
        StartUtils.saveMessageModel(null);

        setListener();
        isPrepared = true;
        return view;
    }

    private void setListener() {
        // A snapshot taken when the view is built. Later changes to MainFragment.lat or lng are
        // not picked up by this screen.
        lat = String.valueOf(MainFragment.lat);
        log = String.valueOf(MainFragment.lng);

        // The coupon row is routed to onClick, which opens the screen for its view id.
        relativeDanCoupon.setOnClickListener(this);

        textDetailPhone.setText(Share.getMobile(getActivity()));
        textDetailNumber.setText(MovingMainFragment.order_number);
        textDetailTime.setText(MovingMainFragment.make_start_time);
        textDetailCar.setText(MovingMainFragment.car);
        textDetailStart.setText(MovingMainFragment.origin_address);
        textDetailEnd.setText(MovingMainFragment.destination_address);
        // allMoney must parse as a float; empty (no vehicle yet) is skipped, non-numeric text throws here. For example,
        // "128.5" is shown as "128.50". Locale.CHINA keeps '.' as the decimal separator.
        if (!TextUtils.isEmpty(MovingMainFragment.allMoney))
            textDetailMoney.setText(String.format(Locale.CHINA, "%.2f", Float.parseFloat(MovingMainFragment.allMoney)));
        contact_mobile = Share.getMobile(getActivity());

        // The remark and the contact mobile (the stored one unless edited) are read at tap time. The
        // dialog shown here is dismissed by handler when the reply arrives.
        textDetailPay.setOnClickListener(view -> {
            remark = editDetailRemark.getText().toString();
            contact_mobile = textDetailPhone.getText().toString();
            try {
                blockDialog.show();
                postLogin();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // Clears only the local choice. onResume sets it again if StartUtils.getCoupon still
        // returns a coupon.
        imgViewDelete.setOnClickListener(view -> {
            imgViewDelete.setVisibility(View.GONE);
            tvConpouTitle.setText("请选择优惠券");
            couponModel = null;
        });
    }


    @Override
    protected void loadData() {
        if (!isPrepared || isVisable) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes back. A null result keeps the current choice, whether
        // that is a coupon or none.
        MessageModel messageModel = StartUtils.getCoupon();
        if (messageModel != null) {
            couponModel = messageModel;
            tvConpouTitle.setText(messageModel.getTitle());
            imgViewDelete.setVisibility(View.VISIBLE);
        }
    }

    public static MovingDetailFragment newInstance(String type1) {
        Bundle bundle = new Bundle();
        bundle.putString("type1", type1);
        final MovingDetailFragment fragment = new MovingDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private String list;

    /**
     * Builds the order from MovingMainFragment's static values plus the fields edited here. The
     * type1 key carries MovingMainFragment.id. The token goes both into the body and into the
     * header, and the reply reaches handler tagged with 32.
     */
    private void postLogin() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type1", MovingMainFragment.id);//服务id
        jsonObject.put("order_type", MovingMainFragment.order_type);//订单类型
        jsonObject.put("pid", MovingMainFragment.pid);//服务商户id
        jsonObject.put("contact_mobile", contact_mobile);//联系人手机号
        jsonObject.put("origin_address", MovingMainFragment.origin_address);//始发地地址
        jsonObject.put("destination_address", MovingMainFragment.destination_address);//目的地地址
        jsonObject.put("kilometre_num", MovingMainFragment.kilometre_num);//总里程
        jsonObject.put("make_start_time", MovingMainFragment.make_start_time);//订单时间 开始
        jsonObject.put("make_end_time", MovingMainFragment.make_end_time);//订单时间 结束
        jsonObject.put("province", MovingMainFragment.province);//所属省
        jsonObject.put("order_number", MovingMainFragment.order_number);//订单编号
        //优惠券

        if (couponModel != null)
            jsonObject.put("coupon_id", couponModel.getCoupon_id());

        jsonObject.put("remark", remark);//备注消息
        jsonObject.put("lat", lat);//纬度
        jsonObject.put("log", log);//经度
        jsonObject.put("uid", Share.getUid(getActivity()));
        String token = Share.getToken(getActivity());
        jsonObject.put("token", token);
        Log.i("result", "搬家上传数据--------" + jsonObject.toString());
        HttpUtils.getInstance().postJsonWithHeader("https://www.app.example/app/order/single_order", jsonObject.toString(), 32, token, handler);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msg1 = msg.obj.toString();
            blockDialog.dismiss();
            switch (msg.what) {
                case 32:
                    try {
                        JSONObject jsonObject = new JSONObject(msg1);
                        int code = jsonObject.getInt("code");
                        String message1 = jsonObject.getString("msg");
                        if (code == 200) {
                            String data = jsonObject.getString("data");
                            // The reply can arrive after the fragment has detached, and then
                            // nothing is opened.
                            if (getActivity() != null) {
                                Intent intent = new Intent(getActivity(), MyPayActivity.class);
                                intent.putExtra("data", data);
                                // data is the raw data string from the reply. code 1 is passed to
                                // MyPayActivity unchanged.
                                intent.putExtra("code", 1);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        } else
                            ToastUtil.show(message1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }
    };

    @Override
    protected void setActionBar() {
        // Casts the host to ClickButtonActivity and sets its title with no null check.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("下单详情");
    }

    @Override
    protected Object requestData() {
        return "shanyao";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View view) {
        StartUtils.startActivityById(getActivity(), view.getId());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views of the view returned by the base class, as getSuccessView does for the
        // layout it inflates.
        ButterKnife.bind(this, view);//绑定
        return view;
    }
}
