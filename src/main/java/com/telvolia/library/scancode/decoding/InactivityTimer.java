/*
 * Finishes an Activity after five minutes without an onActivity call, using a main-thread Handler;
 * shutdown cancels the pending finish.
 */
package com.telvolia.library.scancode.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码界面一段时间没有识别结果就关闭界面。每次识别调用 onActivity 重新计时。
 */
public final class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(final Activity activity) {
        finishTask = () -> {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        };
        onActivity();
    }

    public void onActivity() {
        // Removing first leaves at most one pending finish, so each call restarts the full delay.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
