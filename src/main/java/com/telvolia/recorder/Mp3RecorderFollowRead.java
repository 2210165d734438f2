/*
 * Records microphone audio at 8000 Hz and encodes it into an MP3 file, while reporting the raw
 * buffers and a periodic loudness level. setAudioPath must come first: it creates the directory,
 * sizes the buffers and initializes LameMp3, and setChangePep names the output file.
 * startRecording opens the file and starts a DataEncodeThread and an AudioRecord. It then runs a
 * reader thread that copies the audio into the shared RingBuffer, which the encode thread drains
 * on each recorder position notification. stopRecording clears the flag and releases the recorder,
 * and the reader thread then stops the encoder, waits for it and closes the file.
 */
package com.telvolia.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.telvolia.audio.LameMp3;
import com.telvolia.audio.PCMFormat;
import com.telvolia.audio.RingBuffer;
import com.telvolia.corelib.util.BytesTransUtil;
import com.telvolia.corelib.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 跟读录制
 */
public class Mp3RecorderFollowRead {

    private static final int DEFAULT_SAMPLING_RATE = 8000;

    /**
     * Buffer sizes are rounded to whole multiples of this many frames, and it is also the
     * notification period: 160 frames at 8000 Hz is 20 ms.
     */
    private static final int FRAME_COUNT = 160;

    private static final int BIT_RATE = 16;

    private int samplingRate = DEFAULT_SAMPLING_RATE;

    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    private PCMFormat audioFormat = PCMFormat.PCM_16BIT;

    private AudioRecord audioRecord;

    /**
     * Volatile because stopRecording's caller writes it while the reader thread polls it.
     */
    private volatile boolean isRecording;

    private DataEncodeThread encodeThread;
    private FileOutputStream os;
    private File mp3File;
    private RingBuffer ringBuffer;
    private byte[] buffer;
    private int bufferSize;

    private RecordListener mRecordListener = null;

    private Handler mHandler;

    private String audioPath;
    private String fileName;

    public Mp3RecorderFollowRead() {
    }

    /**
     * Sets the output directory, creating it if needed, and initializes the recorder.
     */
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;

        File f = new File(audioPath);
        if (!f.exists()) f.mkdirs();
        try {
            initAudioRecorder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setChangePep(String followFile) {
        this.fileName = followFile;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void startRecording() {
        //初始化录音对象
        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.stop();
            audioRecord.release();
            isRecording = false;
            DebugLog.d("audioRecord is null not ");
        } else {
            DebugLog.d("audioRecord is null  ");
        }

        initFileInfo();

        if (mRecordListener != null)
            mRecordListener.onBeginning();
        DebugLog.d("BufferSize = " + bufferSize);
        // initFileInfo leaves the recorder null when the file can't be opened, so nothing starts.
        if (audioRecord == null) {
            return;
        }
        audioRecord.startRecording();
        isRecording = true;
        // Local copies keep this take's recorder, encoder and stream reachable after stopRecording
        // nulls the fields or a new take replaces them.
        final AudioRecord record = audioRecord;
        final DataEncodeThread encoder = encodeThread;
        final FileOutputStream out = os;
        new Thread() {

            @Override
            public void run() {
                int countWasteNoise = 0;
                while (isRecording) {
                    int bufferReadResult = record.read(buffer, 0,
                            bufferSize);
                    if (bufferReadResult > 0) {
                        DebugLog.d("返回数据........." + bufferReadResult);
                        if (null != mRecordListener && buffer != null) {
                            mRecordListener.onBufferReceived(buffer, bufferReadResult);
                        }
                        ringBuffer.write(buffer, bufferReadResult);

                        //同意将音频信息存入ring buffer交给另外一个线程进行编码。


                        if (mHandler != null && (++countWasteNoise) > 6) {
                            //计算分贝值并回调……注意！这里没有乘以k算上mic和ad前面的放大参数。需要在后面调试补上

                            short[] srcByte = BytesTransUtil.Bytes2Shorts(buffer);
                            // Once the counter passes 6, that is on every seventh buffer, the mean
                            // of the squared samples gives a level in decibels; samples all at 100
                            // give a mean of 10000 and 10·log10 of 40.
                            long v = 0;
                            // bufferReadResult counts bytes, with two per 16-bit sample, so only
                            // that many converted shorts are summed.
                            int samples = bufferReadResult / 2;
                            for (int i = 0; i < samples; i++) {
                                v += srcByte[i] * srcByte[i];
                            }
                            // An all-zero buffer gives a mean of 0, and log10 of 0 is negative
                            // infinity, which the int cast below turns into Integer.MIN_VALUE.
                            double mean = v / (double) samples;
                            double volume = 10 * Math.log10(mean);

                            Message msg = new Message();
                            // Only arg1 is set; the handler reads the level from there.
                            msg.arg1 = (int) (volume);
                            mHandler.sendMessage(msg);
                            countWasteNoise = 0;
                        }
                    } else if (bufferReadResult < 0) {
                        // A released recorder answers with an error code.
                        break;
                    }
                }
                try {
                    if (encoder != null) {
                        DebugLog.d("init Audio  recorder .........DataEncodeThread.  ==== not   null ....");
                        //Notify encode thread that recording is ended
                        Message.obtain(encoder.getHandler(),
                                DataEncodeThread.PROCESS_STOP).sendToTarget();
                        DebugLog.d("waiting for encoding thread");
                        //等待结束
                        encoder.join();
                        DebugLog.d("done encoding thread");
                        DebugLog.d("init Audio  recorder .........DataEncodeThread.  ====  null ....");
                    }
                    // The encode thread has written its last frames, so the take's file is closed.
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Stop recording and release the audio recorder.
     */
    public void stopRecording() {
        DebugLog.d("stop recording");
        // The reader loop sees this flag and leaves its loop after its current read.
        this.isRecording = false;
        if (encodeThread != null) {
            encodeThread.setRecord(false);
        }

        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            try {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stopIsnull();
    }

    public String getRecordFilePath() {

        // Before any take has started, the path is empty.
        if (mp3File != null) {
            return mp3File.getPath();
        }
        return "";
    }

    private void stopIsnull() {
        // This only drops references; the recording thread closes the stream once encoding ends.
        if (encodeThread != null) {
            encodeThread = null;
        }
        if (os != null) {
            os = null;
        }
    }

    private void initAudioRecorder() {
        DebugLog.d("init Audio  recorder ..............");
        int bytesPerFrame = audioFormat.getBytesPerFrame();
        // The minimum buffer is turned into frames and rounded up to a multiple of 160; with 2
        // bytes per frame, a 1300-byte minimum is 650 frames, which rounds up to 800 frames, or
        // 1600 bytes.
        int frameSize = AudioRecord.getMinBufferSize(samplingRate,
                channelConfig, audioFormat.getAudioFormat()) / bytesPerFrame;
        if (frameSize % FRAME_COUNT != 0) {
            frameSize += (FRAME_COUNT - frameSize % FRAME_COUNT);
            DebugLog.d("Frame size: " + frameSize);
        }

        bufferSize = frameSize * bytesPerFrame;
        // The ring buffer holds ten reads, so the encoder may lag the reader by up to that much.
        ringBuffer = new RingBuffer(bufferSize * 10);
        buffer = new byte[bufferSize];
        // LameMp3 is only initialized here, so every take from this recorder uses these settings.
        LameMp3.init(samplingRate, 1 /* channel count */, samplingRate /* sampling rate */, BIT_RATE /* bitrate */);
    }

    private void initFileInfo() {
        DebugLog.d("created directory:" + audioPath + fileName);
        // The name is appended directly to the path, so audioPath must end with a separator.
        mp3File = new File(audioPath + fileName);
        // An existing file with the same name is deleted, so each take overwrites the last.
        if (mp3File.exists())
            mp3File.delete();
        try {
            mp3File.createNewFile();
            os = new FileOutputStream(mp3File);
        } catch (Exception e) {
            e.printStackTrace();
            // No encode thread or recorder without a file to write to.
            audioRecord = null;
            return;
        }

        DebugLog.d("init Audio  recorder .........DataEncodeThread.....");
        // The encode thread is started before the AudioRecord is built, because getHandler blocks
        // until the thread's looper handler exists.
        encodeThread = new DataEncodeThread(ringBuffer, os, bufferSize);
        encodeThread.setRecord(true);
        encodeThread.start();

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                samplingRate, channelConfig, audioFormat.getAudioFormat(),
                bufferSize);

        // Registering with the encode thread's handler delivers the callbacks on that thread
        // instead of the caller's.
        audioRecord.setRecordPositionUpdateListener(encodeThread,
                encodeThread.getHandler());
        // At 8000 Hz, a 160-frame period fires the encoder about every 20 ms.
        audioRecord.setPositionNotificationPeriod(FRAME_COUNT);
    }

    public void setRecordListener(RecordListener recordListener) {

        this.mRecordListener = recordListener;

    }

}
