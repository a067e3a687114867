/* Stand-in for the TBS SDK's WebChromeClient: the file-chooser callbacks. */
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {
    public static class FileChooserParams {
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) { }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return false;
    }
}
