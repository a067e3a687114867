/*
 * Builds a name by appending ".provider" to the given context's package name.
 */
package com.wt.kuaipai.utils;

import android.content.Context;

public class ProviderUtil {
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}
