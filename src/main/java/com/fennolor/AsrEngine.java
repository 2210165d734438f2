package com.fennolor;

import android.text.TextUtils;

import java.io.File;

/**
 * JNI binding of the native speech evaluation engine (grammar-based scoring of read-aloud words).
 * initialize only loads the library; when it is missing the load failure is recorded and every
 * call answers as a failed engine (create/start false, no scores) instead of reaching native code.
 */
public class AsrEngine {

    private static final String s_strName = "asrengine";
    /**
     * Library state: -1 not yet tried, 0 load failed, 1 loaded.
     */
    private static int s_nLoad = -1;

    /**
     * One scored word of the last evaluation.
     */
    public static class WordScore {
        public String mWord;
        public int mScore;

        public WordScore() {
        }

        public WordScore(String word, int score) {
            mWord = word;
            mScore = score;
        }
    }

    /**
     * Native engine handle, 0 when none.
     */
    private long mHandle = 0;

    public static boolean initialize(String libDir) {
        if (s_nLoad >= 0) {
            return s_nLoad != 0;
        }
        try {
            String libPath = TextUtils.isEmpty(libDir) ? "" : libDir + "/lib" + s_strName + ".so";
            if (!TextUtils.isEmpty(libPath) && new File(libPath).exists())
                System.load(libPath);
            else
                System.loadLibrary(s_strName);
            s_nLoad = 1;
        } catch (UnsatisfiedLinkError e) {
            s_nLoad = 0;
        }
        return s_nLoad != 0;
    }

    public static boolean isLoaded() {
        return s_nLoad == 1;
    }

    /**
     * Creates the engine from its model file.
     */
    public boolean create(String config, String modelPath) {
        if (!isLoaded()) {
            return false;
        }
        mHandle = nativeCreate(config, modelPath);
        return mHandle != 0;
    }

    public int setParameter(int key, int value) {
        if (mHandle == 0) {
            return -1;
        }
        return nativeSetParameter(mHandle, key, value);
    }

    /**
     * Loads the comma-separated words to score, in the given language code (2052 Chinese).
     */
    public int loadGrammar(String grammar, int language, boolean isFile) {
        if (mHandle == 0) {
            return -1;
        }
        return nativeLoadGrammar(mHandle, grammar, language, isFile);
    }

    public boolean start() {
        return mHandle != 0 && nativeStart(mHandle);
    }

    public int processData(short[] data) {
        if (mHandle == 0 || data == null) {
            return -1;
        }
        return nativeProcessData(mHandle, data, data.length);
    }

    public int getResultCount() {
        if (mHandle == 0) {
            return 0;
        }
        return nativeGetResultCount(mHandle);
    }

    public WordScore[] getWordScoreDetail() {
        if (mHandle == 0) {
            return null;
        }
        return nativeGetWordScoreDetail(mHandle);
    }

    public void stop() {
        if (mHandle != 0) {
            nativeStop(mHandle);
        }
    }

    public void reset() {
        if (mHandle != 0) {
            nativeReset(mHandle);
        }
    }

    public void destroy() {
        if (mHandle != 0) {
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    private native static long nativeCreate(String config, String modelPath);

    private native static int nativeSetParameter(long handle, int key, int value);

    private native static int nativeLoadGrammar(long handle, String grammar, int language, boolean isFile);

    private native static boolean nativeStart(long handle);

    private native static int nativeProcessData(long handle, short[] data, int len);

    private native static int nativeGetResultCount(long handle);

    private native static WordScore[] nativeGetWordScoreDetail(long handle);

    private native static void nativeStop(long handle);

    private native static void nativeReset(long handle);

    private native static void nativeDestroy(long handle);
}
