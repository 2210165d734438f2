/*
 * Runs one recording at a time. startRecord checks the encoder and output settings, builds the
 * AudioRecord and starts a worker thread. The worker reads PCM blocks, passes each to onPcmRead,
 * encodes it and appends the MP3 bytes until stopRecord clears the volatile mRecording flag, the
 * only signal between the two threads. The worker then flushes the encoder, releases the recorder
 * and closes the file, and posts FINISH, the result file and IDLE to the main thread.
 * setRecorderDir and setRecorderFileName must be called before startRecord.
 */
package com.telvolia.lib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.telvolia.audio.LameMp3;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.lib.recorder.RecordState;
import com.telvolia.lib.recorder.listener.RecordListener;
import com.telvolia.lib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone (16 kHz mono, 16-bit PCM) on its own thread and encodes it with LAME
 * into recorderDir/recorderFileName. Listener callbacks run on the main thread. When the LAME
 * library is not loaded, startRecord reports an error and records nothing.
 */
public class Mp3RecorderManager {

    private static final int SAMPLE_RATE = 16000;
    private static final int BIT_RATE = 32;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private String mRecorderDir;
    private String mRecorderFileName;

    /**
     * volatile because the caller thread sets and clears it in startRecord and stopRecord while
     * the worker reads it in its loop and clears it when done.
     */
    private volatile boolean mRecording = false;
    private Thread mRecordThread;
    private RecordState mState = RecordState.IDLE;

    private RecordListener mRecordListener;
    private RecordResultListener mRecordResultListener;
    private RecordStateListener mRecordStateListener;

    /**
     * Receives the finished MP3 file.
     */
    public interface RecordResultListener {
        void recordResult(File file);
    }

    public void setRecorderDir(String recorderDir) {
        this.mRecorderDir = recorderDir;
    }

    public void setRecorderFileName(String recorderFileName) {
        this.mRecorderFileName = recorderFileName;
    }

    public void setRecordListener(RecordListener listener) {
        this.mRecordListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.mRecordResultListener = listener;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.mRecordStateListener = listener;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public RecordState getState() {
        return mState;
    }

    public void startRecord() {
        if (mRecording) {
            DebugLog.d("already recording");
            return;
        }
        // Joins the previous worker so its cleanup and its FINISH and IDLE notifications complete
        // before a new recording starts. If interrupted, it restores the interrupt flag and starts
        // nothing.
        if (mRecordThread != null) {
            try {
                mRecordThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            mRecordThread = null;
        }
        if (!LameMp3.isLoaded()) {
            notifyError("mp3 encoder library not loaded");
            return;
        }
        // Both values are needed to build the output file. A missing one is reported through
        // notifyError instead of throwing.
        if (mRecorderDir == null || mRecorderFileName == null) {
            notifyError("recorder file not set");
            return;
        }
        File dir = new File(mRecorderDir);
        // The mkdirs result is not checked. If the directory cannot be made, opening the file in
        // record throws and is reported through notifyError.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File file = new File(dir, mRecorderFileName);

        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is at least 100 ms of 16-bit mono audio: 16000 / 10 × 2 = 3200 bytes, or the
        // device minimum if that is larger.
        final int bufferSize = Math.max(minBufferSize, SAMPLE_RATE / 10 * 2);
        final AudioRecord audioRecord;
        try {
            // The constructor can throw, for example IllegalArgumentException, so construction
            // failures become an error callback.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (Exception e) {
            notifyError("AudioRecord: " + e.getMessage());
            return;
        }
        // A recorder that failed to initialize is released at once so its native resources are not
        // held, and nothing else starts.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            notifyError("AudioRecord not initialized");
            return;
        }
        // The encoder is configured on this thread before the worker exists, so it is ready for
        // the first block.
        LameMp3.init(SAMPLE_RATE, 1, SAMPLE_RATE, BIT_RATE);
        // The flag is set before the thread starts, so the loop condition holds on entry and a
        // second startRecord returns early.
        mRecording = true;
        onRecordStart();
        // bufferSize / 2 turns bytes into 16-bit samples: 3200 bytes give 1600 samples per read.
        mRecordThread = new Thread(() -> record(audioRecord, file, bufferSize / 2), "Mp3RecorderManager");
        mRecordThread.start();
    }

    /**
     * Only clears the flag and posts STOP without waiting. The worker ends after its current read
     * and later posts FINISH and IDLE.
     */
    public void stopRecord() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        notifyState(RecordState.STOP);
    }

    /**
     * Called on the recording thread with each block of PCM read.
     */
    protected void onPcmRead(short[] pcm, int len) {
    }

    /**
     * Called on the calling thread just before the recording thread starts.
     */
    protected void onRecordStart() {
    }

    private void record(AudioRecord audioRecord, File file, int samples) {
        short[] pcm = new short[samples];
        // Sized by LAME's worst case for one encode call: 1.25 × samples + 7200. For 1600 samples
        // that is 9200 bytes.
        byte[] mp3Buffer = new byte[(int) (7200 + samples * 1.25)];
        FileOutputStream os = null;
        boolean ok = false;
        try {
            os = new FileOutputStream(file);
            audioRecord.startRecording();
            // RECORDING is posted only after startRecording succeeded and the output file is open.
            notifyState(RecordState.RECORDING);
            mMainHandler.post(() -> {
                if (mRecordListener != null) {
                    mRecordListener.startRecording(file);
                }
            });
            // The loop ends when stopRecord clears the flag or a read returns a negative error
            // code. A read of 0 just loops again.
            while (mRecording) {
                int read = audioRecord.read(pcm, 0, pcm.length);
                if (read > 0) {
                    // The hook sees the raw block before encoding. len is the number of samples
                    // read, which can be less than pcm.length.
                    onPcmRead(pcm, read);
                    // The same buffer is passed in both PCM slots, with only the read samples
                    // encoded. A result of 0 or less writes nothing.
                    int encoded = LameMp3.encode(pcm, pcm, read, mp3Buffer);
                    if (encoded > 0) {
                        os.write(mp3Buffer, 0, encoded);
                    }
                } else if (read < 0) {
                    DebugLog.e("AudioRecord read error: " + read);
                    break;
                }
            }
            // Flushing writes the encoder's remaining frames. It runs after a stop and after a
            // read error alike.
            int flushed = LameMp3.flush(mp3Buffer);
            if (flushed > 0) {
                os.write(mp3Buffer, 0, flushed);
            }
            // Reached only without an exception, so a read-error break still counts as a finished
            // recording.
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
            notifyError("record: " + e.getMessage());
        } finally {
            // Cleared in finally so isRecording turns false even after an exception, letting the
            // next startRecord proceed.
            mRecording = false;
            try {
                // stop can throw; the exception is caught so release and the file close still run.
                audioRecord.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioRecord.release();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On failure, only the error from the catch has been reported: no FINISH and no result
        // file.
        if (ok) {
            notifyState(RecordState.FINISH);
            mMainHandler.post(() -> {
                if (mRecordListener != null) {
                    mRecordListener.onResult(file);
                }
                if (mRecordResultListener != null) {
                    mRecordResultListener.recordResult(file);
                }
            });
        }
        // IDLE is posted last on both the success and the failure path.
        notifyState(RecordState.IDLE);
    }

    /**
     * mState changes at once on the calling thread, while the listener call runs later on the main
     * thread. The listener is read when the post runs, so one set in between receives it.
     */
    private void notifyState(RecordState state) {
        mState = state;
        mMainHandler.post(() -> {
            if (mRecordStateListener != null) {
                mRecordStateListener.onStateChange(state);
            }
        });
    }

    /**
     * The error goes to both listeners on the main thread, and mState is left unchanged.
     */
    private void notifyError(String error) {
        DebugLog.e(error);
        mMainHandler.post(() -> {
            if (mRecordListener != null) {
                mRecordListener.onError(error);
            }
            if (mRecordStateListener != null) {
                mRecordStateListener.onError(error);
            }
        });
    }
}
