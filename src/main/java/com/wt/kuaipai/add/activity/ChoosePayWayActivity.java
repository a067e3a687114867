/*
 * Lets the user enter an amount and pick one of two payment methods to top up a balance. A tap on
 * a method row records the choice in payWayCode. If the amount is non-empty, getPayOrder posts a
 * JSON order request, and the reply arrives on handler as message 98. The handler reads the order
 * data in the shape that method needs and starts the matching payment; a message 777 closes the
 * screen. payWayCode is read only when the reply arrives, so the last method chosen decides how
 * the reply is parsed.
 */
package com.wt.kuaipai.add.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.BaseActivity;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StatusBarUtil;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;
import com.wt.kuaipai.wxutil.WXPay;
import com.wt.kuaipai.wxutil.ZfbPay;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePayWayActivity extends BaseActivity {


    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.baseLinearLayout)
    LinearLayout baseLinearLayout;
    @BindView(R.id.moneyEditText)
    EditText moneyEditText;
    @BindView(R.id.inputLinearLayout)
    LinearLayout inputLinearLayout;
    @BindView(R.id.image_pay_wei)
    ImageView imagePayWei;
    @BindView(R.id.relative_pay_wei)
    RelativeLayout relativePayWei;
    @BindView(R.id.image_pay_ali)
    ImageView imagePayAli;
    @BindView(R.id.relative_pay_ali)
    RelativeLayout relativePayAli;


    /**
     * Created in onCreate and used to start the payment when payWayCode is 2.
     */
    WXPay wxPay;
    /**
     * 1 selects type "ali" and 2 selects "wx"; the default 0 also maps to "ali" in getPayOrder.
     */
    int payWayCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.choose_pay_way_layout);
        ButterKnife.bind(this);


        textTop.setText("充值");

        wxPay = new WXPay(this);
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may touch views and
     * dialogs.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message is expected to carry an obj; its text is the reply body.
            String s = msg.obj.toString();
            switch (msg.what) {
                case 98:
                    // Dismissed before parsing, so the dialog closes even when the reply is not
                    // code 200 or fails to parse.
                    blockDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(s);
                        int code = object.optInt("code");
                        if (code == 200) {
                            if (payWayCode == 1) {
                                // For method 1 the order string sits at data.data. It goes to
                                // ZfbPay.pay together with this handler and 777, the what value
                                // handled below.
                                String dataInfo = object.optJSONObject("data").optString("data");

                                ZfbPay.pay(ChoosePayWayActivity.this, dataInfo, handler,777);
                            } else if (payWayCode == 2) {
                                String dataInfo = object.optString("data");

                                // For method 2, data holds JSON object text that becomes a
                                // string-to-string map. For example, {"a":"1"} gives key a mapped
                                // to 1, and the map is passed to payStringOrder.
                                Map<String, String> map1 = new Gson().fromJson(dataInfo, new TypeToken<Map<String, String>>() {
                                }.getType());

                                wxPay.payStringOrder(map1);

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show("获取订单失败，请重试");
                    }
                    break;
                case 777:
                    finish();
                    break;
            }
        }
    };


    @OnClick({R.id.image_back, R.id.relative_pay_wei, R.id.relative_pay_ali})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_pay_wei:
                payWayCode = 0x02;
                String weiPayMoney = moneyEditText.getText().toString();
                // Only an empty field is refused; the text is sent as typed, with no numeric
                // check.
                if (!weiPayMoney.equals("")) {

                    getPayOrder(weiPayMoney);
                } else {
                    ToastUtil.show("请输入充值金额!!");
                }
                break;
            case R.id.relative_pay_ali:
                payWayCode = 0x01;
                String aliayMoney = moneyEditText.getText().toString();
                if (!aliayMoney.equals("")) {

                    getPayOrder(aliayMoney);
                } else {
                    ToastUtil.show("请输入充值金额!!");
                }

                break;
        }
    }


    private void getPayOrder(String moneyS) {
        String payType;
        // Example: a tap on relative_pay_wei sets payWayCode to 2, so type is "wx"; any value
        // other than 1 or 2 falls back to "ali".
        if (payWayCode == 0x02) {
            payType = "wx";
        } else if (payWayCode == 0x01) {
            payType = "ali";
        } else {
            payType = "ali";
        }
        JSONObject jsonObject = new JSONObject();
        String token = Share.getToken(this);
        try {
            jsonObject.put("token", token);
            jsonObject.put("uid", Share.getUid(this));
            jsonObject.put("type", payType);
            jsonObject.put("money", moneyS);

            // Passes 98 as the reply's what value, and sends the token both in the body and as a
            // header argument.
            HttpUtils.getInstance().postJsonWithHeader(Config.PAY_USER_MONEY_URL,
                    jsonObject.toString(), 98, token, handler);
            // Shown only after the request call returns without a JSONException; case 98 dismisses
            // it.
            blockDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
