/*
 * Shows one order's details from a JSON string passed as arguments, then takes the user through
 * paying for it. The "content" argument picks the parser: "4" reads a flat order object in
 * showDetails, and any other value reads nested "order", "service" and "info" objects in
 * setListener. Tapping the pay view opens a method sheet: Alipay (pay_type 1) and WeChat (2) go
 * through getOrder, whose reply is handed to the payment helpers, while balance (3) asks for a
 * password and calls postPay. Every server reply comes back to one main-looper handler, keyed by
 * msg.what, and it reads the shared fields order_id, pay_type, pay_price and content that the
 * earlier steps set.
 */
package com.wt.kuaipai.fragment.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.ClickButtonActivity;
import com.wt.kuaipai.add.activity.ForgetActivity;
import com.wt.kuaipai.fragment.BaseFragment;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.TimeUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.PayPsdInputView;
import com.wt.kuaipai.weight.Share;
import com.wt.kuaipai.wxapi.WXPayEntryActivity;
import com.wt.kuaipai.wxutil.WXPay;
import com.wt.kuaipai.wxutil.ZfbPay;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单详情
 */
public class OrderDetailFragment extends BaseFragment{

    /**
     * WeChat payment helper created in getSuccessView; the what-103 reply passes it the server's
     * key/value pairs when pay_type is 2.
     */
    WXPay wxPay;

    @BindView(R.id.text_detail_pay)
    TextView textDetailPay;
    @BindView(R.id.text_detail_title)
    TextView textDetailTitle;
    @BindView(R.id.text_detail_price)
    TextView textDetailPrice;
    @BindView(R.id.text_detail_name)
    TextView textDetailName;
    @BindView(R.id.text_detail_time)
    TextView textDetailTime;
    @BindView(R.id.text_detail_username)
    TextView textDetailUsername;
    @BindView(R.id.text_detail_mobile)
    TextView textDetailMobile;
    @BindView(R.id.text_detail_address)
    TextView textDetailAddress;
    @BindView(R.id.text_detail_money)
    TextView textDetailMoney;
    @BindView(R.id.textQingJieMoney)
    TextView textQingJieMoney;
    @BindView(R.id.tvPayOrderMoney)
    TextView tvPayOrderMoney;
    @BindView(R.id.textDanMoneyTi)
    TextView textDanMoneyTi;
    /**
     * Holds whichever dialog was opened last, either the method sheet or the password dialog, so
     * each dismiss acts on the current one.
     */
    private Dialog dialog_tips;
    /**
     * Set from "oid" by whichever parser runs and sent by both getOrder and postPay; it stays
     * empty if parsing stops before that key is read.
     */
    private String order_id = "";
    /**
     * Filled from the password input only just before postPay sends it.
     */
    private String pay_password = "";
    private String data;
    private String time;
    /**
     * Amount to pay as text, shown in the password dialog; showDetails parses it as a float, so it
     * must hold a number there.
     */
    private String pay_price;
    private String content;

    /**
     * The account balance from the what-13 user info response. It stays null until that response
     * arrives, and the payment dialog leaves the balance blank until then.
     */
    String allMoney;

    /**
     * Reads the arguments, fills the views with one of the two parsers, wires the pay view,
     * registers the WeChat result callback and starts the user info request. The "content"
     * argument must be present, because content.equals is called on it directly.
     */
    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.ui_order_detail, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            data = getArguments().getString("data");
            content = getArguments().getString("content");
        }
        wxPay = new WXPay(getActivity());
        // "4" means data is a flat order object; every other value means data wraps "order",
        // "service" and "info".
        if (content.equals("4")) {
            showDetails();
        } else {
            setListener();
        }

        textDetailPay.setOnClickListener((v) -> {
            dialog_Explain();
        });

        // loadData checks this inherited flag.
        isPrepared = true;

        // Only a WeChat result code of 0 closes the host activity; other codes leave the screen
        // open.
        WXPayEntryActivity.setBack((code) -> {
            if (code == 0) {
                getActivity().finish();
            }
        });

        try {
            getUserInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Posts the token and uid with what 13; the handler copies "balance" into allMoney when the
     * reply's code is 200.
     */
    private void getUserInfo() throws JSONException {
        JSONObject json = new JSONObject();
        String token = Share.getToken(getActivity());
        json.put("token", token);
        json.put("uid", Share.getUid(getActivity()));
        HttpUtils.getInstance().postJsonWithHeader("https://www.homeservice.example/app/user/user", json.toString(), 13, token, handler);
    }

    /**
     * Flat-format parser. optString and optLong return defaults for absent keys, but pay_price
     * must still parse as a float for the pay total.
     */
    private void showDetails() {
        try {
            JSONObject json = new JSONObject(data);
            textDetailPrice.setText("￥"+json.optString("pay_price"));
            textDetailName.setText(json.optString("product_title"));
            pay_price = json.optString("pay_price");
            long startTime = json.optLong("make_start_time");
            long endTime = json.optLong("make_end_time");
            // Both times are formatted the same way and joined by "至" into one range.
            textDetailTime.setText(TimeUtils.longTimeToString(startTime, "yyyy-MM-dd HH:mm") + "至" + TimeUtils.longTimeToString(endTime, "yyyy-MM-dd HH:mm"));
            textDetailUsername.setText(json.optString("contact_name"));
            textDetailMobile.setText(json.optString("contact_mobile"));
            textDetailAddress.setText(json.optString("contact_address"));
            textDetailMoney.setText(pay_price + " 元");

            // For example, pay_price "120.5" is shown as "￥120.50", with two decimals in the China
            // locale.
            String sss = "￥"+String.format(Locale.CHINA, "%.2f", Float.parseFloat(pay_price));
            tvPayOrderMoney.setText(sss);
            textQingJieMoney.setText(json.optString("detergent_price") + "元/小时");
            order_id = json.optString("oid");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nested-format parser: "order" gives the time and contact fields, "service" gives the title
     * and "info" gives price, pay_price and oid. Each getX call throws JSONException on a missing
     * key, and the method then stops, leaving views that were already set as they are.
     */
    private void setListener() {

        // The title comes from a static field of BaoSecondFragment, not from data.
        textDetailTitle.setText(BaoSecondFragment.title);

        Log.i("result", "-------" + content);

        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject order = jsonObject.getJSONObject("order");

//开始时间  结束时间   总价
            if(content.equals("1")||content.equals("2")||content.equals("5")) {
                // Content 1, 2 and 5 show a start–end range. Content 3 shows the "week_time" text
                // as is. Any other value leaves the time view unchanged.
                long make_start_time = order.getLong("make_start_time");
                long make_end_time = order.getLong("make_end_time");
                String sssss = TimeUtils.longTimeToString(make_start_time, "yyyy-MM-dd HH:mm") + "至" + TimeUtils.longTimeToString(make_end_time, "yyyy-MM-dd HH:mm");
                textDetailTime.setText(sssss);
            }else if(content.equals("3")) {
                String week_time = order.getString("week_time");
                textDetailTime.setText(week_time);
            }

            String contact_name = order.getString("contact_name");
            String contact_mobile = order.getString("contact_mobile");
            String contact_address = order.getString("contact_address");
            textDetailAddress.setText(contact_address);
            textDetailMobile.setText(contact_mobile);
            textDetailUsername.setText(contact_name);


            JSONObject service = jsonObject.getJSONObject("service");
            String title = service.getString("title");

            JSONObject info = jsonObject.getJSONObject("info");
            String price = info.getString("price");
            // Overwrites the field so the password dialog shows this amount.
            pay_price = info.getString("pay_price");


            //超程总价
            float qingMoney = Float.parseFloat(pay_price)-Float.parseFloat(price);
            // qingMoney above is pay_price minus price; for example, "150" and "100" give 50.
            textDetailMoney.setText(pay_price + " 元");

           textDetailPrice.setText("￥"+price + " 元");

            textDetailName.setText(title);


            tvPayOrderMoney.setText("￥" + pay_price+ " 元");

            // For content 1, 2 and 3 the hourly rate is derived from the title: its last two
            // characters are dropped and the rest is parsed as a number. A prefix of "4" with
            // qingMoney 50 shows "12.50 元/小时". The title must be at least two characters long,
            // with a numeric prefix, or an unchecked exception escapes the JSONException catch.
            if(content.equals("1")||content.equals("2")||content.equals("3")) {
                String mm = title.substring(0, title.length()-2);
                //超程单价
                float index = qingMoney/Float.parseFloat(mm);

                String ss = String.format(Locale.CHINA, "%.2f", index)+ " 元/小时";

                textQingJieMoney.setText(ss);
            } else {

                // For content 5 and other values, the service "fee" text is shown as is and the
                // label is changed.
                String fee = service.optString("fee");
                textQingJieMoney.setText(fee);
                textDanMoneyTi.setText("超程单价:");
            }

            // optString yields "" when info has no "oid".
            order_id = info.optString("oid");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object requestData() {

        return "shanyao";
    }

    @Override
    protected void loadData() {
        if (isPrepared && !isVisable) {

        }
    }

    /**
     * Balance payment: sends order_id, the typed password, pay_type and the user's credentials,
     * and the reply arrives as what 22. The handler dismisses blockDialog on every message.
     */
    private void postPay() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("order_id", order_id);
        object.put("pay_password", pay_password);
        object.put("pay_type", pay_type);
        object.put("uid", Share.getUid(getActivity()));
        String token = Share.getToken(getActivity());
        object.put("token", token);
        HttpUtils.getInstance().postJsonWithHeader("https://www.homeservice.example/app/order/orderPay", object.toString(), 22, token, handler);
        blockDialog.show();
    }

    /**
     * The host must be a ClickButtonActivity or the cast throws ClassCastException.
     */
    @Override
    protected void setActionBar() {
        ClickButtonActivity activity = (ClickButtonActivity) getActivity();
        activity.textTop.setText("下单详情");
    }

    /**
     * Builds the payment-method sheet at full display width. It shows the balance once allMoney
     * has arrived. Each row sets pay_type and dismisses the sheet before the next step: WeChat 2
     * and Alipay 1 call getOrder, and balance 3 opens the password dialog.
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
        lp.width = display.getWidth();    //设置宽度
        lp.y = display.getHeight();
        dialog_tips.getWindow().setAttributes(lp);
        ImageView image_pay_balance = layout_type.findViewById(R.id.image_pay_balance);
        ImageView image_pay_wei = layout_type.findViewById(R.id.image_pay_wei);
        ImageView image_pay_ali = layout_type.findViewById(R.id.image_pay_ali);
        RelativeLayout relative_pay_balance = layout_type.findViewById(R.id.relative_pay_balance);
        RelativeLayout relative_pay_wei = layout_type.findViewById(R.id.relative_pay_wei);
        RelativeLayout relative_pay_ali = layout_type.findViewById(R.id.relative_pay_ali);
        ImageView image_back = layout_type.findViewById(R.id.image_back);

        TextView tvTextMoney = layout_type.findViewById(R.id.tvTextMoney);
        tvTextMoney.setText(allMoney == null ? "" : "("+allMoney+"元)");
        image_back.setOnClickListener((v) -> {
            dialog_tips.dismiss();
        });
        relative_pay_wei.setOnClickListener((v) -> {
            pay_type = 2;
            dialog_tips.dismiss();
            getOrder();

        });
        relative_pay_ali.setOnClickListener((v) -> {
            pay_type = 1;
            dialog_tips.dismiss();
            getOrder();

        });
        relative_pay_balance.setOnClickListener((v) -> {
            pay_type = 3;
            dialog_tips.dismiss();
            dialogTip();
        });




    }

    /*
     * 下单接口
     */
    private void getOrder() {
        // Asks the server for payment parameters for pay_type 1 or 2. The reply comes back as what
        // 103, which on code 200 passes them to Alipay or WeChat.
        JSONObject jsonObject = new JSONObject();
        try {
            String token = Share.getToken(getActivity());
            jsonObject.put("order_id", order_id);
            jsonObject.put("pay_type", pay_type);
            jsonObject.put("uid", Share.getUid(getActivity()));
            jsonObject.put("token", token);
            HttpUtils.getInstance().postJsonWithHeader(Config.PAY_ORDER_PAY, jsonObject.toString(), 103, token, handler);
            blockDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1 sends the what-103 reply to ZfbPay, 2 sends it to WXPay, and 3 means balance payment
     * through postPay.
     */
    int pay_type;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.obj.toString();
            blockDialog.dismiss();
            switch (msg.what) {

                case 13:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");

                            // Used the next time the sheet opens; a sheet that is already showing
                            // is not updated.
                            allMoney = data.optString("balance");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 22:
                    blockDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // getInt and getString throw on missing keys, and the catch then shows a
                        // "result unknown" toast rather than reporting a failure.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("msg");
                        if (code == 200) {
                            ToastUtil.show(message);
                            // getActivity is null once the fragment is detached, so navigation is
                            // skipped then. Content "2" opens the screen chosen by id 987 with
                            // order_id, and other content closes the activity.
                            if (getActivity() == null) {
                                // the screen has already been left
                            } else if (content.equals("2")) {
                                StartUtils.startActivityByIds(getActivity(), 987, order_id);
                            } else {
                                getActivity().finish();
                            }
                        } else {

                            // The exact insufficient-balance text is checked first, so it only
                            // shows the toast. A password error opens ForgetActivity with type 2
                            // and request 8888, and an order-info error closes the screen. Every
                            // failure branch ends with the toast.
                            if (message.equals("您的余额不足，请充值")) {
                                // insufficient balance: only the message is shown
                            } else if (getActivity() == null) {
                                // the screen has already been left
                            } else if (message.contains("密码错误")) {
                                Intent intent1 = new Intent(getActivity(), ForgetActivity.class);
                                intent1.putExtra("type", 2);
                                startActivityForResult(intent1, 8888);
                            } else if (message.contains("订单信息有误")) {
                                getActivity().finish();
                            }

                            ToastUtil.show(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show("支付结果未知，请查看订单状态");
                    }
                    break;

                case 103:
                    blockDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            // pay_type is read when the reply arrives. For Alipay the order string
                            // sits at data.data. For WeChat, "data" is a JSON object of string
                            // pairs. Any other pay_type does nothing.
                            if (pay_type == 1) {
                                String data = jsonObject.optJSONObject("data").optString("data");
                                Log.i("result", "支付宝订单信息-------" + data);
                                // Passes this handler with 777, so the helper's reply is routed to
                                // case 777.
                                ZfbPay.pay(getActivity(), data, handler, 777);
                            } else if (pay_type == 2) {
                                String data = jsonObject.optString("data");
                                Map<String, String> pairs = new Gson().fromJson(data, new TypeToken<Map<String, String>>() {
                                }.getType());

                                wxPay.payStringOrder(pairs);
                            }
                        } else {
                            ToastUtil.show(jsonObject.optString("msg"));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Any message with what 777 closes the activity while the fragment is attached.
                case 777:
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;

            }
        }

    };

    /**
     * Password dialog for balance payment: the dialog_tips content is replaced by the
     * pop_pay_password layout after show. The activity window's FLAG_ALT_FOCUSABLE_IM is cleared
     * before the password listener is set.
     */
    private void dialogTip() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View layout_type = layoutInflater.inflate(R.layout.pop_pay_password, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(getActivity());
        EditText editText = new EditText(getActivity());
        record_type.setView(editText);
        dialog_tips = record_type.create();
        dialog_tips.show();
        dialog_tips.setContentView(layout_type);
        dialog_tips.setCanceledOnTouchOutside(true);
        PayPsdInputView password = layout_type.findViewById(R.id.password);

        TextView text_cancel_price = layout_type.findViewById(R.id.text_cancel_price);
        ImageView image_cancel_close = layout_type.findViewById(R.id.image_cancel_close);

        text_cancel_price.setText("￥" + pay_price);
        image_cancel_close.setOnClickListener((v) -> {
            dialog_tips.dismiss();
        });


        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        password.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {

            }

            @Override
            public void onEqual(String psd) {

            }

            // Stores the finished password, calls postPay and then dismisses the dialog; postPay's
            // JSONException is only logged.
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Opens the screen StartUtils maps to the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        StartUtils.startActivityById(getActivity(), v.getId());
    }

    /**
     * Also binds the fields to the root view from BaseFragment; getSuccessView binds them to its
     * own inflated layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    /**
     * "content" selects the parser, "4" for the flat format and anything else for the nested one;
     * "data" is the JSON string it reads.
     */
    public static OrderDetailFragment newInstance(String data, String content) {
        Bundle args = new Bundle();
        args.putString("data", data);
        args.putString("content", content);

        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
