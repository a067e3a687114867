/*
 * Receives WeChat SDK results and finishes the login flow. onCreate and onNewIntent pass the
 * intent to the SDK, which calls onResp; a success there gives an authorization code, which
 * getWeiAccessToken exchanges for a token over HTTP. MyHandler receives responses by message code:
 * 111 parses the token reply and calls getUserInfo, and 123 turns the profile JSON into a
 * ProUserInfo passed to the static onBackText callback. Cancel, denial and ban results report
 * their error code to onBackText with null info, and the activity then finishes. Callbacks are
 * static, so a listener set before launching WeChat reaches whichever instance gets the result.
 */
package com.wt.kuaipai.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wt.kuaipai.info.ProUserInfo;
import com.wt.kuaipai.utils.HttpUtils;
import com.wt.kuaipai.weight.Share;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    private IWXAPI api;
    /**
     * Also replaced in getWeiAccessToken, since the SDK can call onResp before onCreate assigns
     * it.
     */
    Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // APP_ID 替换为你的应用从官方网站申请到的合法appId
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // handleIntent may call onResp synchronously here, before handler exists on the next line.
        api.handleIntent(getIntent(), this);
        handler = new MyHandler(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one that first
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    public interface OnShareCallBack {
        void onShare(int errCode);
    }

    public interface OnBackText {
        void get(int errCode, ProUserInfo proUserInfo);
    }

    /**
     * Static so the caller can register before this activity exists; it stays set until replaced.
     */
    static OnShareCallBack onShareCallBack;

    public static void setOnShareCallBack(OnShareCallBack onShareCallBack) {
        WXEntryActivity.onShareCallBack = onShareCallBack;
    }

    static OnBackText onBackText;

    public OnBackText getOnBackText() {
        return onBackText;
    }

    /**
     * 设置回调
     *
     * @param onBackText
     */
    public static void setOnBackText(OnBackText onBackText) {
        WXEntryActivity.onBackText = onBackText;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("result", "分享执行到此-----------" + baseReq.openId);
        // No request type is handled; incoming requests are only logged.
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("result", "分享执行到此-----------" + baseResp.errCode);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Chooses between share and login handling; with Share returning 2 the login path
                // runs.
                int isShareOrLogin = Share.getIsLoginOrShare(this);
                switch (isShareOrLogin) {
                    case 1:
                        if (onShareCallBack != null) {
                            onShareCallBack.onShare(baseResp.errCode);
                        }
                        break;
                    case 2:
                        /*登陆回调
                        成功回调
                         */
                        String code = baseResp instanceof SendAuth.Resp ? ((SendAuth.Resp) baseResp).code : null;
                        if (code != null && !code.equals("")) {
                            getWeiAccessToken(code);
                        }
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                /*
                用户取消了
                 */
                if (onBackText != null) {
                    onBackText.get(baseResp.errCode, null);
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                /*
                权限不足
                 */
                if (onBackText != null) {
                    onBackText.get(baseResp.errCode, null);
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_BAN:
                /*
                被禁止
                 */
                if (onBackText != null) {
                    onBackText.get(baseResp.errCode, null);
                }
                finish();
                break;
            // A general error closes the activity without calling onBackText.
            case BaseResp.ErrCode.ERR_COMM:
                /*
                一般错误
                 */
                finish();
                break;
        }
    }

    private void getWeiAccessToken(String code) {
        // Created here so the HTTP reply has a live handler even when this runs from onCreate's
        // handleIntent call.
        handler = new MyHandler(this);
        String urlText = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" +
                APP_ID
                + "&secret=" + APP_SECRET +
                "&code=" + code + "&grant_type=authorization_code";
        // 不输出带密钥的参数
        Log.i("result", "获取地址====" + urlText.substring(0, urlText.indexOf('?')));
        // Message code 111 tells MyHandler this reply holds the token exchange.
        HttpUtils.getInstance().get(urlText, null, 111, handler);
    }

    String openId;
    String refreshToken;
    String accessToken;

    private static class MyHandler extends Handler {
        /**
         * Weak reference so a late HTTP reply does not keep a finished activity alive; replies
         * after collection are dropped at the null check.
         */
        WeakReference<WXEntryActivity> weak;

        private MyHandler(WXEntryActivity weak) {
            this.weak = new WeakReference<WXEntryActivity>(weak);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WXEntryActivity activity = weak.get();
            if (activity == null) {
                return;
            }
            // The reply body is cast straight to String, the form the JSON parsing and Gson below
            // expect.
            String data = (String) msg.obj;
            // 返回内容含令牌，只输出消息类型
            Log.i("result", "返回=====" + msg.what);
            switch (msg.what) {
                case 111:
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        activity.accessToken = jsonObject.getString("access_token");
                        activity.openId = jsonObject.getString("openid");
                        activity.refreshToken = jsonObject.getString("refresh_token");
                        // The value is unused, but getLong still throws when expires_in is missing
                        // or not numeric, which routes the reply to the error branch.
                        jsonObject.getLong("expires_in");
                        // Chains the second request with the token and open id just parsed, so 123
                        // always follows a successful 111.
                        activity.getUserInfo(activity.accessToken, activity.openId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (onBackText != null) {
                            onBackText.get(BaseResp.ErrCode.ERR_COMM, null);
                        }
                        activity.finish();
                    }
                    break;
                case 123:
                    Gson gson = new Gson();
                    // Gson fills ProUserInfo from matching JSON names; unknown keys are ignored
                    // and missing ones keep their defaults.
                    ProUserInfo info = gson.fromJson(data, ProUserInfo.class);
                    if (onBackText != null) {
                        onBackText.get(0, info);
                        activity.finish();
                    }
                    break;
            }
        }
    }

    private void getUserInfo(String accessToken, String openid) {
        String urlText = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken
                + "&openid=" + openid;
        // Message code 123 marks this reply as the user profile for MyHandler.
        HttpUtils.getInstance().get(urlText, null, 123, handler);
    }
}
