package com.wt.kuaipai.wxutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/** Alipay payment: runs the pay task off the main thread and posts its result text to the handler. */
public class ZfbPay {

    public static void pay(Activity activity, String orderInfo, Handler handler, int what) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            handler.sendMessage(Message.obtain(handler, what, result == null ? "" : result.toString()));
        }).start();
    }
}
