package com.wt.kuaipai.utils;

import android.widget.Toast;

import com.wt.kuaipai.SYApplication;

/** Short toasts on the application's context. */
public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(SYApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
