/*
 * Lazily creates one SoundPool on the music stream and shares it through getInstance; maxStreams
 * counts only on the call that creates it.
 */
package com.telvolia.sound;

import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPoolInstance {
    private SoundPool mSoundPool;
    private static SoundPoolInstance mInstance = null;

    private SoundPoolInstance(int maxStreams) {
        this.mSoundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    public static SoundPoolInstance getInstance(int maxStreams) {
        if (mInstance == null) {
            synchronized (SoundPoolInstance.class) {
                if (mInstance == null) {
                    mInstance = new SoundPoolInstance(maxStreams);
                }
            }
        }
        return mInstance;
    }

    public SoundPool getSoundPool() {
        return this.mSoundPool;
    }

    /**
     * Drops both references without releasing the pool itself, so the next getInstance builds a
     * new one.
     */
    public void release() {
        mSoundPool = null;
        mInstance = null;
    }
}
