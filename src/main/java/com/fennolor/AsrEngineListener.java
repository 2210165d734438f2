package com.fennolor;

/**
 * Callbacks from a recording that feeds the speech evaluation engine. onBufferReceived runs on the
 * recording thread with the count of valid bytes.
 */
public interface AsrEngineListener {

    /**
     * Called when recording for a test starts.
     */
    void onBeginningOfTest();

    /**
     * Raw PCM just recorded.
     */
    void onBufferReceived(byte[] buffer, int length);

    boolean onResults(String action, Integer type, short[] asrBuffer);
}
