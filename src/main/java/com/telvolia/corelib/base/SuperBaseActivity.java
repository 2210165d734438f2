/*
 * Registers each instance with ActivityManager from onCreate to onDestroy and offers a time-based
 * click throttle. It also listens for ACTION_CLOSE_SYSTEM_DIALOGS and turns home and recent-apps
 * presses into two overridable hooks. The receiver is registered in onResume and dropped in
 * onPause, so those hooks fire only while the activity is resumed.
 */
package com.telvolia.corelib.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telvolia.corelib.util.DebugLog;

/**
 * Activity 基类：登记到 ActivityManager，监听 Home 键，提供防连点判断。
 * 布局与初始化流程由子类自己安排。
 */
public class SuperBaseActivity extends AppCompatActivity {

    // 上一次可点击的时间，用于防止重复点击
    private long mLastClickTime;

    /**
     * Non-null exactly while the receiver is registered, so a repeated register or unregister call
     * returns early.
     */
    private HomeKeyReceiver mHomeKeyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerHomeKeyReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterHomeKeyReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * 两次调用间隔超过 interval 毫秒时返回 true
     */
    public boolean isCanClick(long interval) {
        // Uses the wall clock, and the first call always passes because mLastClickTime starts at
        // 0. If the clock moves back, the difference goes negative and clicks are refused until
        // the old time plus interval is passed.
        long now = System.currentTimeMillis();
        // With an interval of 500, calls at 1000 and 1400 ms return true and then false. A refused
        // call does not reset the timer, so a call at 1501 passes.
        if (now - mLastClickTime > interval) {
            mLastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * 按下 Home 键
     */
    protected void onHomeKeyPressed() {
    }

    /**
     * 长按 Home 键（最近任务）
     */
    protected void onHomeKeyLongPressed() {
    }

    private void registerHomeKeyReceiver() {
        if (mHomeKeyReceiver != null) {
            return;
        }
        mHomeKeyReceiver = new HomeKeyReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // From API 33 the export flag is passed explicitly when registering at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mHomeKeyReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mHomeKeyReceiver, filter);
        }
    }

    private void unregisterHomeKeyReceiver() {
        if (mHomeKeyReceiver == null) {
            return;
        }
        // Unregistering a receiver the system does not know throws IllegalArgumentException. The
        // exception is logged and the field is cleared anyway.
        try {
            unregisterReceiver(mHomeKeyReceiver);
        } catch (IllegalArgumentException e) {
            DebugLog.e("unregister home receiver:" + e.getMessage());
        }
        mHomeKeyReceiver = null;
    }

    private class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                return;
            }
            // Only the homekey and recentapps reasons map to hooks. Any other reason, or a missing
            // one, is only logged.
            String reason = intent.getStringExtra("reason");
            DebugLog.d("close system dialogs reason:" + reason);
            if ("homekey".equals(reason)) {
                onHomeKeyPressed();
            } else if ("recentapps".equals(reason)) {
                onHomeKeyLongPressed();
            }
        }
    }
}
