/*
 * Gives each subclass the user's token and uid read at creation, one shared Gson, a loading
 * dialog, the screen width in pixels, and a Handler whose messages all reach handler(Message) on
 * the main thread. It also passes saved state and activity results to one lazily built TakePhoto,
 * whose results come back to this activity's take callbacks. A failed take shows its message as a
 * toast, and success and cancel do nothing unless a subclass overrides them.
 */
package com.wt.kuaipai.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.wt.kuaipai.weight.BlockDialog;
import com.wt.kuaipai.weight.Share;

import java.math.BigDecimal;

/**
 * Base of the app's newer activities: the user's token and uid, a Gson, a main-looper Handler that hands
 * every message to handler(Message), the loading dialog, small helpers, and TakePhoto's callbacks.
 */
public abstract class ProActivity extends AppCompatActivity implements TakePhoto.TakeResultListener {
    public String token = "";
    public String uid = "";
    public Gson gson = new Gson();
    public BlockDialog blackDialog;
    public int w;
    /**
     * Bound to the main looper, so a message sent from a network thread is handled on the UI
     * thread; subclasses only implement handler(Message).
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handler(msg);
        }
    };
    private TakePhoto takePhoto;

    public abstract void handler(Message msg);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; nothing in this class reads the token or uid again, so a later change is
        // not seen until the activity is created again.
        token = Share.getToken(this);
        uid = Share.getUid(this);
        blackDialog = new BlockDialog(this);
        w = getResources().getDisplayMetrics().widthPixels;
        // Hands the saved state to TakePhoto, matching what onSaveInstanceState below gives it.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results arrive here; without forwarding them, TakePhoto could not
        // call takeSuccess or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        // Built on first use with this activity as both host and result listener; onCreate is the
        // first caller, so it exists from then on.
        if (takePhoto == null) takePhoto = new TakePhotoImpl(this, this);
        return takePhoto;
    }

    /**
     * Empty so subclasses override only the callbacks they need.
     */
    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        showToastShort(msg);
    }

    @Override
    public void takeCancel() {
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public Gson getGson() {
        return gson;
    }

    public Handler getHandler() {
        return handler;
    }

    public BlockDialog getBlackDialog() {
        return blackDialog;
    }

    public int getW() {
        return w;
    }

    public void showToastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void log(String msg) {
        // All logs share the tag "result" at info level.
        Log.i("result", msg);
    }

    /** Dims the window (1 = not dimmed), e.g. behind a popup. */
    public void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /** The number without trailing zeros, e.g. 12.50 as "12.5" and 3.0 as "3". */
    public String floatToString(float value) {
        // Going through Float.toString keeps the short decimal digits, e.g. 0.1f as "0.1", not the
        // float's exact binary value; toPlainString turns the "1E+1" that stripTrailingZeros gives
        // for 10 back into "10".
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    public void hideInPut(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the call is guarded.
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** The device's ANDROID_ID, which the app sends as its "imei". */
    public String getImei(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean isMobileNum(String mobile) {
        // The pattern must match the whole string: 11 digits, a 1 and then 3 to 9, so
        // "13812345678" passes while "12812345678" and "1381234567" fail; null gives false.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
