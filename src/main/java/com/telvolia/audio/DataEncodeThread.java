package com.telvolia.audio;

import java.io.FileOutputStream;

/**
 * The recorder module's encode thread (com.telvolia.recorder.DataEncodeThread), used by this
 * package's Mp3RecorderFollowRead: PCM from the ring buffer is encoded to MP3 on its own looper.
 */
public class DataEncodeThread extends com.telvolia.recorder.DataEncodeThread {

    public DataEncodeThread(RingBuffer ringBuffer, FileOutputStream os, int bufferSize) {
        super(ringBuffer, os, bufferSize);
    }
}
