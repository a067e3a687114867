/*
 * Stand-in for Tencent's TBS SDK entry point (QbSdk). The served SDK downloads its X5 core over the
 * network at every start; here no X5 core exists, so init reports the system WebView in use.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5Loaded);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    /** No X5 core is installed. */
    public static int getTbsVersion(Context context) {
        return 0;
    }
}
