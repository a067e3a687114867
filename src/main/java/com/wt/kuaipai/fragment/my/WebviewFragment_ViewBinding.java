/*
 * Finds WebviewFragment's web view in a given root view and stores it on the fragment; unbind sets
 * it back to null.
 */
package com.wt.kuaipai.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.wt.kuaipai.R;

/**
 * Binds WebviewFragment's X5 web view.
 */
public class WebviewFragment_ViewBinding implements Unbinder {
  private WebviewFragment target;

  @UiThread
  public WebviewFragment_ViewBinding(WebviewFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not this WebView type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
