package com.fennolor;

/**
 * 按小端字节序读取字节数组中的数值，用于 16 位 PCM 录音数据。
 */
public class ByteParser {

    private final byte[] mData;

    public ByteParser(byte[] data) {
        this.mData = data;
    }

    /**
     * 读取 offset 处的 16 位有符号数（小端）
     */
    public short getShort(int offset) {
        return (short) ((mData[offset] & 0xFF) | (mData[offset + 1] << 8));
    }
}
