/*
 * Withdrawal screen: shows the balance passed in the intent, lets the user pick a payout channel,
 * and posts the amount to the server. The radio group sets payType, which both the add-account
 * screen and the withdrawal request read, so the last selection before a tap is the one used. The
 * reply arrives in handler, which closes the progress dialog, shows the server message, and
 * finishes the screen when the code is 200.
 */
package com.wt.kuaipai.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StatusBarUtil;
import com.wt.kuaipai.weight.Share;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class TiXianActivity extends ProActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_top)
    TextView tvTitle;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.addCardNumber)
    LinearLayout addCardNumber;
    @BindView(R.id.edit_forward_price)
    EditText edit_forward_price;
    @BindView(R.id.btn_forward_sure)
    Button btn_forward_sure;
    @BindView(R.id.text_forward_all)
    TextView text_forward_all;
    @BindView(R.id.text_forward_type)
    TextView text_forward_type;
    @BindView(R.id.text_forward_count)
    TextView text_forward_count;
    @BindView(R.id.text_forward_balance)
    TextView text_forward_balance;

    String allMoney;
    String name;
    String account;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.ui_forward);
        ButterKnife.bind(this);
        tvTitle.setText("提现");
        imageBack.setOnClickListener(v -> finish());
        // Only displayed and copied into the amount field; the request never checks the amount
        // against it. If the extra is absent, the label reads null.
        allMoney = getIntent().getStringExtra("allMoney");
        text_forward_balance.setText("当前可提现金额: " + allMoney + " 元");
        // Maps each radio to a payout code: WeChat 1, Alipay 2, bank card 3, and changes the
        // account label to match.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_alipay:
                    payType = 2;
                    text_forward_type.setText("支付宝账号");
                    break;
                case R.id.radio_wchat:
                    payType = 1;
                    text_forward_type.setText("微信账号");
                    break;
                case R.id.radio_card:
                    payType = 3;
                    text_forward_type.setText("银行卡账号");
                    break;
            }
        });
        addCardNumber.setOnClickListener(v -> {
            Intent intent = new Intent(TiXianActivity.this, AddAlipayActivity.class);
            intent.putExtra("payType",payType);
            // Request 6789; on RESULT_OK, onActivityResult fills the account label from the name
            // and account extras.
            startActivityForResult(intent, 6789);
        });
        btn_forward_sure.setOnClickListener(v -> {
            String money_get = edit_forward_price.getText().toString();
            // Only an empty field is rejected here; any other text, including non-numeric or zero,
            // goes to the server as typed.
            if (money_get.equals("")) {
                showToastShort("提现金额不能为空");
            } else {
                // The dialog is dismissed in handler when reply 738 arrives.
                getBlackDialog().show();
                try {
                    getShopDetails(money_get);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Copies allMoney verbatim, so the amount sent equals the balance text received.
        text_forward_all.setOnClickListener(v -> {
            edit_forward_price.setText(allMoney);
        });

    }

    /**
     * Starts at 2, the value the Alipay radio sets, so a request made before any radio change uses
     * code 2.
     */
    int payType = 2;

    /**
     * Sends uid, payType and the amount string; the name and account chosen through
     * AddAlipayActivity are only shown and are not part of this request.
     */
    private void getShopDetails(String money_get) throws JSONException {
        JSONObject sendObject = new JSONObject();
        sendObject.put("uid", Share.getUid(this));
        sendObject.put("type", payType);
        sendObject.put("money", money_get);
        HttpUtils.getInstance().postJsonWithHeader(Config.GET_FORWARD_URL, sendObject.toString(), 738, Share.getToken(this), getHandler());
    }

    @Override
    public void handler(@NotNull Message msg) {
        switch (msg.what) {
            case 738:
                getBlackDialog().dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int code = jsonObject.optInt("code");
                    String obj = jsonObject.optString("msg");
                    showToastShort(obj);
                    if (code == 200){
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparsable reply leaves the outcome unknown, so the user is pointed to
                    // the wallet records instead of being told it failed.
                    showToastShort("提现结果未知，请查看钱包明细");
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6789 && resultCode == RESULT_OK) {
            // Assumes data is non-null whenever the result is OK.
            name = data.getStringExtra("name");
            account = data.getStringExtra("account");
            text_forward_count.setText(name+"   "+account);
        }
    }
}
