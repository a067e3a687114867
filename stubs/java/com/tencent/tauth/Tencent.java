/* Stand-in for the QQ open SDK's Tencent (com.tencent.tauth): sign-in and share without a QQ app, answering onError. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

/**
 * There is no QQ app and no network here, so sign-in and
 * share answer onError on the main Looper and never yield a user.
 */
public class Tencent {
    /** The code for "QQ is not installed". */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        failLater(listener, "没有安装QQ，无法登录");
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        failLater(listener, "没有安装QQ，无法分享");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        failLater(listener, "没有安装QQ，无法分享");
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    private static void failLater(IUiListener listener, String message) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, message, null)));
    }
}
