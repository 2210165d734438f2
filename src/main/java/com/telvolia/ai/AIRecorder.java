package com.telvolia.ai;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.lib.Mp3RecorderManager;

/**
 * Recorder for talking to the AI: records one utterance into a temp MP3 and stops by itself after
 * the child stops speaking (1.5 s below the voice level) or when no voice comes within 8 s. A
 * recording in which no voice was heard is invalid.
 */
public class AIRecorder extends Mp3RecorderManager {

    private static final double VOICE_DB = 50;
    private static final long SILENCE_AFTER_VOICE_MS = 1500;
    private static final long NO_VOICE_MS = 8000;
    private static final long MAX_RECORD_MS = 60 * 1000;

    private volatile boolean mHasVoice = false;
    private long mStartTime;
    private long mLastVoiceTime;

    public AIRecorder() {
        setRecorderDir(StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext())
                + "/temp/ai");
    }

    @Override
    public void startRecord() {
        setRecorderFileName("ai_" + System.currentTimeMillis() + ".mp3");
        super.startRecord();
    }

    @Override
    protected void onRecordStart() {
        mHasVoice = false;
        mStartTime = System.currentTimeMillis();
        mLastVoiceTime = mStartTime;
    }

    /**
     * True when no voice was heard in the last recording.
     */
    public boolean isInvalid() {
        return !mHasVoice;
    }

    @Override
    protected void onPcmRead(short[] pcm, int len) {
        long sum = 0;
        for (int i = 0; i < len; i++) {
            sum += (long) pcm[i] * pcm[i];
        }
        double mean = len > 0 ? sum / (double) len : 0;
        double db = mean > 0 ? 10 * Math.log10(mean) : 0;
        long now = System.currentTimeMillis();
        if (db >= VOICE_DB) {
            mHasVoice = true;
            mLastVoiceTime = now;
        }
        if ((mHasVoice && now - mLastVoiceTime > SILENCE_AFTER_VOICE_MS)
                || (!mHasVoice && now - mStartTime > NO_VOICE_MS)
                || now - mStartTime > MAX_RECORD_MS) {
            stopRecord();
        }
    }
}
