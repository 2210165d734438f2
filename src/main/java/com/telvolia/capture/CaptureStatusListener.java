/*
 * Receives the start and stop calls that CaptureStatusManager sends to each registered listener.
 */
package com.telvolia.capture;

public interface CaptureStatusListener {
    void startCapture();
    void stopCapture();
}
