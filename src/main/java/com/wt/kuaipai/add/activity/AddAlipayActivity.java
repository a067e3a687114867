/*
 * Lets the user add a payout account of one of three kinds, chosen by the "payType" intent extra,
 * and returns the entry to the caller. onCreate sets the title and hint for that kind. The confirm
 * button then checks that the name and account are filled in before getShopDetails posts them with
 * the user id and token. The reply is handled on a main-thread Handler under message code 737. On
 * code 200, the name and account go into the result intent and the screen closes.
 */
package com.wt.kuaipai.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class AddAlipayActivity extends ProActivity {
    @BindView(2131755353)
    ImageView imageBack;
    @BindView(2131755397)
    TextView tvTitle;
    @BindView(R.id.edit_add_count)
    EditText edit_add_count;
    @BindView(R.id.edit_add_name)
    EditText edit_add_name;
    @BindView(R.id.btn_add_sure)
    Button btn_add_sure;

    @Override
    public void handler(@NotNull Message msg) {

    }

    /**
     * Account kind from the "payType" extra, with a default of 1. It picks the labels in onCreate
     * and is sent as "type". Any value other than 1, 2 or 3 keeps the layout's own title and hint
     * but is still sent.
     */
    int chat ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.ui_add_alipay);
        ButterKnife.bind(this);

        chat = getIntent().getIntExtra("payType" , 1);

        switch (chat){
            case 1:
                tvTitle.setText("添加微信账号");
                edit_add_count.setHint("请填写微信账号");
                break;
            case 2:
                tvTitle.setText("添加支付宝账号");
                edit_add_count.setHint("请填写支付宝账号");
                break;
            case 3:
                tvTitle.setText("添加银行卡号");
                edit_add_count.setHint("请填写银行卡号");
                break;
        }

        imageBack.setOnClickListener(v -> finish());
        // The name is checked before the account, so with both empty only the name prompt appears.
        // The text is not trimmed, so a field holding only spaces passes the check.
        btn_add_sure.setOnClickListener(v->{
            String name = edit_add_name.getText().toString();
            String account = edit_add_count.getText().toString();

            if (name.equals("")) showToastShort("请输入真实姓名");
            else if (account.equals("")) showToastShort("请输入账号");
            else {

                try {
                    getShopDetails(chat,name,account);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the request body from the stored uid, the kind and both entered strings, and sends it
     * with the token as a header. The 737 passed here is the same msg.what the handler below acts
     * on.
     */
    private void getShopDetails(int chat, String name , String account ) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uid", Share.getUid(this));
        json.put("type", chat);
        json.put("name", name);
        json.put("account", account);

        HttpUtils.getInstance().postJsonWithHeader(Config.GET_ADD_URL, json.toString(), 737,
                Share.getToken(this), new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 737:
                                try {
                                    JSONObject object = new JSONObject(msg.obj.toString());
                                    int code = object.optInt("code");
                                    // Only code 200 closes the screen, and any other code leaves
                                    // it open with no message.
                                    if (code == 200){
                                        Intent data = new Intent();
                                        data.putExtra("name",name);
                                        data.putExtra("account",account);
                                        // -1 is Activity.RESULT_OK, so the caller's
                                        // onActivityResult receives the name and account extras.
                                        setResult(-1,data);
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Shown only when the reply body is not valid JSON.
                                    showToastShort("添加失败");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
}
