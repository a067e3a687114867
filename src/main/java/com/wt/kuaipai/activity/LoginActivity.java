/*
 * Login screen that signs a user in either with mobile number and password or through WeChat,
 * posting JSON to the server through HttpUtils. Both requests carry the stored token and reply tag
 * 3, so one main-thread handler parses either response. On code 200 it saves uid, token and user
 * type via Share, may open MainActivity, and closes the screen; otherwise it shows the server's
 * message. A blocking dialog covers each request and is dismissed on any reply. A stored uid skips
 * the screen and goes straight to MainActivity.
 */
package com.wt.kuaipai.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wt.kuaipai.R;
import com.wt.kuaipai.SYApplication;
import com.wt.kuaipai.add.activity.ForgetActivity;
import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.info.ProUserInfo;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.utils.StartUtils;
import com.wt.kuaipai.utils.StatusBarUtil;
import com.wt.kuaipai.utils.ToastUtil;
import com.wt.kuaipai.weight.BlockDialog;
import com.wt.kuaipai.weight.Share;
import com.wt.kuaipai.wxapi.WXEntryActivity;
import com.wt.kuaipai.wxutil.WXPay;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.btn_login_login)
    Button btnLoginLogin;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.relative_top)
    RelativeLayout relativeTop;
    @BindView(R.id.text_login_phone)
    TextView textLoginPhone;
    @BindView(R.id.text_login_forget)
    TextView textLoginForget;
    @BindView(R.id.text_login_third)
    TextView textLoginThird;
    @BindView(R.id.weiChatImageLogin)
    ImageView weiChatImageLogin;
    @BindView(R.id.weiChatLinear)
    LinearLayout weiChatLinear;
    @BindView(R.id.edit_login_account)
    EditText editLoginAccount;
    @BindView(R.id.image_login_close)
    ImageView imageLoginClose;
    @BindView(R.id.edit_login_password)
    EditText editLoginPassword;
    @BindView(R.id.image_login_visible)
    ImageView imageLoginVisible;
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.text_right)
    TextView textRight;

    /**
     * Password visibility toggle state; false on creation and flipped by each tap on
     * imageLoginVisible.
     */
    private boolean flag = false;
    /**
     * Copied from the input fields on each login tap; postLogin reads these copies, not the
     * fields.
     */
    private String mobile = "";
    private String password = "";

    /**
     * Shown while a login request is in flight and dismissed by every message the handler
     * receives.
     */
    private BlockDialog blockDialog;

    WXPay wxPay;

    /**
     * Read from the "code" intent extra, default 1; only 1 makes a successful login open
     * MainActivity, and any other value just finishes this activity.
     */
    int joupCode = 1;

    //登录结果回调
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be non-null; its text is the response body parsed below.
            String str = msg.obj.toString();
            // Dismissed before the what check, so any message, even one with an unknown tag,
            // clears the dialog.
            blockDialog.dismiss();
            switch (msg.what) {
                // Tag 3 is the one both postLogin and weiChatLogin pass to HttpUtils.
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("msg");
                            if (code == 200) {
                                // If code is 200 but there is no data object, an error is shown
                                // and the activity stays open.
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    // A missing uid, token or user_type key throws into the catch
                                    // below, skipping navigation.
                                    Share.setUid(LoginActivity.this, data.getString("uid"));
                                    Share.setToken(LoginActivity.this, data.getString("token"));
                                    Share.setType(LoginActivity.this, data.getString("user_type"));
                                }
                                if (joupCode == 1){
                                    Intent intent=new Intent(LoginActivity.this,MainActivity.class);
                                    intent.putExtra("position",0);
                                    startActivity(intent);
                                }
                                // Runs for every successful login, so with joupCode other than 1
                                // the screen closes without starting anything.
                                finish();
                            } else {
                                // Non-200 codes keep the screen open and show the server's msg
                                // text.
                                ToastUtil.show(message);
                            }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparsable bodies and missing keys both end here with the same generic
                        // message.
                        ToastUtil.show("登录失败，请稍后重试");
                    }
                    break;
            }
        }
    };

    //微信登录
    private void weiChatLogin(ProUserInfo proUserInfo) {
        // Only the openid from the WeChat profile is sent; the reply goes to the same handler as a
        // password login.
        String token = Share.getToken(this);
        JSONObject json = new JSONObject();
        try {
            json.put("openid",proUserInfo.getOpenid());
            HttpUtils.getInstance().postJsonWithHeader(Config.WEICHAT_LOGIN_URL, json.toString(), 3, token, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty stored uid sends the user straight to MainActivity; no layout is inflated
        // and initView never runs on this path.
        if (!Share.getUid(this).equals("")) {
            Intent Intent = new Intent(this, MainActivity.class);
            startActivity(Intent);
            finish();
        } else {
            StatusBarUtil.transparencyBar(this);
            // Must come before setContentView, since window features cannot be requested once
            // content is set.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.ui_login);
            ButterKnife.bind(this);
            joupCode = getIntent().getIntExtra("code",1);
            initView();
        }

    }




    private void initView() {
        wxPay = new WXPay(this);
        imageBack.setOnClickListener(v -> LoginActivity.this.finish());
        blockDialog = new BlockDialog(this);
        textTop.setText("登录");
        textRight.setText("注册");

        imageLoginClose.setOnClickListener(v -> editLoginAccount.setText(""));

        // Each tap flips flag and swaps both the icon and the password field's input type; flag
        // true pairs with the password_open icon.
        imageLoginVisible.setOnClickListener(v -> {
            if(flag){
                flag = false;
                imageLoginVisible.setImageResource(R.drawable.visible);
                editLoginPassword.setInputType(129);
            }else {
                flag = true;
                imageLoginVisible.setImageResource(R.drawable.password_open);
                editLoginPassword.setInputType(145);
            }
        });

        // Hands the tapped view's id to StartUtils.startActivityById.
        textRight.setOnClickListener(v -> StartUtils.startActivityById(this, v.getId()));

        btnLoginLogin.setOnClickListener(v -> {

            mobile = editLoginAccount.getText().toString();
            password = editLoginPassword.getText().toString();

            // Both fields must be non-empty; whitespace-only input still passes this check.
            if (mobile.equals("") || password.equals("")) {
                ToastUtil.show("电话号码、密码不能为空");
            } else {
                // Shown before the request so the handler's dismiss has something to close.
                blockDialog.show();
                try {
                    postLogin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        weiChatLinear.setOnClickListener(v -> {
            // Shown until the WeChat callback below dismisses it; not at all when no request went out.
            if (wxPay.weixinLogin()) blockDialog.show();
        });

        // Only code 0 goes on to the server login; any code closes the dialog. The handler
        // dismisses it again when the response arrives.
        WXEntryActivity.setOnBackText((code, proUserInfo) -> {
            if (code == 0) {
                weiChatLogin(proUserInfo);
            }
            blockDialog.dismiss();
        });

        textLoginForget.setOnClickListener(v -> {
            Intent intent = new Intent(this, ForgetActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        });

    }

    /**
     * Builds the JSON body from mobile, password and the device's ANDROID_ID under the key imei,
     * attaches the stored token, and posts with tag 3 so handleMessage parses the reply. A
     * JSONException from put propagates to the login button's listener.
     */
    private void postLogin() throws JSONException {
        String token = Share.getToken(this);
        JSONObject object = new JSONObject();
        object.put("mobile", mobile);//登录号码
        object.put("password", password);//登录密码
        object.put("imei", SYApplication.getAndroidId(this));//设备 ANDROID_ID

        HttpUtils.getInstance().postJsonWithHeader("https://www.shop.example/app/public/login", object.toString(), 3, token, handler);
    }


}
