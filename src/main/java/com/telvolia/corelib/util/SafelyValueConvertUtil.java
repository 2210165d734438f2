/*
 * Parses strings into int, long or double. Null, empty or unparsable text becomes zero instead of
 * an exception, and a double fallback lets decimal text still give a whole number.
 */
package com.telvolia.corelib.util;

import android.text.TextUtils;

/**
 * 字符串安全转换为数值，转换失败返回 0
 */
public class SafelyValueConvertUtil {

    private SafelyValueConvertUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int string2Int(String value) {
        // Whitespace-only text is not empty here, but after trimming it fails both parses and ends
        // as 0.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimal or out-of-range text: "12.7" gives 12, "-3.9" gives -3, and
                // "3000000000" gives 2147483647 because the double-to-int cast clamps.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e1) {
                DebugLog.d("string2Int:" + value);
                return 0;
            }
        }
    }

    public static long string2Long(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Same fallback as string2Int: "1e3" gives 1000, and values past the long range
                // clamp to Long.MAX_VALUE or Long.MIN_VALUE.
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e1) {
                DebugLog.d("string2Long:" + value);
                return 0L;
            }
        }
    }

    public static double string2Double(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            DebugLog.d("string2Double:" + value);
            return 0d;
        }
    }
}
