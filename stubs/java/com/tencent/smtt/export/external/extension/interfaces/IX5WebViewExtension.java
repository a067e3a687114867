/* Stand-in for the X5 WebView extension interface (Tencent TBS SDK); the stand-in WebView has none. */
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    int getQQBrowserVersion();
}
