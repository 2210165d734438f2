/*
 * Wraps a native text converter: the library is loaded when the class initializes, and
 * convertpinyin decodes the bytes returned by Convert as GBK text.
 */
package com.fennolor;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class pinyin {
    private static final String s_strName = "cklrd_soft_pinyin";

    static {
        System.loadLibrary(s_strName);
    }

    public native static byte[] Convert(String str);

    public native static String Convert2(String str);

    /**
     * Returns an empty string when Convert returns null or when decoding or linking fails; those
     * errors are logged at debug level, not thrown.
     */
    public static String convertpinyin(String py) {
        String desString = "";
        try {
            byte[] descBytes = Convert(py);
            if (descBytes != null) {
                desString = new String(descBytes, "GBK");
            }
        } catch (UnsupportedEncodingException e) {
            Log.d("pinyin", "encoding:" + e.getMessage());
        } catch (UnsatisfiedLinkError e) {
            Log.d("pinyin", "link:" + e.getMessage());
        }
        return desString;
    }
}
