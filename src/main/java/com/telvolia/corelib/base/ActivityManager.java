/*
 * A singleton registry of activities that callers add and remove, used to finish groups of them at
 * once. Each bulk method calls finish on every listed activity, some of them sparing one simple
 * class name, and then clears the whole list. An activity that was spared is therefore no longer
 * tracked. hasLoginEntryActivity uses the same case-insensitive name match.
 */
package com.telvolia.corelib.base;

import android.app.Activity;
import android.text.TextUtils;

import com.telvolia.corelib.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {

    private static ActivityManager mManager;
    /**
     * A static list assigned in the private constructor, so it exists once getInstance has run.
     */
    private static List<Activity> activityList;

    private ActivityManager() {
        activityList = new ArrayList<>();
    }

    /**
     * The second check, inside the class lock, ensures at most one instance is built when threads
     * race past the first check.
     */
    public static ActivityManager getInstance() {
        if (mManager == null) {
            synchronized (ActivityManager.class) {
                if (mManager == null) {
                    mManager = new ActivityManager();
                }
            }
        }
        return mManager;
    }

    /**
     * @desc:添加Activity
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * @desc:移除Activity
     */
    public void removeActivity(Activity activity) {
        // remove(Object) drops only the first equal entry, so an activity added twice keeps one
        // entry.
        if (activityList.contains(activity)) {
            activityList.remove(activity);
        }
    }

    public void finishActivityList() {
        if (activityList == null || activityList.isEmpty()) {
            return;
        }
        // Nothing is removed inside the for-each loop, which would throw
        // ConcurrentModificationException; the list is cleared once afterwards.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    public void finishActivityListWithOutLogin() {
        if (activityList == null || activityList.isEmpty()) {
            return;
        }
        for (Activity activity : activityList) {
            String activityName = activity.getClass().getSimpleName();
            DebugLog.d("MyLifecycleHandler activityName:" + activityName);
            // Compares simple class names ignoring case, so any class with this name is spared
            // whatever its package.
            if (activityName.equalsIgnoreCase("LoginEntryActivity")) {
                continue;
            }
            activity.finish();
        }
        activityList.clear();
    }

    public void finishActivityToPrimaryHome() {
        if (activityList == null || activityList.isEmpty()) {
            return;
        }
        for (Activity activity : activityList) {
            String activityName = activity.getClass().getSimpleName();
            DebugLog.d("MyLifecycleHandler activityName:" + activityName);
            if (activityName.equalsIgnoreCase("PrimaryHomeActivity")) {
                continue;
            }
            activity.finish();
        }
        activityList.clear();
    }

    public boolean hasLoginEntryActivity() {
        boolean hasLogin = false;
        if (activityList == null || activityList.isEmpty()) {
            return false;
        }
        for (Activity activity : activityList) {
            String activityName = activity.getClass().getSimpleName();
            DebugLog.d("MyLifecycleHandler activityName:" + activityName);
            if (activityName.equalsIgnoreCase("LoginEntryActivity")) {
                hasLogin = true;
                break;
            }
        }
        return hasLogin;
    }


    /**
     * This compares names case-sensitively, unlike the methods above. It finishes only the first
     * match, and the break right after remove stops the for-each from going on over the changed
     * list. It has no null or empty guard.
     */
    public void finishActivityByName(String activityName) {
        for (Activity activity : activityList) {
            if (TextUtils.equals(activity.getClass().getSimpleName(), activityName)) {
                activity.finish();
                activityList.remove(activity);
                break;
            }
        }
    }
}
