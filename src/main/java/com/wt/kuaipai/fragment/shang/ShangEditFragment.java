/*
 * Runs a booking form for one service order, then takes payment for the order it creates.
 * getSuccessView builds the form, fills it from the "list" argument and two server calls, and
 * wires the pickers. The submit button checks the fields and posts the order. The shared Handler
 * routes each reply by its request code: 7 is the address, 13 is the balance, 11 is the order id
 * (which opens the pay dialog), 22 is the payment answer and 777 is the Alipay result. The name,
 * phone and address views are static so that the static address() and the handler can fill them;
 * onDestroy clears them.
 */
package com.wt.kuaipai.fragment.shang;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.adapter.ListCenterAdapter;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.model.BaomuModel;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.TimeUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.CustomTimeChooseDialog;
import com.wt.kuaipai.weight.PayPsdInputView;
import com.wt.kuaipai.weight.Share;
import com.wt.kuaipai.wxapi.WXPayEntryActivity;
import com.wt.kuaipai.wxutil.WXPay;
import com.wt.kuaipai.wxutil.ZfbPay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 预约信息编辑页面
 */
public class ShangEditFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView and again on the view inflated in getSuccessView, so
     * these point at the view returned from getSuccessView.
     */
    @BindView(R.id.text_dan_price)
    TextView textDanPrice;
    @BindView(R.id.text_dan_coupon)
    TextView textDanCoupon;
    @BindView(R.id.relative_dan_service)
    RelativeLayout relativeDanService;
    @BindView(R.id.relative_dan_address)
    RelativeLayout relativeDanAddress;
    @BindView(R.id.relative_dan_coupon)
    RelativeLayout relativeDanCoupon;
    @BindView(R.id.edit_dan_remark)
    EditText editDanRemark;
    @BindView(R.id.text_dan_submit)
    TextView textDanSubmit;
    @BindView(R.id.imageViewCouponDelete)
    ImageView imageViewCouponDelete;
    @BindView(R.id.relative_dan_time)
    RelativeLayout relativeDanTime;
    @BindView(R.id.text_dan_time)
    TextView textDanTime;
    @BindView(R.id.text_dan_service)
    TextView textDanService;
    /**
     * Shared by the service list, pay and password dialogs; each one overwrites it, so a dismiss
     * always acts on the dialog opened most recently.
     */
    private Dialog dialog_tips;

    /**
     * JSON array text of the services on offer, each with id, title and price; the literal text
     * "null" is treated the same as no list.
     */
    private String list;
    /**
     * The coupon last read in onResume; only its id is copied into coupon_id for the order.
     */
    MessageModel couponInfo;

    /**
     * Static and public, so it keeps the last value from an address reply (case 7) across
     * instances; it is sent as province_id with each order.
     */
    public static String province_id = "";
    /**
     * Id of the chosen service, sent as pid; it starts as the first entry of list and changes when
     * a service is picked.
     */
    private String pid = "";
    /**
     * Price of the chosen service as text; it is shown as "￥" plus this value in the password
     * dialog.
     */
    private String price = "";
    private String contact_name = "";
    private String contact_mobile = "";
    private String contact_address = "";
    /**
     * Formatted time texts sent to the server; submit refuses to post while either of them is
     * empty.
     */
    private String make_start_time = "";
    private String make_end_time = "";
    private String coupon_id = "";
    private String remark = "";
    private String lat = "";
    private String log = "";

    /**
     * Millisecond times from the time picker, used only to check order: for example, start 1000
     * and end 900 is rejected on submit.
     */
    private long end_time = 0;
    private long start_time = 0;

    /**
     * Built in getSuccessView; case 22 hands it the server's pay parameters when WeChat (pay_type
     * 2) was chosen.
     */
    WXPay wxPay;

    /**
     * Balance text from the user-info reply (case 13); it stays null until that reply arrives, and
     * then the pay dialog shows an empty label.
     */
    String allMoney;

    /**
     * These views are static so the static address() can write to them. They point at the views
     * of the most recently built instance until it is destroyed.
     */
    static TextView textDanName;
    static TextView textDanPhone;
    static TextView textDanAddress;

    /**
     * Read from the "type1" argument and sent as type1 with the order.
     */
    private String type1;

    /**
     * Set from data.info.oid when an order is created and reset to "" when creation fails; postPay
     * sends it.
     */
    private String order_id = "";


    /**
     * Filled when the password view reports a finished input; it is sent only when paying by
     * balance.
     */
    private String pay_password = "";


    /**
     * Copy of type1, passed on when the coupon row starts its activity in onClick.
     */
    String classifyId;

    /**
     * Puts both strings into the arguments Bundle, so getSuccessView can read them back after the
     * fragment is recreated.
     */
    public static ShangEditFragment newInstance(String list, String type1) {

        Bundle args = new Bundle();
        args.putString("list", list);
        args.putString("type1", type1);
        ShangEditFragment fragment = new ShangEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getSuccessView() {
        // Inflates the form, reads the arguments, points the static views at this view and then
        // wires the listeners; setListener reads list and the static views, so it must run after
        // both are set.
        View view = View.inflate(getActivity(), R.layout.ui_shang_edit, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            list = getArguments().getString("list");
            type1 = getArguments().getString("type1");
        }
        classifyId = type1;

        wxPay = new WXPay(getActivity());

        // Clears the stored message model, as the coupon delete button does, so onResume does not
        // pick up a coupon left by an earlier form.
        StartUtils.saveMessageModel(null);
        textDanAddress = view.findViewById(R.id.text_dan_address);
        textDanPhone = view.findViewById(R.id.text_dan_phone);
        textDanName = view.findViewById(R.id.text_dan_name);

        setListener();

        isPrepared = true;
        // Registers a callback on WXPayEntryActivity that shows a success toast when it is
        // invoked; the code passed in is not checked.
        WXPayEntryActivity.setBack(code -> {
            ToastUtil.show("支付成功");
        });

        try {
            getUserInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Requests the user record under request code 13; the handler keeps only data.balance, which
     * the pay dialog shows as the available balance.
     */
    private void getUserInfo() throws JSONException {
        JSONObject json = new JSONObject();
        String token = Share.getToken(getActivity());
        json.put("token", token);
        json.put("uid", Share.getUid(getActivity()));
        HttpUtils.getInstance().postJsonWithHeader("https://www.home-service.example/app/user/user", json.toString(), 13, token, handler);
    }

    /**
     * Runs each time the fragment comes back, for example from the coupon picker. If StartUtils
     * holds a coupon, its title is shown, its id is kept and the delete button appears. Otherwise
     * the current coupon is left as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        MessageModel messageModel = StartUtils.getCoupon();
        if (messageModel != null) {
            couponInfo = messageModel;
            textDanCoupon.setText(messageModel.getTitle());
            coupon_id = couponInfo.getCoupon_id();
            imageViewCouponDelete.setVisibility(View.VISIBLE);
        }

        // Deleting clears the stored model as well as coupon_id, so the next onResume does not
        // bring the coupon back.
        imageViewCouponDelete.setOnClickListener(v -> {
            StartUtils.saveMessageModel(null);
            imageViewCouponDelete.setVisibility(View.GONE);
            coupon_id = "";
            textDanCoupon.setText("请选择");
        });

    }

    private void setListener() {

        // Copies the static coordinates of ShangAddressFragment once, when the form is built; a
        // later change there is not sent with the order.
        lat = String.valueOf(ShangAddressFragment.lat);
        log = String.valueOf(ShangAddressFragment.log);

        // Reads all the inputs at click time and checks them in order: the contact name, then that
        // both times are set, then that start is not after end. It shows the first error it finds;
        // blockDialog is shown only when the order is posted.
        textDanSubmit.setOnClickListener(v -> {
            contact_name = textDanName.getText().toString();
            contact_mobile = textDanPhone.getText().toString();
            contact_address = textDanAddress.getText().toString();
            remark = editDanRemark.getText().toString();

            if (contact_name.equals("")) {
                ToastUtil.show("联系人不能为空");
            } else if (make_start_time.equals("") || make_end_time.equals("")) {
                ToastUtil.show("开始时间和结束时间不能为空");
            } else if (start_time > end_time) {
                ToastUtil.show("开始时间不能大于结束时间！");
            } else {
                try {
                    blockDialog.show();
                    postLogin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        relativeDanAddress.setOnClickListener(v -> StartUtils.startActivityByIds(getActivity(), R.id.linear_my_address, "4"));
        textDanAddress.setText(ShangAddressFragment.address);


        Log.i("result", "result-list=========" + list);
        // Fills the default service from the first array entry; for example
        // [{"id":"5","title":"A","price":"80"}] gives pid "5" and price "80". If the array is
        // empty, optJSONObject(0) returns null and the next line throws.
        if (list != null && !list.equals("null")) {
            try {
                JSONArray array = new JSONArray(list);
                JSONObject json = array.optJSONObject(0);
                textDanService.setText(json.optString("title"));
                pid = json.optString("id");
                textDanPrice.setText(json.optString("price"));
                price = json.optString("price");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The fragment's own onClick handles the coupon row and opens the coupon screen with
        // classifyId.
        relativeDanCoupon.setOnClickListener(this);

        relativeDanTime.setOnClickListener(v -> {
            CustomTimeChooseDialog dialog = new CustomTimeChooseDialog(getActivity(), R.style.customDialog);
            dialog.show();
            // The picker gives start and end both as millisecond values for the order check and as
            // text for the request and the label.
            dialog.setListener((startLongTime, startTime, endTime, endLongTime) -> {
                start_time = startLongTime;
                end_time = endLongTime;
                make_start_time = startTime;
                make_end_time = endTime;
                textDanTime.setText(make_start_time + "至" + make_end_time);
            });
        });

        // The service picker opens only when list holds something other than "" or "null".
        relativeDanService.setOnClickListener(v -> {
            if (list != null && !list.equals("") && !list.equals("null")) {
                dialog_List();
            }
        });

        try {
            postAddress();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private long dang_time;

    /**
     * Chains two date pickers: the end picker is created only after a start is accepted. A start
     * earlier than the moment the first picker opened is rejected and that picker stays open. The
     * same happens to an end earlier than the start, but make_end_time is already overwritten at
     * that point.
     */
    private void showChooseTime() {
        DatePickDialog dialog = new DatePickDialog(getActivity());
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("开始时间");
        //设置类型
        dialog.setType(DateType.TYPE_YMDHM);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        dialog.show();
        dang_time = System.currentTimeMillis();
        dialog.setOnSureLisener(date -> {
            // The picked date is formatted to minutes and then passed to TimeUtils with a day-only
            // pattern, so what start_time holds depends on how TimeUtils parses it.
            start_time = TimeUtils.getStringToDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date), "yyyy-MM-dd");
            if (dang_time > start_time) {
                ToastUtil.show("开始时间必须大于当前时间");
            } else {
                make_start_time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                dialog.dismiss();

                DatePickDialog dialog11 = new DatePickDialog(getActivity());
                //设置上下年分限制
                dialog11.setYearLimt(5);
                //设置标题
                dialog11.setTitle("结束时间");
                //设置类型
                dialog11.setType(DateType.TYPE_YMDHM);
                //设置消息体的显示格式，日期格式
                dialog11.setMessageFormat("yyyy-MM-dd HH:mm");
                //设置选择回调
                dialog11.setOnChangeLisener(null);
                dialog11.show();
                dialog11.setOnSureLisener(date1 -> {
                    end_time = TimeUtils.getStringToDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date1), "yyyy-MM-dd");
                    make_end_time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date1);
                    if (end_time < start_time) {
                        ToastUtil.show("结束时间要大于当前时间");
                    } else {
                        textDanTime.setText(make_start_time + "至" + make_end_time);
                        dialog11.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Writes the address picked in AddressFragment into the form.
     */
    public static void address(String name, String phone, String address) {
        // Returns without doing anything when no form exists, or after onDestroy has cleared the
        // views.
        if (textDanName == null || textDanPhone == null || textDanAddress == null) return;
        textDanName.setText(name);
        textDanPhone.setText(phone);
        textDanAddress.setText(address);
    }


    /**
     * 服务项目选择
     */
    private void dialog_List() {

        LayoutInflater inflater_type = getActivity().getLayoutInflater();
        View layout_type = inflater_type.inflate(R.layout.dialog_list, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(getActivity());
        dialog_tips = record_type.create();
        dialog_tips.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_tips.show();
        dialog_tips.setContentView(layout_type);
        dialog_tips.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog_tips.getWindow().getAttributes();
        // Width is set to the screen width, and y is set to the screen height to push the dialog
        // to the bottom edge.
        lp.width = display.getWidth(); //设置宽度
        lp.y = display.getHeight();
        dialog_tips.getWindow().setAttributes(lp);
        RecyclerView recycle_city = layout_type.findViewById(R.id.recycle_city);
        recycle_city.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycle_city.setLayoutManager(mLayoutManager);
        List<BaomuModel.TypeBean> arrayLists = new ArrayList<>();
        ListCenterAdapter adapter = new ListCenterAdapter(getActivity(), arrayLists);
        recycle_city.setAdapter(adapter);
        try {
            JSONArray array = new JSONArray(list);
            for (int i = 0; i < array.length(); i++) {
                BaomuModel.TypeBean bean = new BaomuModel.TypeBean();
                bean.setTitle(array.getJSONObject(i).getString("title"));
                bean.setId(array.getJSONObject(i).getString("id"));
                bean.setPrice(array.getJSONObject(i).getString("price"));
                arrayLists.add(bean);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Picking a service updates the shown title and price, the price shown in the password
        // dialog, and the pid sent with the order.
        adapter.setOnItemClickListener((view, position) -> {
            pid = arrayLists.get(position).getId();
            textDanService.setText(arrayLists.get(position).getTitle());
            textDanPrice.setText(arrayLists.get(position).getPrice());
            price = arrayLists.get(position).getPrice();
            dialog_tips.dismiss();
        });

    }

    /**
     * The condition is checked but its body is empty, so this method does nothing.
     */
    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {
        }
    }

    /**
     * Asks for the user's address record with type "3" under request code 7; the reply fills the
     * name, the phone and province_id.
     */
    private void postAddress() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type", "3");
        object.put("uid", Share.getUid(getActivity()));
        object.put("token", Share.getToken(getActivity()));
        HttpUtils.getInstance().postJsonWithHeader("https://www.home-service.example/app/user/user_address", object.toString(), 7, "", handler);
    }

    /**
     * Runs on the main looper, so replies can update views directly. Every reply dismisses
     * blockDialog first, whatever its code. msg.obj is converted to text before the switch, so
     * every message must carry an object.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String str = msg.obj.toString();
            blockDialog.dismiss();
            switch (msg.what) {
                case 777: // the Alipay answer may come after the screen has closed (see case 22)
                    if (getActivity() != null) getActivity().finish();
                    break;
                // Order-creation reply: on code 200 it keeps the new order id and opens the pay
                // dialog; otherwise it clears the order id and shows the server's message.
                case 11:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("msg");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject object = data.getJSONObject("info");
                            order_id = object.getString("oid");

                            dialog_Explain();
                        } else {
                            order_id = "";
                            ToastUtil.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7://服务器返回的信息
                    // The static views are null after onDestroy, so a late reply is dropped.
                    if (textDanName == null) break;
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            textDanName.setText(data.getString("name"));
                            textDanPhone.setText(data.getString("mobile"));
                            province_id = data.getString("province_id");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Reads the user's balance leniently with opt calls; a missing data object would
                // throw on optString.
                case 13:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            allMoney = data.optString("balance");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Payment reply. On code 200 the data text is given to Alipay as it is, or parsed
                // into a string map for WeChat, and for balance payment only the message is shown.
                // In all three cases the hosting activity is then finished. Malformed JSON shows a
                // toast saying the payment result is unknown.
                case 22:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("msg");
                        if (code == 200) {
                            String data = jsonObject.optString("data");
                            Gson gson = new Gson();
                            Map<String, String> map = gson.fromJson(data,
                                    new TypeToken<Map<String, String>>() {
                                    }.getType());
                            if (pay_type == 1) {
                                if (getActivity() != null) ZfbPay.pay(getActivity(), data, handler, 777);
                            } else if (pay_type == 2) {
                                wxPay.payStringOrder(map);
                            } else if (pay_type == 3) {
                                ToastUtil.show(message);
                            }
                            if (getActivity() != null) getActivity().finish();
                        } else {
                            ToastUtil.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show("支付结果未知，请查看订单状态");
                    }
                    break;
            }
        }
    };


    /**
     * Posts the whole form as the new order under request code 11; the fields were filled by the
     * submit click just before this call.
     */
    private void postLogin() throws JSONException {
        String token = Share.getToken(getActivity());
        JSONObject object = new JSONObject();
        object.put("pid", pid);
        object.put("type1", type1);
        object.put("contact_name", contact_name);
        object.put("contact_mobile", contact_mobile);
        object.put("contact_address", contact_address);
        object.put("make_start_time", make_start_time);
        object.put("make_end_time", make_end_time);
        object.put("coupon_id", coupon_id);
        object.put("remark", remark);
        object.put("lat", lat);
        object.put("log", log);
        object.put("province_id", province_id);
        object.put("uid", Share.getUid(getActivity()));
        object.put("token", token);
        HttpUtils.getInstance().postJsonWithHeader("https://www.home-service.example/app/order/single_order", object.toString(), 11, token, handler);
    }

    /**
     * Pays for order_id with the current pay_type (1 Alipay, 2 WeChat, 3 balance) under request
     * code 22; the password is sent only for type 3.
     */
    private void postPay() throws JSONException {
        String token = Share.getToken(getActivity());
        JSONObject object = new JSONObject();
        object.put("order_id", order_id);
        if (pay_type == 3) {
            object.put("pay_password", pay_password);
        }
        object.put("pay_type", pay_type);
        object.put("uid", Share.getUid(getActivity()));
        object.put("token", token);
        HttpUtils.getInstance().postJsonWithHeader("https://www.home-service.example/app/order/orderPay", object.toString(), 22, token, handler);
    }

    /**
     * 0 until a pay option is tapped; case 22 branches on it when the reply arrives.
     */
    int pay_type;

    /**
     * 支付弹框
     */
    private void dialog_Explain() {

        LayoutInflater inflater_type = getActivity().getLayoutInflater();
        View layout_type = inflater_type.inflate(R.layout.dialog_pay, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(getActivity());
        dialog_tips = record_type.create();
        dialog_tips.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_tips.show();
        dialog_tips.setContentView(layout_type);
        dialog_tips.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog_tips.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        lp.y = display.getHeight();
        dialog_tips.getWindow().setAttributes(lp);
        ImageView view = layout_type.findViewById(R.id.image_pay_balance);
        ImageView view1 = layout_type.findViewById(R.id.image_pay_wei);
        ImageView view2 = layout_type.findViewById(R.id.image_pay_ali);
        RelativeLayout relative_pay_balance = layout_type.findViewById(R.id.relative_pay_balance);
        RelativeLayout relative_pay_wei = layout_type.findViewById(R.id.relative_pay_wei);
        RelativeLayout relative_pay_ali = layout_type.findViewById(R.id.relative_pay_ali);
        ImageView image_back = layout_type.findViewById(R.id.imageViewBack);
        TextView tvTextMoney= layout_type.findViewById(R.id.tvTextMoney);
        // For example, a balance of "12.50" is shown as "( 12.50元 )".
        tvTextMoney.setText(allMoney == null ? "" : "( "+allMoney+"元 )");
        image_back.setOnClickListener(v -> {
            dialog_tips.dismiss();
        });
        relative_pay_wei.setOnClickListener(v -> {
            pay_type = 2;
            blockDialog.show();
            try {
                postPay();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        relative_pay_ali.setOnClickListener(v -> {
            pay_type = 1;
            blockDialog.show();
            try {
                postPay();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        relative_pay_balance.setOnClickListener(v -> {
            pay_type = 3;
            dialog_tips.dismiss();
            dialogTip();
        });
    }

    /**
     * 输入支付密码
     */

    private void dialogTip() {
        View layout_type = LayoutInflater.from(getActivity()).inflate(R.layout.pop_pay_password, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(getActivity());
        // Giving the builder an EditText view makes AlertDialog let its window take the soft
        // keyboard, which the password view inside the replaced content needs.
        record_type.setView(new EditText(getActivity()));
        dialog_tips = record_type.create();
        dialog_tips.show();
        dialog_tips.setContentView(layout_type);
        dialog_tips.setCanceledOnTouchOutside(true);

        PayPsdInputView password = layout_type.findViewById(R.id.password);
        TextView text_cancel_price = layout_type.findViewById(R.id.text_cancel_price);
        ImageView image_cancel_close = layout_type.findViewById(R.id.image_cancel_close);
        text_cancel_price.setText("￥" + price);
        image_cancel_close.setOnClickListener(v -> {
            dialog_tips.dismiss();
        });

        // Also clears the flag that blocks the input method on the host activity window.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


        password.setComparePassword(new PayPsdInputView.onPasswordListener() {

            @Override
            public void onDifference(String oldPsd, String newPsd) {

            }

            @Override
            public void onEqual(String psd) {

            }

            // Finishing the password input posts the balance payment straight away and closes the
            // dialog; no local check is made against a stored password.
            @Override
            public void inputFinished(String inputPsd) {
                pay_password = inputPsd;
                try {
                    blockDialog.show();
                    postPay();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog_tips.dismiss();
            }
        });
    }


    @Override
    protected void setActionBar() {
        // Casts the host to ClickButtonActivity, so this fragment can only be hosted by that
        // activity.
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("预约信息");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected Object requestData() {
        return "shanyao";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clears the static views so that address() and a late address reply do not write into the
     * views of a destroyed form.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        textDanName = null;
        textDanPhone = null;
        textDanAddress = null;
    }

    /**
     * The coupon row is the only view shown with this fragment as its click listener; its id and
     * classifyId pick the activity to start.
     */
    @Override
    public void onClick(View v) {
        StartUtils.startActivityByIds(getActivity(), v.getId(), classifyId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets BaseFragment build the root view, then binds the annotated fields to that root.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
