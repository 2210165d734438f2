/*
 * Encodes PCM from a ring buffer into MP3 on its own looper thread. Each periodic notification
 * from AudioRecord takes one buffer-sized chunk, reads it as little-endian 16-bit samples, passes
 * them to LameMp3 and writes the MP3 bytes to the stream. getHandler blocks until run has created
 * the handler. A PROCESS_STOP message drains what is left, flushes the encoder and quits the
 * looper.
 */
package com.telvolia.audio;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvolia.corelib.util.DebugLog;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;

public class DataEncodeThreadJR extends Thread implements
        AudioRecord.OnRecordPositionUpdateListener {
    private byte[] buffer;
    private FileOutputStream os;
    private RingBuffer ringBuffer;
    private byte[] mp3Buffer;
    /**
     * getHandler waits on this until run has created the handler.
     */
    private CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private StopHandler handler;
    private int bufferSize;
    /**
     * Holds the number of bytes the last processData call took from the ring buffer; the stop loop
     * repeats while it is positive.
     */
    private int lastReadSize;
    static final int PROCESS_STOP = 1;
    DataEncodeThreadJR(RingBuffer ringBuffer, FileOutputStream os,
                     int bufferSize) {
        this.os = os;
        this.ringBuffer = ringBuffer;
        this.bufferSize = bufferSize;
        buffer = new byte[bufferSize];
        // Example: a bufferSize of 1280 gives 7200 + 1280*2*1.25 = 10400 bytes of output space for
        // each encode call.
        mp3Buffer = new byte[(int) (7200 + (buffer.length * 2 * 1.25))];
    }

    public void run() {
        Looper.prepare();
        this.handler = new StopHandler(this);
        handlerInitLatch.countDown();

        Looper.loop();
    }

    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handler;
    }

    public void onPeriodicNotification(AudioRecord recorder) {
        processData();
    }

    public void onMarkerReached(AudioRecord recorder) {
    }

    private void processData() {
        int readSize = ringBuffer.read(buffer, bufferSize);
        lastReadSize = readSize;
        DebugLog.d("Read size: " + readSize);
        if (readSize > 0) {
            // Each sample takes two bytes, so 1280 bytes become 640 shorts; an odd trailing byte
            // is dropped.
            short[] shortArray = new short[readSize / 2];
            ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN)
                    .asShortBuffer().get(shortArray);
            int encodedSize = LameMp3.encode(shortArray, shortArray,
                    shortArray.length, mp3Buffer);
            DebugLog.d("Lame encoded size: " + encodedSize + "  mp3Buffer size" + mp3Buffer.length);
            try {
                os.write(mp3Buffer, 0, encodedSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void flushAndRelease() {
        final int flushResult = LameMp3.flush(mp3Buffer);
        if (flushResult > 0) {
            DebugLog.d("flushAndRelease......" + flushResult);
            try {
                os.write(mp3Buffer, 0, flushResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    static class StopHandler extends Handler {

        WeakReference<DataEncodeThreadJR> encodeThread;

        StopHandler(DataEncodeThreadJR encodeThread) {
            this.encodeThread = new WeakReference<DataEncodeThreadJR>(
                    encodeThread);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROCESS_STOP) {
                DataEncodeThreadJR dataEncodeThread = encodeThread.get();
                // Clears anything else queued on this handler before the final drain.
                removeCallbacksAndMessages(null);
                // Drains the ring buffer until a read returns nothing, then writes LAME's
                // remaining frames and quits the looper, which lets run return so a join on this
                // thread completes.
                do {
                    dataEncodeThread.processData();
                } while (dataEncodeThread.lastReadSize > 0);
                dataEncodeThread.flushAndRelease();
                getLooper().quit();
            }
            super.handleMessage(msg);
        }

    }

}
