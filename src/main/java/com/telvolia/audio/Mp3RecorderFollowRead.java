/*
 * Records 8 kHz mono microphone audio to an MP3 file. The constructor creates the output
 * directory, sizes a frame-aligned read buffer and a ring buffer ten times that size, and
 * initialises LameMp3. startRecording opens the file named through setChangePep and starts an
 * encode thread driven by AudioRecord position callbacks. It also starts a capture thread that
 * copies PCM into the ring buffer, hands each buffer to an optional listener and sends periodic
 * volume levels to an optional UI handler. stopRecording ends capture; the capture thread then
 * stops the encoder, waits for it and closes the file.
 */
package com.telvolia.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.fennolor.AsrEngineListener;
import com.telvolia.corelib.util.BytesTransUtil;
import com.telvolia.corelib.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;

public class Mp3RecorderFollowRead {


    private static final int DEFAULT_SAMPLING_RATE = 8000;
    /**
     * Frame counts are rounded up to a multiple of this, and it is also the notification period:
     * 160 frames at 8000 Hz gives a callback every 20 ms.
     */
    private static final int FRAME_COUNT = 160;
    private static final int BIT_RATE = 16;

    public Mp3RecorderFollowRead(String audioPath) {
        this.audioPath = audioPath;
        File sdRoot = null;
        sdRoot = new File(audioPath);
        if (!sdRoot.exists()) {
            sdRoot.mkdirs();
        }
        try {
            initAudioRecorder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AudioRecord audioRecord = null;
    private String audioPath;

    private int bufferSize;
    private RingBuffer ringBuffer;
    private byte[] buffer;

    private FileOutputStream os = null;
    private DataEncodeThread encodeThread;

    private String fileName;
    private File mp3File;

    /**
     * Volatile because the capture thread polls it while stopRecording clears it from the caller's
     * thread.
     */
    private volatile boolean isRecording = false;
    private AsrEngineListener mRecordListener = null;

    private Handler mHandler;// 给UI的handler

    private int samplingRate = DEFAULT_SAMPLING_RATE;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    private PCMFormat audioFormat = PCMFormat.PCM_16BIT;// 默认录音格式

    /**
     * Sets the file name used by the next startRecording and the handler that receives volume
     * messages, whose arg1 holds the level in whole decibels.
     */
    public void setChangePep(String fileName, Handler mHandler) {
        this.fileName = fileName;
        this.mHandler = mHandler;

    }

    // 开始录音
    public void startRecording() {
        //初始化
        if (audioRecord != null) {
            // A previous recorder is stopped and released first; clearing isRecording ends the old
            // capture thread's loop, and that thread cleans up with the objects it captured.
            audioRecord.stop();
            audioRecord.release();
            isRecording = false;
            DebugLog.d("audioRecord is null not ");
        } else {
            DebugLog.d("audioRecord is null  ");
        }

        initFileInfor();
        if (null != mRecordListener)
            mRecordListener.onBeginningOfTest();
        DebugLog.d("BufferSize = " + bufferSize);
        if (null != audioRecord) {
            audioRecord.startRecording();
            isRecording = true;
            // Copied into finals because stopRecording nulls the os and encodeThread fields, and
            // this thread's cleanup must still reach this take's encoder and stream.
            final AudioRecord record = audioRecord;
            final DataEncodeThread encoder = encodeThread;
            final FileOutputStream out = os;

            new Thread() {
                public void run() {
                    int cnt = 0;
                    while (isRecording) {
                        // Blocks until up to bufferSize bytes arrive; a result of 0 just loops
                        // again.
                        int bufferReadResult = record.read(buffer, 0,
                                bufferSize);
                        if (bufferReadResult > 0) {
                            DebugLog.d("返回数据........."  + bufferReadResult);
                            if (null != mRecordListener && buffer != null) {
                                mRecordListener.onBufferReceived(buffer,
                                        bufferReadResult);
                            }
                            // Feeds the encode thread, which drains the ring buffer on each
                            // position notification.
                            ringBuffer.write(buffer, bufferReadResult);
                            if(mHandler != null) {
                                // 每隔若干次读取向UI发送一次音量
                                if(++cnt > 6) {
                                    short[] shortBuff = BytesTransUtil.Bytes2Shorts(buffer);
                                    long v = 0;
                                    // Takes the mean square of the samples actually read, in
                                    // decibels: a constant amplitude of 100 gives 10000, which is
                                    // 40.
                                    int samples = bufferReadResult / 2;
                                    for(int i=0; i<samples; i++)
                                        v += shortBuff[i] * shortBuff[i];
                                    double ave = v / (double) samples;
                                    double volume = 10 * Math.log10(ave);

                                    Message msg = new Message();
                                    msg.arg1 = (int)volume;
                                    mHandler.sendMessage(msg);
                                    cnt = 0;
                                }
                            }

                        } else if (bufferReadResult < 0) {
                            // A released recorder answers with an error code.
                            break;
                        }
                    }

                    try {
                        if (encoder != null) {
                            DebugLog.d("init Audio  recorder .........DataEncodeThread.  ==== not   null ....");
                            // 1: stop message for the encode thread
                            Message.obtain(encoder.getHandler(),
                                    1)
                                    .sendToTarget();
                            DebugLog.d("waiting for encoding thread");
                            // Blocks this capture thread, not the caller of stopRecording.
                            encoder.join();
                        }
                        // The encode thread has written its last frames, so the take's file is closed.
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    // 停止录音
    public String stopRecording() {
        DebugLog.d("stop recording");
        // The file is finished asynchronously by the capture thread, so the returned path can name
        // a file that is still being written.
        isRecording = false;
        if (encodeThread != null)
            encodeThread.setRecord(isRecording);
        if (null != audioRecord) {
            try {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        stopIsnull();
        return mp3File.getPath();
    }

    // 将录音缓存设置为null值
    private void stopIsnull() {
        // Only the fields are cleared; the running capture thread holds its own references to the
        // encoder and stream.
        if (encodeThread != null)
            encodeThread = null;
        if (os != null)
            os = null;
    }

    // 初始化录音对象
    private void initAudioRecorder() {
        DebugLog.d("init Audio  recorder ..............");
        int bytesPerFrame = audioFormat.getBytesPerFrame();
        // Example, if bytesPerFrame is 2: a minimum of 1000 bytes gives 500 frames, rounded up to
        // 640, so bufferSize is 1280 and the ring buffer holds 12800 bytes.
        int frameSize = AudioRecord.getMinBufferSize(samplingRate,
                channelConfig, audioFormat.getAudioFormat())
                / bytesPerFrame;// 每帧缓冲区大小
        if (frameSize % FRAME_COUNT != 0) {// 帧对齐数
            frameSize += (FRAME_COUNT - frameSize % FRAME_COUNT);
            DebugLog.d("Frame size: " + frameSize);
        }

        bufferSize = frameSize * bytesPerFrame;// 缓冲区大小
        ringBuffer = new RingBuffer(10 * bufferSize);
        buffer = new byte[bufferSize];// 创建一个数据数组来保存下面读取的数据缓冲

        LameMp3.init(samplingRate, 1, samplingRate, BIT_RATE);// mp3采样率与录音一致，1为单声道，16为输出比特率

    }

    // 初始化文件保存信息
    private void initFileInfor() {
        DebugLog.d("Created directory==========" + audioPath + fileName);
        // The path is audioPath + fileName joined as plain strings, so audioPath needs a trailing
        // separator.
        mp3File = new File(audioPath + fileName);
        if (!mp3File.exists()) {

            try {
                mp3File.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        try {
            // Truncates any existing file; on failure no encode thread or recorder is created.
            os = new FileOutputStream(mp3File);
        } catch (Exception e) {
            e.printStackTrace();
            audioRecord = null;
            return;
        }

        // start encode thread
        DebugLog.d("init Audio  recorder .........DataEncodeThread.....");
        // The encode thread starts before the recorder so that its handler can be given to
        // setRecordPositionUpdateListener below.
        encodeThread = new DataEncodeThread(ringBuffer, os, bufferSize);
        encodeThread.setRecord(true);
        encodeThread.start();
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                samplingRate, channelConfig, audioFormat.getAudioFormat(),
                bufferSize);
        audioRecord.setRecordPositionUpdateListener(encodeThread,
                encodeThread.getHandler());
        audioRecord.setPositionNotificationPeriod(FRAME_COUNT);
    }

    /**
     * This listener is optional; it receives onBeginningOfTest when a take starts and every
     * non-empty raw PCM buffer from the capture thread.
     */
    public void setRecordListener(AsrEngineListener listener) {
        this.mRecordListener = listener;
    }

}
