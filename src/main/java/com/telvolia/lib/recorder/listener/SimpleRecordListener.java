package com.telvolia.lib.recorder.listener;

import java.io.File;

/**
 * RecordListener with empty bodies; override what is needed.
 */
public class SimpleRecordListener implements RecordListener {

    @Override
    public void startRecording(File file) {
    }

    @Override
    public void onResult(File file) {
    }

    @Override
    public void onError(String error) {
    }
}
