package com.fennolor;

/**
 * JNI binding of the native filler that orders the inner points of a complex stroke along its
 * middle line (or along given guide points). enableFill loads the library and creates a filler;
 * when the library is missing the load failure is recorded and enableFill returns false, so the
 * caller fills the stroke by itself.
 */
public class ChnStrokeFiller {

    private static final String s_strName = "chnstrokefiller";
    /**
     * Library state: -1 not yet tried, 0 load failed, 1 loaded.
     */
    private static int s_nLoad = -1;

    private long mHandle = 0;

    private static boolean initialize() {
        if (s_nLoad >= 0) {
            return s_nLoad != 0;
        }
        try {
            System.loadLibrary(s_strName);
            s_nLoad = 1;
        } catch (UnsatisfiedLinkError e) {
            s_nLoad = 0;
        }
        return s_nLoad != 0;
    }

    /**
     * Creates the native filler; false when the library is not available.
     */
    public boolean enableFill() {
        if (!initialize()) {
            return false;
        }
        if (mHandle == 0) {
            try {
                mHandle = create();
            } catch (UnsatisfiedLinkError e) {
                mHandle = 0;
            }
        }
        return mHandle != 0;
    }

    /** Size of the area the points lie in. */
    public void setSize(int width, int height) {
        if (mHandle != 0) {
            setSize(mHandle, width, height);
        }
    }

    /** Outline (x,y pairs) and middle line (x,y pairs, or null when guide points follow). */
    public void setStrokeData(short[] contour, short[] middle) {
        if (mHandle != 0) {
            setStrokeData(mHandle, contour, middle);
        }
    }

    /** Guide points (x,y pairs) to fill along. */
    public void setCacheData(short[] guide) {
        if (mHandle != 0) {
            setCacheData(mHandle, guide);
        }
    }

    /**
     * The inner points in fill order as x,y pairs, at most maxCount points (-1: all); null
     * without a filler.
     */
    public short[] getPoints(int maxCount) {
        if (mHandle == 0) {
            return null;
        }
        return getPoints(mHandle, maxCount);
    }

    public void close() {
        if (mHandle != 0) {
            destroy(mHandle);
            mHandle = 0;
        }
    }

    private native static long create();

    private native static void destroy(long handle);

    private native static void setSize(long handle, int width, int height);

    private native static void setStrokeData(long handle, short[] contour, short[] middle);

    private native static void setCacheData(long handle, short[] guide);

    private native static short[] getPoints(long handle, int maxCount);
}
