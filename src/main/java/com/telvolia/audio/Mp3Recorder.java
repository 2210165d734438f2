package com.telvolia.audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.lib.Mp3RecorderManager;

import java.io.File;

/**
 * Records one MP3 file at localPath/fileName for the web pages' record action, on
 * Mp3RecorderManager.
 */
public class Mp3Recorder {

    private final String localPath;
    private final String fileName;
    private final Mp3RecorderManager recorder = new Mp3RecorderManager();

    public Mp3Recorder(String localPath, String fileName) {
        this.localPath = localPath;
        this.fileName = fileName;
        recorder.setRecorderDir(localPath);
        recorder.setRecorderFileName(fileName);
    }

    /**
     * Starts recording when the microphone permission is granted.
     */
    public void startRecording(Context context) {
        if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            DebugLog.d("no RECORD_AUDIO permission");
            return;
        }
        recorder.startRecord();
    }

    /**
     * Stops recording; with cancel the file is deleted.
     */
    public void stopRecording(boolean cancel) {
        recorder.stopRecord();
        if (cancel) {
            File file = new File(localPath, fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public boolean isRecording() {
        return recorder.isRecording();
    }
}
