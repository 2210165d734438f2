/*
 * Tracks activities through Application lifecycle callbacks and keeps this state in static fields
 * shared by the whole process: the activity created or resumed most recently, a list of weak
 * references to created activities, and counters of resumes and pauses. The app counts as in the
 * foreground while resumes outnumber pauses. Each resume records an enter with
 * UsageStatisticsUtils. A stop that leaves the app in the background records an exit. A destroy
 * that leaves it in the background sets the SHOW_PRIMARY_DETAIL preference to false.
 */
package com.telvolia.corelib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telvolia.account.usage.UsageStatisticsUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * The counters only ever grow; for example 6 resumes and 5 pauses count as foreground, 5 and 5
     * as background.
     */
    private static int resumed;
    private static int paused;
    /**
     * Held weakly so this reference does not keep a finished activity alive; get() may then return
     * null.
     */
    private static WeakReference<Activity> weakReference;
    private static List<WeakReference<Activity>> weakReferences = new ArrayList<>();

    public static Activity getCurrentActivity() {
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public static List<WeakReference<Activity>> getWeakReferences() {
        return weakReferences;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DebugLog.d("activity:" + activity.getClass().getSimpleName());
        // The same reference object goes into the list, so it stays current until the next resume
        // replaces it.
        weakReference = new WeakReference<>(activity);
        weakReferences.add(weakReference);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The loop runs backwards so that removing by index does not skip the next element.
        // Entries whose activity has already been collected return null, never match, and stay in
        // the list.
        for (int i = weakReferences.size() - 1; i >= 0; i--) {
            if (weakReferences.get(i).get() == activity) {
                weakReferences.remove(i);
            }
        }
        DebugLog.d("activity:" + activity.getClass().getSimpleName());
        if (!isApplicationInForeground()) {
            DebugLog.d("退出app");
            SPUtils.getInstance().put("SHOW_PRIMARY_DETAIL", false);
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
        weakReference = new WeakReference<>(activity);
        DebugLog.d("topActivityName:" + activity.getClass().getSimpleName());
        UsageStatisticsUtils.recordEnter();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused++;
        DebugLog.d("topActivityName:" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        DebugLog.d("topActivityName:" + activity.getClass().getSimpleName());
        DebugLog.d("app在前台：isApplicationInForeground:" + isApplicationInForeground());
        if (!isApplicationInForeground()) {
            UsageStatisticsUtils.recordExit();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    public static boolean isApplicationInForeground() {
        return resumed > paused;
    }
}
