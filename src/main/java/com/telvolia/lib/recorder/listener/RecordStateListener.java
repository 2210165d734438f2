package com.telvolia.lib.recorder.listener;

import com.telvolia.lib.recorder.RecordState;

/**
 * Recording state changes, delivered on the main thread.
 */
public interface RecordStateListener {

    void onStateChange(RecordState state);

    void onError(String error);
}
