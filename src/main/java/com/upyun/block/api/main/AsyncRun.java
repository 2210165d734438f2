package com.upyun.block.api.main;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread. The block uploader sends its requests with AsyncHttpClient,
 * whose response handlers need a Looper on the calling thread, so the task is posted to the main
 * Looper rather than run on the caller's thread.
 */
public class AsyncRun {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void run(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
