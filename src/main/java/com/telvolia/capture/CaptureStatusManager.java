/*
 * Holds one process-wide capture flag and a list of listeners. Each notify call sets the flag and
 * then calls every registered listener in list order. A listener registered while the flag is set
 * is brought up to date at once.
 */
package com.telvolia.capture;

import com.telvolia.corelib.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class CaptureStatusManager {
    private final List<CaptureStatusListener> mListeners;
    private boolean isCapturing;

    private CaptureStatusManager() {
        isCapturing = false;
        mListeners = new ArrayList<>();
    }

    public static CaptureStatusManager getInstance() {
        return ManagerHolder.manager;
    }

    public void registerListener(CaptureStatusListener listener) {
        DebugLog.d("registerListener");
        mListeners.add(listener);
        // This repeats the start to every listener, not only the new one, so listeners already
        // registered get startCapture again.
        if (isCapturing) {
            notifyCaptureStarted();
        }
    }

    public void unregisterListener(CaptureStatusListener listener) {
        DebugLog.d("unregisterListener");
        mListeners.remove(listener);
    }

    public void notifyCaptureStarted() {
        DebugLog.d("notifyStartCapture");
        isCapturing = true;
        for (CaptureStatusListener listener : mListeners) {
            listener.startCapture();
        }
    }

    public void notifyCaptureStopped() {
        DebugLog.d("notifyStopCapture");
        isCapturing = false;
        for (CaptureStatusListener listener : mListeners) {
            listener.stopCapture();
        }
    }

    /**
     * The JVM initializes this nested class on its first use in getInstance, which gives lazy,
     * thread-safe creation without explicit locking.
     */
    private static final class ManagerHolder {
        static final CaptureStatusManager manager = new CaptureStatusManager();
    }
}
