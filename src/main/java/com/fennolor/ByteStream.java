package com.fennolor;

/**
 * Little-endian reads from a byte array (the byte order of wave headers and of the stroke data).
 */
public class ByteStream {

    /** The 32-bit value at offset, low byte first. */
    public static int GetInt(byte[] data, int offset) {
        return (data[offset] & 0xFF)
                | ((data[offset + 1] & 0xFF) << 8)
                | ((data[offset + 2] & 0xFF) << 16)
                | ((data[offset + 3] & 0xFF) << 24);
    }

    /** The signed 16-bit value at offset, low byte first. */
    public static short GetShort(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
    }
}
