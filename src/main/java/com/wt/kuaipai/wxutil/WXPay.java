package com.wt.kuaipai.wxutil;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wt.kuaipai.utils.ToastUtil;

import java.util.Map;

/**
 * Sends WeChat sign-in and payment requests. The answers come back to WXEntryActivity (sign-in)
 * and WXPayEntryActivity (payment). Without WeChat installed nothing is sent and the user is told.
 */
public class WXPay {
    public static final String APP_ID = "YOUR_WX_APP_ID";

    private final IWXAPI api;

    public WXPay(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /** Returns whether the request went out to WeChat. */
    public boolean weixinLogin() {
        if (!installed()) return false;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        return api.sendReq(req);
    }

    /** Pays the order the server prepared: appid, partnerid, prepayid, package, noncestr, timestamp, sign. */
    public void payStringOrder(Map<String, String> params) {
        if (!installed()) return;
        PayReq req = new PayReq();
        req.appId = params.get("appid");
        req.partnerId = params.get("partnerid");
        req.prepayId = params.get("prepayid");
        req.packageValue = params.get("package");
        req.nonceStr = params.get("noncestr");
        req.timeStamp = params.get("timestamp");
        req.sign = params.get("sign");
        api.sendReq(req);
    }

    private boolean installed() {
        if (api.isWXAppInstalled()) return true;
        ToastUtil.show("请先安装微信客户端");
        return false;
    }
}
