/* Stand-in for the TBS SDK's WebSettings: forwards to the system WebView's settings; app-cache and plug-in settings, gone from it, are kept only. */
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum PluginState { ON, ON_DEMAND, OFF }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings settings) {
        s = settings;
    }

    public void setAllowFileAccess(boolean b) { s.setAllowFileAccess(b); }

    public void setLayoutAlgorithm(LayoutAlgorithm a) { s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(a.name())); }

    public void setSupportZoom(boolean b) { s.setSupportZoom(b); }

    public void setBuiltInZoomControls(boolean b) { s.setBuiltInZoomControls(b); }

    public void setUseWideViewPort(boolean b) { s.setUseWideViewPort(b); }

    public void setSupportMultipleWindows(boolean b) { s.setSupportMultipleWindows(b); }

    public void setLoadWithOverviewMode(boolean b) { s.setLoadWithOverviewMode(b); }

    /**
     * These three setters do nothing in this stub, while the TBS SDK passes them on to its web
     * engine.
     */
    public void setAppCacheEnabled(boolean b) { }

    public void setAppCacheMaxSize(long size) { }

    public void setPluginState(PluginState state) { }

    public void setDatabaseEnabled(boolean b) { s.setDatabaseEnabled(b); }

    public void setDomStorageEnabled(boolean b) { s.setDomStorageEnabled(b); }

    public void setJavaScriptEnabled(boolean b) { s.setJavaScriptEnabled(b); }

    public void setGeolocationEnabled(boolean b) { s.setGeolocationEnabled(b); }

    public void setBlockNetworkImage(boolean b) { s.setBlockNetworkImage(b); }

    public void setCacheMode(int mode) { s.setCacheMode(mode); }
}
