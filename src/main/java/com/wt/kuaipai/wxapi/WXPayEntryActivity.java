/*
 * Receives WeChat's payment answer: the SDK's handleIntent decodes the intent WeChat opens this
 * activity with and calls onResp, which passes the error code to the static callback and closes
 * the activity.
 */
package com.wt.kuaipai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wt.kuaipai.wxutil.WXPay;

/** WeChat opens this with a payment's result; the result code goes to the callback set with setBack. */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public interface OnPayBack {
        void onPayBack(int errorCode);
    }

    /**
     * Static so that a callback set before the payment request still reaches whichever instance of
     * this activity gets the answer.
     */
    private static OnPayBack onPayBack;
    private IWXAPI api;

    public static void setBack(OnPayBack back) {
        onPayBack = back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXPay.APP_ID);
        // An intent the SDK cannot decode produces no onResp, so the activity closes here instead
        // of staying open with nothing to do.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for a reused instance before the new intent is decoded.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        OnPayBack back = onPayBack;
        // Cleared only on success, so after a cancel or failure the same callback hears a retried
        // payment; the callback read above is still told this time either way.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) onPayBack = null;
        if (back != null) back.onPayBack(resp.errCode);
        finish();
    }
}
