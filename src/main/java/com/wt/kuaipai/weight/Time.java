package com.wt.kuaipai.weight;

import android.os.Handler;
import android.os.Message;

/**
 * A countdown: start() sends Message(what, arg1 = seconds left) to the handler at once and then
 * once a second, the last one with arg1 == 0.
 */
public class Time implements Runnable {
    private int left;
    private final int what;
    private final Handler handler;

    public Time(int seconds, int what, Handler handler) {
        this.left = seconds;
        this.what = what;
        this.handler = handler;
    }

    public void start() {
        handler.post(this);
    }

    @Override
    public void run() {
        handler.sendMessage(Message.obtain(handler, what, left, 0));
        if (left-- > 0) handler.postDelayed(this, 1000);
    }
}
