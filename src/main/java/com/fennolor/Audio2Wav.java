package com.fennolor;

import android.text.TextUtils;

import java.io.File;

/**
 * JNI binding of the native audio-to-wav converter (speed and pitch change). initialize only loads
 * the library; when it is missing the load failure is recorded and the native calls are
 * unavailable.
 */
public class Audio2Wav {

    private static final String s_strName = "audio2wav";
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

    public native static int SetOutputWaveChannel(int channel);

    public native static int SetOutputWaveFormat(int format);

    public native static int Convert(String srcPath, String dstPath, int tempo, int pitch, int rate, int quality);
}
