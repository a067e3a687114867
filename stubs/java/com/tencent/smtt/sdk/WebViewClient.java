/* Stand-in for the TBS SDK's WebViewClient. */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public void onPageStarted(WebView view, String url, Bitmap favicon) { }

    public void onPageFinished(WebView view, String url) { }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
