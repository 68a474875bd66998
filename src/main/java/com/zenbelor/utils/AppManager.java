/*
 * Keeps one process-wide stack of live Activities so that all of them can be finished at once.
 * getInstance creates the single instance lazily under the class lock.
 */
package com.zenbelor.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理：BaseActivity 在 onCreate 时加入、onDestroy 时移出，
 * 退出登录或退出程序时 finishAllActivity 关闭所有页面。
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Null and already-tracked activities are skipped, so each Activity appears at most once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 只移出栈，不 finish
     */
    public void removeActivity(Activity activity) {
        // Removing an activity that is not in the stack does nothing.
        activityStack.remove(activity);
    }

    /**
     * finish 栈中所有 Activity 并清空栈
     */
    public void finishAllActivity() {
        // 先复制再清空，finish 后 onDestroy 里的 removeActivity 不会改到正在遍历的栈
        Stack<Activity> activities = new Stack<>();
        activities.addAll(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            // Activities already finishing are skipped, so finish is not called on them twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
