/*
 * Converts bytes to lowercase hex text, two characters per byte, and converts hex characters back
 * to bytes. Decoding rejects odd lengths and non-hex characters with IllegalArgumentException.
 */
package com.telvolia.corelib.util;

/**
 * 十六进制编解码
 */
public class HexUtil {

    private static final char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    private HexUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 字节数组转为小写十六进制字符串
     */
    public static String encodeHexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        // Shifting left by one doubles the length, giving two output characters per byte.
        char[] out = new char[data.length << 1];
        for (int i = 0, j = 0; i < data.length; i++) {
            // The mask takes the high nibble from the signed byte. For example, byte -1 (0xFF)
            // gives index 15 twice, which prints "ff".
            out[j++] = DIGITS_LOWER[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS_LOWER[0x0F & data[i]];
        }
        return new String(out);
    }

    /**
     * 十六进制字符转为字节数组，字符数必须为偶数
     */
    public static byte[] decodeHex(char[] data) {
        int len = data.length;
        // The low bit detects an odd length, and the check runs before any allocation.
        if ((len & 0x01) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] out = new byte[len >> 1];
        for (int i = 0, j = 0; j < len; i++) {
            // Character.digit accepts upper and lower case. "AB" and "ab" both decode to 0xAB,
            // which is stored as -85.
            int f = toDigit(data[j], j) << 4;
            j++;
            f = f | toDigit(data[j], j);
            j++;
            out[i] = (byte) (f & 0xFF);
        }
        return out;
    }

    private static int toDigit(char ch, int index) {
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new IllegalArgumentException("Illegal hexadecimal character " + ch + " at index " + index);
        }
        return digit;
    }
}
