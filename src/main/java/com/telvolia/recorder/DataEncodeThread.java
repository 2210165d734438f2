/*
 * Encodes 16-bit PCM from a shared RingBuffer to MP3 with LameMp3 on its own looper thread and
 * appends the frames to a FileOutputStream. The recorder registers this thread as its position
 * listener, using the handler from getHandler, so each periodic notification runs processData on
 * this looper. getHandler blocks until run has created the handler, and run only creates it when
 * setRecord(true) was called before start. A PROCESS_STOP message drains what is left in the ring
 * buffer, flushes the encoder's last frames and quits the looper, which ends the thread.
 */
package com.telvolia.recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.telvolia.audio.LameMp3;
import com.telvolia.audio.RingBuffer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;

/**
 * Run in non-UI thread.
 */
public class DataEncodeThread extends Thread implements AudioRecord
        .OnRecordPositionUpdateListener {


    static class StopHandler extends Handler {

        WeakReference<DataEncodeThread> encodeThread;

        public StopHandler(DataEncodeThread encodeThread) {
            this.encodeThread = new WeakReference<DataEncodeThread>(encodeThread);
        }

        @Override
        public void handleMessage(Message msg) {

            int what = msg.what;
            switch (what) {

                case PROCESS_STOP:
                    DataEncodeThread encodeThread = this.encodeThread.get();
                    //Process all data in buffer
                    while (true) {
                        // processData returns 0 once the ring buffer is empty, which ends the
                        // drain.
                        int size = encodeThread.processData();
                        if (size <= 0)
                            break;
                    }
                    // Pending position notifications are dropped so none of them encodes after the
                    // flush.
                    removeCallbacksAndMessages(null);
                    encodeThread.flushAndRelease();
                    // Quitting ends Looper.loop in run, so the thread finishes and a join on it
                    // returns.
                    getLooper().quit();
                    break;
            }

            super.handleMessage(msg);
        }
    }

    ;


    private static final String TAG = "DataEncodeThread";

    public static final int PROCESS_STOP = 1;

    private StopHandler handler;

    private int bufferSize;

    private RingBuffer ringBuffer;

    private byte[] buffer;

    private byte[] mp3Buffer;

    private FileOutputStream os;

    private boolean isRecord = false;

    private CountDownLatch handlerInitLatch = new CountDownLatch(1);


    public DataEncodeThread(RingBuffer ringBuffer, FileOutputStream os, int bufferSize) {
        this.os = os;
        this.ringBuffer = ringBuffer;
        this.bufferSize = bufferSize;
        this.buffer = new byte[bufferSize];
        // Output space is the input length times 2.5 plus 7200 bytes; a 640-byte buffer gets 7200
        // + 1600 = 8800 bytes.
        this.mp3Buffer = new byte[(int) (7200 + (this.buffer.length * 2 * 1.25))];
    }


    public void setRecord(boolean iRecord) {
        this.isRecord = iRecord;
    }

    public void run() {

        Looper.prepare();
        // getHandler waits for this countdown, so setRecord(true) must be called before start or
        // callers of getHandler wait indefinitely.
        if (isRecord) {
            handler = new StopHandler(this);
            handlerInitLatch.countDown();
        }
        Looper.loop();
    }

    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e(TAG, "Error when waiting handle to init");
        }
        return handler;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
        //NOT used

    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {

        // Runs on this thread's looper each time the recorder passes another notification period.
        processData();
    }


    /**
     * Process data in ring buffer.
     */
    private int processData() {

        // Copies up to bufferSize bytes out of the ring buffer and returns how many were copied.
        int size = ringBuffer.read(buffer, bufferSize);

        Log.d(TAG, "Read size: " + size);
        if (size > 0) {
            // Bytes are read as little-endian 16-bit samples; 640 bytes become 320 shorts.
            short[] buf = new short[size / 2];
            ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN)
                    .asShortBuffer().get(buf);
            // The same array goes in as left and right channel because the input is mono.
            int encodedSize = LameMp3.encode(buf, buf, size / 2, mp3Buffer);

            Log.e(TAG, "Lame encoded size: " + encodedSize + "  mp3Buffer size" + mp3Buffer.length);
            try {
                // A failed write is only logged; the encoded chunk is dropped and encoding
                // continues.
                os.write(mp3Buffer, 0, encodedSize);
            } catch (IOException e) {
                Log.e(TAG, "Unable to write to file");
            }
            return size;
        }
        return 0;
    }

    private void flushAndRelease() {
        // The flush returns the bytes the encoder still held back, written after the last chunk.
        final int flushResult = LameMp3.flush(mp3Buffer);
        if (flushResult > 0) {
            try {
                os.write(mp3Buffer, 0, flushResult);
            } catch (IOException e) {
                Log.e(TAG, "Lame flush error");
            }
        }
    }
}
