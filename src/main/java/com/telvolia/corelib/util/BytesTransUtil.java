package com.telvolia.corelib.util;

/**
 * 字节数组与 short 数组转换（PCM 16 位小端）
 */
public class BytesTransUtil {

    private BytesTransUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 每两个字节（低位在前）转为一个 short，末尾多出的一个字节丢弃
     */
    public static short[] Bytes2Shorts(byte[] buf) {
        if (buf == null) {
            return new short[0];
        }
        short[] result = new short[buf.length / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (short) ((buf[i * 2] & 0xff) | (buf[i * 2 + 1] << 8));
        }
        return result;
    }
}
