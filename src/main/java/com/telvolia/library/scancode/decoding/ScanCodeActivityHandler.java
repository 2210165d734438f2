/*
 * Runs a scan loop between the main thread and a private decode thread. The constructor starts the
 * thread, starts the camera preview and requests the first frame. CameraManager sends each frame
 * as MSG_DECODE to the decode thread, which runs zxing on the cropped frame and replies with
 * MSG_DECODE_SUCCEEDED or MSG_DECODE_FAILED. A failure requests the next frame while state is
 * PREVIEW; a success moves state to SUCCESS, which stops the loop until restartPreviewAndDecode is
 * called. quitSynchronously sets DONE, stops the decode looper and drops queued results.
 */
package com.telvolia.library.scancode.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.library.scancode.camera.CameraManager;
import com.telvolia.library.scancode.view.ViewfinderView;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码界面的主线程 Handler：开始预览后逐帧交给解码线程，用 zxing 识别；
 * 识别成功后回调 ScanListener.handleDecode，失败则取下一帧。
 */
public final class ScanCodeActivityHandler extends Handler {

    /**
     * These codes are shared by both handlers: MSG_DECODE and MSG_QUIT go to the decode thread,
     * and the other two come back here.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;
    private static final int MSG_QUIT = 4;

    public interface ScanListener {
        /**
         * 识别出结果（主线程）
         */
        void handleDecode(Result result);

        /**
         * 重新开始扫码时刷新扫码框
         */
        void drawViewfinder();
    }

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ScanListener listener;
    private final DecodeThread decodeThread;
    private State state;

    public ScanCodeActivityHandler(Activity activity, ViewfinderView viewfinderView,
                                   Vector<BarcodeFormat> decodeFormats, String characterSet,
                                   ScanListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Formats and character set become zxing hints only when given; without them the reader
        // uses its own defaults.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new DecodeThread(this, hints);
        decodeThread.start();
        // State starts at SUCCESS so the restartPreviewAndDecode call below passes its check;
        // preview is started first because requestPreviewFrame does nothing unless the camera is
        // previewing.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_DECODE_SUCCEEDED:
                // The loop stops here: no new frame is requested until restartPreviewAndDecode is
                // called.
                state = State.SUCCESS;
                if (listener != null) {
                    listener.handleDecode((Result) message.obj);
                }
                break;
            case MSG_DECODE_FAILED:
                // 这一帧没有识别出来，继续取下一帧
                if (state == State.PREVIEW) {
                    CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 识别成功后再次开始扫码
     */
    public void restartPreviewAndDecode() {
        // Calls made in PREVIEW or DONE are ignored, so a running scan does not get a second frame
        // request and a stopped one is not restarted.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
            if (listener != null) {
                listener.drawViewfinder();
            }
        }
    }

    /**
     * 停止预览并等待解码线程退出
     */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // MSG_QUIT makes the decode looper quit; join waits at most 500 ms, so this call can
        // return while a decode is still finishing.
        Message.obtain(decodeThread.getHandler(), MSG_QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Results already queued are discarded, so handleDecode is not called for them after
        // quitting.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    /**
     * 解码线程：收到一帧预览数据就识别，结果发回主线程 Handler
     */
    private static final class DecodeThread extends Thread {
        private final ScanCodeActivityHandler resultHandler;
        /**
         * Used only on the decode thread and reset after each frame, so state from one decode does
         * not carry over.
         */
        private final MultiFormatReader reader = new MultiFormatReader();
        private volatile Handler handler;
        /**
         * Guards creation of handler, so getHandler can wait until run has built it.
         */
        private final Object lock = new Object();

        DecodeThread(ScanCodeActivityHandler resultHandler, Map<DecodeHintType, Object> hints) {
            super("ScanCodeDecode");
            this.resultHandler = resultHandler;
            reader.setHints(hints);
        }

        Handler getHandler() {
            synchronized (lock) {
                // Blocks the caller until run has created the handler; if interrupted, it restores
                // the interrupt flag and returns handler, which may still be null.
                while (handler == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                return handler;
            }
        }

        @Override
        public void run() {
            // The Looper must be prepared before a Handler is bound to it, and loop() keeps this
            // thread serving messages until MSG_QUIT.
            Looper.prepare();
            synchronized (lock) {
                handler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == MSG_DECODE) {
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                        } else if (message.what == MSG_QUIT) {
                            Looper looper = Looper.myLooper();
                            if (looper != null) {
                                looper.quit();
                            }
                        }
                    }
                };
                // Wakes every thread blocked in getHandler.
                lock.notifyAll();
            }
            Looper.loop();
        }

        private void decode(byte[] data, int width, int height) {
            Result rawResult = null;
            try {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                        CameraManager.get().buildLuminanceSource(data, width, height)));
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // 这一帧没有码
            } catch (RuntimeException e) {
                DebugLog.e("decode:" + e.getMessage());
            } finally {
                reader.reset();
            }
            // Exactly one reply goes back per frame, so each frame leads either to one more frame
            // request or to a stop.
            if (rawResult != null) {
                Message.obtain(resultHandler, MSG_DECODE_SUCCEEDED, rawResult).sendToTarget();
            } else {
                Message.obtain(resultHandler, MSG_DECODE_FAILED).sendToTarget();
            }
        }
    }
}
