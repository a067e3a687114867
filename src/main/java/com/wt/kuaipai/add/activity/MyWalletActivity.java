/*
 * Shows the wallet balance and transaction records, and leads to the recharge and withdrawal
 * screens. Each resume clears the records and calls getMyWallet, which posts a request tagged 99.
 * The handler fills arrayList from "water" in the reply's data, shows "balance" and keeps it in
 * allMoney for the withdrawal screen. dialogExplain opens a sheet for an amount and a payment
 * type; getPayOrder then posts a request tagged 98. The 98 reply is passed to ZfbPay or WXPay
 * according to pay_type. Message 777, the code handed to ZfbPay.pay, clears the records and
 * reloads the wallet.
 */
package com.wt.kuaipai.add.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wt.kuaipai.R;
import com.wt.kuaipai.activity.BaseActivity;
import com.wt.kuaipai.adapter.WalletAdapter;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.info.DetailModel;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StatusBarUtil;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.Share;
import com.wt.kuaipai.wxutil.WXPay;
import com.wt.kuaipai.wxutil.ZfbPay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity {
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
    @BindView(R.id.text_wallet_price)
    TextView textWalletPrice;
    @BindView(R.id.text_wallet_forward)
    TextView textWalletForward;
    @BindView(R.id.text_wallet_recharge)
    TextView textWalletRecharge;
    @BindView(R.id.walletRecyclerView)
    RecyclerView recyclerView;
    /**
     * Built in initRecyclerView over arrayList, which handler appends to and onResume clears.
     */
    WalletAdapter adapter;
    ArrayList<DetailModel> arrayList = new ArrayList<>();
    /**
     * Created in onCreate, so it exists before any 98 reply can ask it to pay.
     */
    WXPay wxPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.my_wallet_layout);
        ButterKnife.bind(this);
        imageBack.setOnClickListener(v -> finish());
        textTop.setText("我的钱包");
        wxPay = new WXPay(this);
        //充值
        textWalletRecharge.setOnClickListener(v -> {
            Intent intent = new Intent(this, ChoosePayWayActivity.class);
            startActivity(intent);
        });
        textWalletForward.setOnClickListener(v -> {
            Intent intent = new Intent(this, TiXianActivity.class);
            // allMoney is the balance text from the last 99 reply, and it is still null if tapped
            // before that reply arrives.
            intent.putExtra("allMoney", allMoney);
            startActivity(intent);
        });
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first matters because the 99 reply appends with addAll. For example, 3 shown
        // records are cleared to 0, then the server's 3 are added, rather than becoming 6.
        arrayList.clear();
        adapter.notifyDataSetChanged();
        getMyWallet();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new WalletAdapter(this, arrayList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends uid and token in the body and the token as a header value as well. The request is
     * posted even if building the body threw, and the reply comes back as message 99.
     */
    private void getMyWallet() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", Share.getUid(this));
            json.put("token", Share.getToken(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().postJsonWithHeader(Config.GET_LIU_URL, json.toString()
                , 99, Share.getToken(this), handler);
        blockDialog.show();
    }

    /**
     * Balance string from the latest wallet reply, forwarded to TiXianActivity.
     */
    String allMoney;

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message routed here needs a non-null obj, including the 777 message passed
            // back from the Alipay flow.
            String str = msg.obj.toString();
            switch (msg.what) {
                case 98:
                    blockDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            String data = jsonObject.optString("data");
                            // Alipay receives the raw data string, while WeChat receives it parsed
                            // into a string map. pay_type, set by the dialog before getPayOrder,
                            // chooses between them; "3" starts neither.
                            Map<String, String> map = new Gson().fromJson(data,
                                    new TypeToken<Map<String, String>>() {
                                    }.getType());
                            //1 支付宝 2 微信
                            if (pay_type.equals("1")) {
                                ZfbPay.pay(MyWalletActivity.this, data, handler, 777);
                            } else if (pay_type.equals("2")) {
                                wxPay.payStringOrder(map);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 99:
                    blockDialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(str);
                        int code = json.optInt("code");
                        // getString throws when "msg" is missing, which skips the whole reply,
                        // including the balance update.
                        String message = json.getString("msg");
                        if (code == 200) {
                            // data must be an object holding a "water" array of records and a
                            // "balance" value.
                            JSONObject jsonObject = json.optJSONObject("data");
                            String result = jsonObject.optString("water");
                            if (result != null) {
                                List<DetailModel> array = new Gson().fromJson(result,
                                        new TypeToken<List<DetailModel>>() {
                                        }.getType());
                                // An empty or absent record array leaves the list unchanged, but
                                // the balance below is still refreshed.
                                if (array != null && array.size() != 0) {
                                    arrayList.addAll(array);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            allMoney = jsonObject.optString("balance");
                            textWalletPrice.setText(allMoney);
                        } else {
                            ToastUtil.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Reloads after the Alipay flow so the new balance and records are shown. The
                // adapter is not notified here; the refreshed list appears when the 99 reply
                // notifies it.
                case 777:
                    arrayList.clear();
                    getMyWallet();
                    break;
                default:
            }
        }
    };

    //充值弹窗
    private void dialogExplain() {
        // Bottom sheet built from dialog_pay. The focusable flag lets the amount field take
        // keyboard input, and the background drawable with outside-touch enabled lets a tap
        // outside dismiss it.
        View layout_type = getLayoutInflater().inflate(R.layout.dialog_pay, null);
        PopupWindow popupWindow = new PopupWindow(layout_type, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> popupWindow.dismiss());
        popupWindow.showAtLocation(layout_type, Gravity.BOTTOM, 0, 0);
        ImageView image_pay_balance = layout_type.findViewById(R.id.image_pay_balance);
        ImageView image_pay_wei = layout_type.findViewById(R.id.image_pay_wei);
        ImageView image_pay_ali = layout_type.findViewById(R.id.image_pay_ali);
        RelativeLayout relative_pay_balance = layout_type.findViewById(R.id.relative_pay_balance);
        RelativeLayout relative_pay_wei = layout_type.findViewById(R.id.relative_pay_wei);
        RelativeLayout relative_pay_ali = layout_type.findViewById(R.id.relative_pay_ali);
        ImageView image_back = layout_type.findViewById(R.id.imageBack);
        TextView textView = layout_type.findViewById(R.id.tvTextTtt);
        textView.setText("请选择充值方式");
        LinearLayout inputLinearLayout = layout_type.findViewById(R.id.inputLinearLayout);
        EditText moneyEditText = layout_type.findViewById(R.id.moneyEditText);
        inputLinearLayout.setVisibility(View.VISIBLE);
        moneyEditText.setFocusable(true);
        moneyEditText.findFocus();
        moneyEditText.requestFocus();
        // The balance option is hidden, so recharge offers only WeChat ("2") and Alipay ("1").
        relative_pay_balance.setVisibility(View.GONE);
        image_back.setOnClickListener(v -> popupWindow.dismiss());
        // pay_type must be set before getPayOrder, because both getPayOrder and the 98 reply read
        // it. An empty amount only shows a toast and sends nothing; any other text is sent as
        // typed.
        relative_pay_wei.setOnClickListener(v -> {
            pay_type = "2";
            String money = moneyEditText.getText().toString();
            if (!money.equals("")) {
                getPayOrder(money);
            } else {
                ToastUtil.show("请输入充值金额!!");
            }
        });
        relative_pay_ali.setOnClickListener(v -> {
            pay_type = "1";
            String money = moneyEditText.getText().toString();
            if (!money.equals("")) {
                getPayOrder(money);
            } else {
                ToastUtil.show("请输入充值金额!!");
            }
        });
        relative_pay_balance.setOnClickListener(v -> {
            pay_type = "3";
            popupWindow.dismiss();
        });
    }

    /**
     * Payment choice shared by the dialog, getPayOrder and reply 98: "1" means Alipay, "2" means
     * WeChat and "3" means balance.
     */
    String pay_type;

    /**
     * Maps pay_type to the server's type value: "2" becomes "wx" and anything else becomes "ali",
     * so "3" also requests "ali". The amount goes out as the raw string, and the order reply
     * arrives as message 98.
     */
    private void getPayOrder(String money) {
        String payWay = null;
        if (pay_type.equals("2")) {
            payWay = "wx";
        } else if (pay_type.equals("1")) {
            payWay = "ali";
        } else {
            payWay = "ali";
        }
        JSONObject json = new JSONObject();
        String token = Share.getToken(this);
        try {
            json.put("token", token);
            json.put("uid", Share.getUid(this));
            json.put("type", payWay);
            json.put("money", money);
            HttpUtils.getInstance().postJsonWithHeader(Config.PAY_USER_MONEY_URL, json.toString()
                    , 98, token, handler);
            blockDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
