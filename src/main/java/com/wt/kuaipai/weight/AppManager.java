/*
 * Holds one process-wide stack of activities. addActivity registers a screen and prunes those
 * already finishing. finishAllActivity finishes every one still running and empties the stack.
 */
package com.wt.kuaipai.weight;

import android.app.Activity;

import java.util.Stack;

/** The stack of the app's open activities. */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Walking from the top down keeps index-based removal from shifting entries that haven't
        // been checked yet.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) activities.remove(i);
        }
        activities.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) activity.finish();
        }
        // The stack is cleared after the loop, because removing inside a for-each would throw
        // ConcurrentModificationException.
        activities.clear();
    }
}
