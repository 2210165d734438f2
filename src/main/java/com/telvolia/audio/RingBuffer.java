package com.telvolia.audio;

/**
 * Byte ring buffer between the recording thread (write) and the encode thread (read). When full,
 * write keeps what fits and drops the rest; read returns what is available, up to the count asked.
 */
public class RingBuffer {

    private final byte[] buffer;
    private int readPos = 0;
    private int writePos = 0;
    private int available = 0;

    public RingBuffer(int capacity) {
        buffer = new byte[capacity];
    }

    public int getCapacity() {
        return buffer.length;
    }

    /**
     * Copies up to count bytes into data and returns how many were read (0 when empty).
     */
    public synchronized int read(byte[] data, int count) {
        int size = Math.min(Math.min(count, data.length), available);
        int first = Math.min(size, buffer.length - readPos);
        System.arraycopy(buffer, readPos, data, 0, first);
        if (size > first) {
            System.arraycopy(buffer, 0, data, first, size - first);
        }
        readPos = (readPos + size) % buffer.length;
        available -= size;
        return size;
    }

    /**
     * Stores up to count bytes of data and returns how many were stored.
     */
    public synchronized int write(byte[] data, int count) {
        int size = Math.min(Math.min(count, data.length), buffer.length - available);
        int first = Math.min(size, buffer.length - writePos);
        System.arraycopy(data, 0, buffer, writePos, first);
        if (size > first) {
            System.arraycopy(data, first, buffer, 0, size - first);
        }
        writePos = (writePos + size) % buffer.length;
        available += size;
        return size;
    }

    public synchronized int getAvailable() {
        return available;
    }
}
