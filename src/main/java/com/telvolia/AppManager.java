/*
 * Keeps a process-wide stack of open activities that screens add and remove themselves from, and
 * finishes them by class name or all at once. Every finish path removes the activity from the
 * stack before calling finish. It skips finish when the activity is already finishing. The
 * singleton is created lazily inside a synchronized accessor.
 */
package com.telvolia;

import android.app.Activity;

import com.telvolia.corelib.base.ActivityManager;
import com.telvolia.corelib.util.DebugLog;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用的界面栈：BaseActivity 等在创建时加入、销毁时移除。
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Returns the live stack, not a copy, so changes made by callers affect it directly.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束指定类名的界面
     */
    public void finishActivityByName(String simpleName) {
        // Iterates over a copy because finishActivity removes entries during the loop, which would
        // otherwise throw ConcurrentModificationException on the live stack.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 进入首页后结束启动页
     */
    public void finishStartActivity() {
        finishActivityByName(AppStart.class.getSimpleName());
    }

    public void finishAllActivity() {
        // Pops from the top, so the most recently added activity is finished first.
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.pop());
        }
    }

    public void finishAllActivities() {
        finishAllActivity();
        ActivityManager.getInstance().finishActivityListWithOutLogin();
    }

    /**
     * 退出应用
     */
    public void exit() {
        DebugLog.d("AppManager exit");
        finishAllActivity();
    }

    private void finishActivity(Activity activity) {
        activityStack.remove(activity);
        // Skips finish for an activity that is already closing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
