/*
 * init registers a receiver for ACTION_LOCALE_CHANGED on the application context; on each
 * broadcast it recreates each Activity in MyLifecycleHandler's weak-reference list that is still
 * alive and not finishing, so it reloads resources in the new language. unRegisterLocal undoes the
 * registration once and does nothing before init or after an earlier call.
 */
package com.telvolia.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.util.DebugLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 监听系统语言切换，切换后重建已打开的页面，使界面文字换成新语言
 */
public class LocaleChanged {

    private Context mContext;
    private BroadcastReceiver mReceiver;

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                    return;
                }
                DebugLog.d("语言已切换：" + context.getResources().getConfiguration().getLocales());
                // Iterates a copy so changes to the shared list during recreation do not affect
                // the loop.
                List<WeakReference<Activity>> references = new ArrayList<>(MyLifecycleHandler.getWeakReferences());
                for (WeakReference<Activity> reference : references) {
                    Activity activity = reference.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.recreate();
                    }
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
    }

    public void unRegisterLocal() {
        if (mContext != null && mReceiver != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mReceiver = null;
        }
    }
}
