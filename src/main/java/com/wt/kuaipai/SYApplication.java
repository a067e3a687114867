/*
 * Sets up process-wide state when the app starts. It stores itself as a static Context, creates a
 * Handler on the main thread, starts QbSdk's X5 environment and logs the installed version.
 * MultiDex is installed in attachBaseContext, which runs before onCreate. Static getters expose
 * the context and handler, and getAndroidId reads the device's ANDROID_ID through a Context the
 * caller passes in.
 */
package com.wt.kuaipai;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 *   全局 Application
 * **/
public class SYApplication extends Application {

    public static Context mContext;
    private static Handler mHandler;
    public static String type = "";

    @Override
    public void onCreate() {
        super.onCreate();

        // These static fields stay null until onCreate runs, so getContext and getHandler return
        // null if called earlier in the process.
        mContext = this;
        mHandler = new Handler();


        Log.i("toby", " onViewInitFinished is --------------------------" );
        // Both callbacks only log; their outcome is not stored anywhere.
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.i("toby", " onViewInitFinished is " + arg0);
                // x5 是否加载成功 true 成功
            }

            @Override
            public void onCoreInitFinished() {
                Log.i("toby", " onViewInitFinished is -------1111111111");
            }
        });


        //判断tabcode
        int tabCode = QbSdk.getTbsVersion(getApplicationContext());
        // The version is read right after starting initialisation and is only logged.
        Log.i("result", "tabCode--------" + tabCode);
    }


    public static Context getContext() {
        return mContext;
    }
    //获取设备 ANDROID_ID
    public static String getAndroidId(Context mContext){
        // Uses the passed Context rather than the static one, so it also works before onCreate has
        // set mContext.
        return Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.ANDROID_ID);
    }


    public static Handler getHandler() {
        return mHandler;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done here because this runs before onCreate, so classes in secondary dex files can load
        // from onCreate on.
        MultiDex.install(base);
    }

}
