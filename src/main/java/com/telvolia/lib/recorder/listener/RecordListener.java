package com.telvolia.lib.recorder.listener;

import java.io.File;

/**
 * Start and end of a recording with its MP3 file, delivered on the main thread.
 */
public interface RecordListener {

    /**
     * Recording into file has started.
     */
    void startRecording(File file);

    /**
     * file is complete.
     */
    void onResult(File file);

    void onError(String error);
}
