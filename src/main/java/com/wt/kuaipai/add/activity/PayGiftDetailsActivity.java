/*
 * Shows the gift package order passed in the launching Intent, collects a delivery address, a
 * service time window and a payment method, then posts the order to the gift payment endpoint.
 * onCreate renders the gift once. onResume reloads the saved address and requests the user's
 * balance. The pay button opens a method sheet: WeChat and Alipay call pay() at once, while
 * balance first asks for a password in a second dialog that then calls pay(). Replies come back on
 * a main-looper Handler keyed by the what code given to each request, and the fields pay_type,
 * pay_password, the time values and messageModel carry state from the dialogs into pay().
 */
package com.wt.kuaipai.add.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.BaseActivity;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.info.GiftInfo;
import com.wt.kuaipai.model.MessageModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.ImageUtil;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.StatusBarUtil;
import com.wt.kuaipai.utils.TimeUtils;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.BlockDialog;
import com.wt.kuaipai.weight.CustomTimeChooseDialog;
import com.wt.kuaipai.weight.PayPsdInputView;
import com.wt.kuaipai.weight.Share;
import com.wt.kuaipai.wxutil.WXPay;
import com.wt.kuaipai.wxutil.ZfbPay;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大礼包支付
 */

public class PayGiftDetailsActivity extends BaseActivity {
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.textTop)
    TextView textTop;
    @BindView(R.id.textRight)
    TextView textRight;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.baseLinearLayout)
    LinearLayout baseLinearLayout;
    @BindView(R.id.giftAddress)
    TextView giftAddress;
    @BindView(R.id.tvTi1)
    TextView tvTi1;
    @BindView(R.id.tvLianXiName)
    TextView tvLianXiName;
    @BindView(R.id.tvTi2)
    TextView tvTi2;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.chooseAddressLayout)
    RelativeLayout chooseAddressLayout;
    @BindView(R.id.tvOrderNumber)
    TextView tvOrderNumber;
    @BindView(R.id.tvOrderState)
    TextView tvOrderState;
    @BindView(R.id.ivGiftPic)
    ImageView ivGiftPic;
    @BindView(R.id.tvGiftName)
    TextView tvGiftName;
    @BindView(R.id.tvOrderMoney)
    TextView tvOrderMoney;
    @BindView(R.id.giftRelativeLayout)
    RelativeLayout giftRelativeLayout;
    @BindView(R.id.etEditRemake)
    EditText etEditRemake;
    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;
    @BindView(R.id.buttonPay)
    Button buttonPay;
    @BindView(R.id.tvTextMs)
    TextView tvTextMs;
    @BindView(R.id.tvGiftTime)
    TextView tvGiftTime;
    @BindView(R.id.chooseLayout)
    LinearLayout chooseLayout;
    /**
     * Holds whichever dialog was opened last, either the method sheet or the password dialog; each
     * opening replaces the reference, so dismiss() acts on the newest one.
     */
    Dialog dialog_tips;
    GiftInfo giftInfo;
    MessageModel messageModel;
    WXPay wxPay;
    /**
     * 1 means Alipay, 2 WeChat and 3 balance. The method sheet sets it before pay() runs, and it
     * picks both the reply code and how the handler reads the reply.
     */
    int pay_type;
    /**
     * Balance text from the user-info reply, shown in the method sheet; it stays null until that
     * reply arrives.
     */
    String allMoney;
    BlockDialog blockDialog;
    /**
     * Millisecond start and end values, compared in pay() to reject a window whose start is after
     * its end.
     */
    long start_time;
    long end_time;
    /**
     * Password from the balance dialog, sent with every payment request.
     */
    String pay_password;
    /**
     * Formatted start and end strings; these are what the request carries and what tvGiftTime
     * shows.
     */
    String make_start_time;
    String make_end_time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.pay_gift_details_layout);
        ButterKnife.bind(this);

        textTop.setText("下单详情");
        blockDialog = new BlockDialog(this);
        wxPay = new WXPay(this);
        giftInfo = getIntent().getParcelableExtra("chooseGift");

        showGift(giftInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reread on every resume so an address chosen on the address screen shows on return; when
        // none is saved the chooser placeholder stays visible.
        messageModel = Share.getAddress();
        if (messageModel != null) {
            addAddress(messageModel);
            chooseLayout.setVisibility(View.GONE);
            chooseAddressLayout.setVisibility(View.VISIBLE);
        }
        try {
            // Refreshing here keeps allMoney current each time the page returns to the front,
            // before the method sheet shows it.
            getUserInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() throws JSONException {
        // The token goes in both the JSON body and the request header, and the reply is delivered
        // to handler with what 13.
        JSONObject json = new JSONObject();
        String token = Share.getToken(this);
        json.put("token", token);
        json.put("uid", Share.getUid(this));
        HttpUtils.getInstance().postJsonWithHeader("https://www.service.example/app/user/user", json.toString(), 13, token, handler);

    }

    /**
     * Bound to the main looper so toasts, finish() and view changes run on the UI thread; msg.obj
     * is cast to String on the assumption that HttpUtils posts the response body.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            switch (msg.what) {
                // Reply to a balance payment: the server's msg is toasted and code 200 closes the
                // page. An unparsable body instead shows a toast telling the user to check the
                // order status.
                case 95:
                    blockDialog.dismiss();
                    {
                        try {
                            JSONObject json = new JSONObject(str);
                            int code = json.optInt("code");
                            String message = json.optString("msg");
                            ToastUtil.show(message);
                            if (code == 200) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show("支付结果未知，请查看订单状态");
                        }
                    }
                    break;
                // Reply to a WeChat or Alipay order; on code 200 the payload is handed to the
                // matching SDK wrapper.
                case 103:
                    blockDialog.dismiss();
                    {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            int code = jsonObject.optInt("code");
                            String message = jsonObject.optString("msg");
                            ToastUtil.show(message);
                            if (code == 200) {
                                if (pay_type == 1) {
                                    // For Alipay the order string is nested as data.data and goes
                                    // to ZfbPay with this handler and 777 as its reply code.
                                    JSONObject jsonData = jsonObject.optJSONObject("data");
                                    String data = jsonData.optString("data");
                                    ZfbPay.pay(PayGiftDetailsActivity.this, data, handler, 777);
                                } else if (pay_type == 2) {
                                    // For WeChat, data is a JSON string that Gson turns into a
                                    // string map of parameters for WXPay.
                                    String data = jsonObject.optString("data");
                                    Map<String, String> map = new Gson().fromJson(data, new TypeToken<Map<String, String>>() {
                                    }.getType());
                                    wxPay.payStringOrder(map);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // User-info reply: only a 200 code updates allMoney from data.balance.
                case 13:
                    try {
                        JSONObject object1 = new JSONObject(str);
                        int status = object1.optInt("code");
                        if (status == 200) {
                            JSONObject jsonData = object1.optJSONObject("data");
                            allMoney = jsonData.optString("balance");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    String orderNum;
    String money;

    private void showGift(GiftInfo giftInfo) {

        // The image URL is Config.IP followed by the gift's icon path.
        ImageUtil.getInstance().loadImageNoTransformation(this, ivGiftPic, 0, Config.IP + giftInfo.getIcon());

        // orderNum is preferred; order_number is used when it is null or empty. pay() sends the same.
        orderNum = giftInfo.getOrderNum();
        if (orderNum == null || orderNum.equals("")) {
            orderNum = giftInfo.getOrder_number();
        }

        tvOrderNumber.setText("订单号: " + orderNum);

        tvGiftName.setText(giftInfo.getTitle() + "\n" + giftInfo.getDescription());

        // The discounted con_price wins and price is the fallback. For example, con_price "" and
        // price "99" give "￥ 99" and "99元", and the password dialog shows the same money value.
        money = giftInfo.getCon_price();
        if (money == null || money.equals("")) {
            money = giftInfo.getPrice();
        }
        tvOrderMoney.setText("￥ " + money);
        tvPayMoney.setText(money + "元");
        tvTextMs.setText(giftInfo.getDescription());
    }

    @OnClick({R.id.imageBack, R.id.chooseAddressLayout, R.id.chooseTimeLinear, R.id.buttonPay, R.id.chooseLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.chooseLayout:
                StartUtils.startActivityByIds(this, R.id.chooseAddressLayout, "5");
                break;
            case R.id.chooseAddressLayout://选择地址
                StartUtils.startActivityByIds(this, R.id.chooseAddressLayout, "5");
                break;
            case R.id.chooseTimeLinear://选择服务时间
                chooseTimeData();
                break;

            case R.id.buttonPay:
                dialog_Explain();
                break;
        }
    }

    //---------------时间选择对话框----------------------
    private void chooseTimeData() {
        // The listener delivers (startLongTime, startTime, endTime, endLongTime) in that order.
        // The long values are kept for the comparison in pay() and the strings for the request and
        // label.
        CustomTimeChooseDialog customTimeChooseDialog = new CustomTimeChooseDialog(this, R.style.customDialog);
        customTimeChooseDialog.showDialog();
        customTimeChooseDialog.setListener((startLongTime, startTime, endTime, endLongTime) -> {
            start_time = startLongTime;
            end_time = endLongTime;

            make_start_time = startTime;
            make_end_time = endTime;
            tvGiftTime.setText(make_start_time + "至" + make_end_time);
        });
    }

    //选择开始结束时间
    public void chooseTime() {
        DatePickDialog dialog = new DatePickDialog(this);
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
        //设置点击确定按钮回调
        dialog.setOnSureLisener(date -> {
            start_time = TimeUtils.getStringToDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date), "yyyy-MM-dd");
            make_start_time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
            dialog.dismiss();
            DatePickDialog dialog1 = new DatePickDialog(this);
            dialog1.setYearLimt(5);
            dialog1.setTitle("结束时间");
            dialog1.setType(DateType.TYPE_YMDHM);
            dialog1.setMessageFormat("yyyy-MM-dd HH:mm");
            dialog1.setOnChangeLisener(null);
            dialog1.show();
            dialog1.setOnSureLisener(date1 -> {
                end_time = TimeUtils.getStringToDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date1), "yyyy-MM-dd");
                make_end_time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date1);
                if (end_time < start_time) {
                    ToastUtil.show("结束时间要大于当前时间");
                } else {
                    tvGiftTime.setText(make_start_time + "至" + make_end_time);
                    dialog.dismiss();
                }
            });
        });
    }

    /**
     * Checks run in order: address, start text, end text, then start not after end, and the first
     * failure toasts and returns before any request. For example, start_time 1000 and end_time 900
     * is rejected, while equal values pass.
     */
    private void pay() {
        JSONObject object = new JSONObject();
        if (messageModel == null) {
            ToastUtil.show("请选择收货地址");
            return;
        }
        if (make_start_time == null || make_start_time.equals("")) {
            ToastUtil.show("请选择服务开始时间");
            return;
        }
        if (make_end_time == null || make_end_time.equals("")) {
            ToastUtil.show("请选择服务结束时间");
            return;
        }
        if (start_time > end_time) {
            ToastUtil.show("开始时间不能大于结束时间！！");
            return;
        }
        try {
            object.put("order_number", orderNum);
            object.put("address_id", messageModel.getId());
            object.put("address_name", messageModel.getName());
            object.put("address_mobile", messageModel.getMobile());
            // Province, city, county and street are joined with no separators, matching what
            // addAddress displays.
            String address = messageModel.getProvince() + messageModel.getCity() + messageModel.getCounty() + messageModel.getAddress();
            object.put("address", address);
            // The same pay_type value is sent under both "pay_type" and "type".
            object.put("pay_type", pay_type);
            object.put("uid", Share.getUid(this));
            object.put("make_start_time", make_start_time);
            object.put("make_end_time", make_end_time);
            object.put("remark", etEditRemake.getText().toString());
            object.put("type", pay_type);
            // org.json drops a key whose value is null, so pay_password is left out until the
            // password dialog has set it.
            object.put("pay_password", pay_password);
            String token = Share.getToken(this);
            object.put("token", token);
            Log.i("result", "大礼包支付订单----order---" + giftInfo.getOrder_number());
            // Balance requests reply with what 95 and the others with 103. The blocking dialog
            // shown below is dismissed in either handler case.
            if (pay_type == 3) {
                HttpUtils.getInstance().postJsonWithHeader(Config.GIFT_PAY_URL, object.toString(), 95, token, handler);
            } else {
                HttpUtils.getInstance().postJsonWithHeader(Config.GIFT_PAY_URL, object.toString(), 103, token, handler);
            }
            blockDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //-------------余额支付--------------------------
    private void dialogTip() {
        // The placeholder EditText set before create() makes the dialog count as text-input
        // capable, so the soft keyboard can appear for the password view installed after show().
        View layout_type = LayoutInflater.from(this)
                .inflate(R.layout.pop_pay_password, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(
                this);
        record_type.setView(new EditText(this));
        dialog_tips = record_type.create();
        dialog_tips.show();
        dialog_tips.setContentView(layout_type);

        dialog_tips.setCanceledOnTouchOutside(true);
        PayPsdInputView password = layout_type.findViewById(R.id.password);
        TextView text_cancel_price = layout_type.findViewById(R.id.text_cancel_price);
        ImageView image_cancel_close = layout_type.findViewById(R.id.image_cancel_close);
        // The same price the page shows.
        text_cancel_price.setText("￥" + money);

        image_cancel_close.setOnClickListener(v -> dialog_tips.dismiss());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        password.setComparePassword(new PayPsdInputView.onPasswordListener() {

            @Override
            public void onDifference(String oldPsd, String newPsd) {

            }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String inputPsd) {
                // The dialog is dismissed after pay() whether or not pay()'s checks let a request
                // go out.
                pay_password = inputPsd;
                pay();
                dialog_tips.dismiss();
            }
        });
    }


    /**
     * Fills the address card from a saved address, using the same joined form that pay() sends.
     */
    public void addAddress(MessageModel messageModel) {
        giftAddress.setText(messageModel.getProvince() + messageModel.getCity() + messageModel.getCounty() + messageModel.getAddress());
        tvLianXiName.setText(messageModel.getName());
        tvPhoneNumber.setText(messageModel.getMobile());
    }

    /**
     * The method sheet fills the screen width, and setting lp.y to the display height pushes it
     * toward the bottom. tvTextMoney reads "( null )" when the balance has not loaded yet.
     */
    private void dialog_Explain() {
        LayoutInflater inflater_type = getLayoutInflater();
        View layout_type = inflater_type.inflate(R.layout.dialog_pay, null);
        AlertDialog.Builder record_type = new AlertDialog.Builder(
                this);

        dialog_tips = record_type.create();
        dialog_tips.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog_tips.show();
        dialog_tips.setContentView(layout_type);

        dialog_tips.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog_tips.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.y = display.getHeight();
        dialog_tips.getWindow().setAttributes(lp);
        ImageView view = layout_type.findViewById(R.id.image_pay_balance);
        ImageView view1 = layout_type.findViewById(R.id.image_pay_wei);
        ImageView view2 = layout_type.findViewById(R.id.image_pay_ali);

        RelativeLayout relative_pay_balance = layout_type.findViewById(R.id.relative_pay_balance);
        RelativeLayout relative_pay_wei = layout_type.findViewById(R.id.relative_pay_wei);
        RelativeLayout relative_pay_ali = layout_type.findViewById(R.id.relative_pay_ali);
        ImageView image_back = layout_type.findViewById(R.id.imageBack);
        TextView tvTextMoney = layout_type.findViewById(R.id.tvTextMoney);
        tvTextMoney.setText("( " + allMoney + " )");

        image_back.setOnClickListener(v -> dialog_tips.dismiss());


        //微信支付
        relative_pay_wei.setOnClickListener(v -> {
            // WeChat and Alipay start payment straight from the sheet without dismissing it.
            pay_type = 2;
            pay();
        });
        //支付宝支付
        relative_pay_ali.setOnClickListener(v -> {
            pay_type = 1;
            pay();
        });
        //余额支付
        relative_pay_balance.setOnClickListener(v -> {
            // Balance closes the sheet and only stores the type; pay() runs later from the
            // password dialog.
            pay_type = 3;
            dialog_tips.dismiss();
            dialogTip();
        });
    }

}
