/*
 * Tracks Weex activities in groups keyed by a business index, so a whole group can be finished at
 * once. setIndex picks the group that addActivity appends to. finishTeam, remove and finishTop
 * drop groups and step the index back by one for each, so the index behaves like a stack depth.
 * currentActivity is a separate popup page that finishTop and finishTopPage close. Activities are
 * held by SoftReference, so any entry may read back as null, in which case it is skipped.
 */
package com.telvolia.weex.manager;

import android.app.Activity;

import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.weex.activity.WxBaseActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Activity管理类 按照模块进行分组
 */
public class WeexPageManager {
    private static WeexPageManager mManager;

    //保存的是activity的列表
    private static Map<Integer, List<SoftReference<WxBaseActivity>>> activityMap;
    //标记当前的业务索引
    private static int index = 0;
    //保存当前弹出的页面
    private static Activity currentActivity;

    /**
     * The constructor replaces the static map, so an instance created after release starts with an
     * empty map.
     */
    private WeexPageManager() {
        activityMap = new HashMap<>();
    }

    /**
     * Takes the class lock on every call rather than checking first.
     */
    public static WeexPageManager getInstance() {
        synchronized (WeexPageManager.class) {
            if (null == mManager) {
                mManager = new WeexPageManager();
            }
        }
        return mManager;
    }

    /**
     * 添加一个Activity
     *
     * @param activity Activity对象
     */
    public void addActivity(WxBaseActivity activity) {
        // Example: after setIndex(2), adding A and then B yields {2: [A, B]}. The first add
        // creates the list, and later adds put the same list back under the same key.
        if (activityMap.keySet().contains(index)) {
            List<SoftReference<WxBaseActivity>> list = activityMap.get(index);
            list.add(new SoftReference<>(activity));
            activityMap.remove(index);
            activityMap.put(index, list);
        } else {
            List<SoftReference<WxBaseActivity>> list = new ArrayList<>();
            list.add(new SoftReference<>(activity));
            activityMap.put(index, list);
        }
    }

    public void setCurrentActivity(WxBaseActivity wxBaseActivity) {
        currentActivity = wxBaseActivity;
    }

    /**
     * 获取当前的index
     *
     * @return index
     */
    public int getIndex() {
        return index;
    }

    /**
     * 在打开新业务时将index赋值
     *
     * @param ind index
     */
    public void setIndex(int ind) {
        index = ind;
    }

    /**
     * 结束最顶层的页面
     */
    public void finishTopPage() {
        if (null != currentActivity) {
            currentActivity.finish();
            currentActivity = null;
        }
    }

    public void finishTop() {
        if (null != currentActivity) {
            currentActivity.finish();
            currentActivity = null;
        }
// 只有当父页面处于栈顶，才需要移除父页面
        Activity parentAc = MyLifecycleHandler.getCurrentActivity();
        // Groups whose lists are already empty are dropped only when the foreground activity is a
        // Weex page. Each dropped group lowers the index by one.
        if(parentAc != null && parentAc instanceof WxBaseActivity){
            for (Integer integer : activityMap.keySet()) {
                List<SoftReference<WxBaseActivity>> softReferences = activityMap.get(integer);
                if (null != softReferences && softReferences.isEmpty()) {
                    activityMap.remove(integer);
                    index--;
                }
            }
        }
    }

    /**
     * Searches every group, drops the first reference that points to the activity, and removes any
     * group that ends up empty, including groups that were already empty. The index is lowered
     * once for each group removed.
     */
    public void remove(WxBaseActivity activity) {
        Iterator<Integer> iterator = activityMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer integer = iterator.next();
            List<SoftReference<WxBaseActivity>> softReferences = activityMap.get(integer);
            if (null != softReferences) {
                for (SoftReference<WxBaseActivity> softReference : softReferences) {
                    WxBaseActivity wxBaseActivity = softReference.get();
                    if (null != wxBaseActivity) {
                        if (wxBaseActivity.equals(activity)) {
                            // The break right after the removal stops the for-each from advancing
                            // over the list it has just changed.
                            softReferences.remove(softReference);
                            break;
                        }
                    }
                }
                if (softReferences.isEmpty()) {
                    iterator.remove();
                    index--;
                }
            }
        }
    }

    /**
     * 关闭所有当前业务相关的页面
     */
    public void finishTeam() {
        // Example: with index 2 and {2: [A, B]}, both activities are finished, key 2 is removed
        // and the index becomes 1. If no group exists at the index, only currentActivity is
        // cleared.
        currentActivity = null;
        if (activityMap.keySet().contains(index)) {
            List<SoftReference<WxBaseActivity>> list = activityMap.get(index);
            for (SoftReference<WxBaseActivity> softReference : list) {
                Activity activity = softReference.get();
                if (null != activity) {
                    activity.finish();
                }
            }
            activityMap.remove(index);
            index--;
        }
    }

    /**
     * 结束所有业务
     */
    public void finishAll() {
        currentActivity = null;
        for (Integer integer : activityMap.keySet()) {
            List<SoftReference<WxBaseActivity>> list = activityMap.get(integer);
            for (SoftReference<WxBaseActivity> baseActivity : list) {
                Activity activity = baseActivity.get();
                if (null != activity) {
                    activity.finish();
                }
            }
        }
        // The index returns to 0 only after every live activity in every group has been finished.
        index = 0;
        activityMap.clear();
    }

    /**
     * 释放空间
     */
    public void release() {
        // Drops the singleton, but the static index keeps its value because only the map and the
        // popup are cleared.
        activityMap.clear();
        currentActivity = null;
        mManager = null;
    }
}
