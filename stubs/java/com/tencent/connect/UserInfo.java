/* Stand-in for the QQ open SDK's UserInfo (com.tencent.connect): no QQ servers here, so it answers onError. */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * The user-info request needs QQ's servers, which are
 * not here, so it answers onError on the main Looper.
 */
public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(-1, "没有网络服务，无法获取QQ用户信息", null)));
    }
}
