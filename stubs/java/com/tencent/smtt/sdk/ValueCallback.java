/* Stand-in for the TBS SDK's ValueCallback. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
