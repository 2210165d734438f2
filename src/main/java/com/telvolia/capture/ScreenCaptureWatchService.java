/*
 * Started service that forwards display events to CaptureStatusManager. A display being added arms
 * the listener. While it is armed, each display change reports capture as started. A display being
 * removed disarms it and reports capture as stopped. START_STICKY asks the system to recreate the
 * service if it is killed, and binding is not offered.
 */
package com.telvolia.capture;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.IBinder;

import com.telvolia.corelib.util.DebugLog;

public class ScreenCaptureWatchService extends Service {
    private JRDisplayListener mDisplayListener;
    private DisplayManager mDisplayManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mDisplayListener = new JRDisplayListener();
        mDisplayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
        // The listener is registered once per service instance and removed in onDestroy, which
        // drops the system's reference to it.
        mDisplayManager.registerDisplayListener(mDisplayListener, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisplayManager.unregisterDisplayListener(mDisplayListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static class JRDisplayListener implements DisplayManager.DisplayListener {
        /**
         * Starts false, so changes seen before any display is added are only logged.
         */
        private boolean canNotify = false;
        @Override
        public void onDisplayAdded(int displayId) {
            DebugLog.d("onDisplayAdded");
            canNotify = true;
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            DebugLog.d("onDisplayRemoved");
            canNotify = false;
            // The stop is sent even if no display was seen being added.
            CaptureStatusManager.getInstance().notifyCaptureStopped();
        }

        @Override
        public void onDisplayChanged(int displayId) {
            DebugLog.d("onDisplayChanged canNotify:" + canNotify);
            // Every change while armed sends another start, so listeners can get startCapture
            // several times in a row.
            if (canNotify) {
                CaptureStatusManager.getInstance().notifyCaptureStarted();
            }
        }
    }
}
