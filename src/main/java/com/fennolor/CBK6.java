package com.fennolor;

import android.text.TextUtils;

import java.io.File;

/**
 * JNI binding of the native CBK6 book-package reader. initialize only loads the library; when it is
 * missing the load failure is recorded and the native calls are unavailable.
 */
public class CBK6 {

    private static final String s_strName = "cbk6";
    private static int s_nLoad = -1;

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

    public native static int CBK6Open(String filePath, int mode);

    public native static int CBK6Close(int hCBK6);

    public native static long CBK6QueryStreamSize(int hCBK6, String streamName);

    public native static int CBK6StartReadStream(int hCBK6, String streamName);

    public native static int CBK6ReadStream(int hStream, byte[] buffer);

    public native static int CBK6EndReadStream(int hStream);
}
