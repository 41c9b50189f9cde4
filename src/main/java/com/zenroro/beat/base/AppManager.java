/*
 * A process-wide singleton keeps registered activities in a stack so one or all of them can be
 * closed later. finishActivity removes an entry and calls finish only if the activity is not
 * already finishing or destroyed. exitApp finishes every registered activity.
 */
package com.zenroro.beat.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 管理所有打开的Activity
 */
public class AppManager {

    private static final AppManager appManager = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return appManager;
    }

    public void addActivity(Activity activity) {
        // Duplicates are not checked: adding the same activity twice stores two entries, and
        // finishActivity's remove drops only the first.
        activityStack.add(activity);
    }

    /**
     * 移除并结束指定的Activity（在onDestroy中调用时只移除）
     */
    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * 结束所有Activity，退出应用
     */
    public void exitApp() {
        // The loop works on a copy and the stack is cleared first, so a finishActivity call
        // triggered during the loop cannot change the list being iterated.
        List<Activity> activities = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
