/*
 * Shows a camera preview and hands the text of a decoded code back to the caller. The camera is
 * opened only once the preview surface exists: onResume opens it at once when the surface survived
 * the pause, and otherwise registers for surfaceCreated, which opens it; hasSurface carries this
 * between the two paths. onPause stops the decode handler and closes the camera driver, so each
 * resume builds a new handler. A decoded code finishes with RESULT_OK and a "result" extra, and a
 * camera that fails to open finishes with RESULT_CANCELED.
 */
package com.code;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.telvolia.library.scancode.camera.CameraManager;
import com.telvolia.library.scancode.decoding.InactivityTimer;
import com.telvolia.library.scancode.decoding.ScanCodeActivityHandler;
import com.telvolia.library.scancode.view.ViewfinderView;

import telvolia.kids_iread.R;

/**
 * 扫码界面：相机预览逐帧交给 library.scancode 识别，识别出的文字作为 "result" 返回给调用者。
 */
public class CodeCaptureActivity extends Activity implements SurfaceHolder.Callback,
        ScanCodeActivityHandler.ScanListener {

    private ScanCodeActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed; it tells onResume whether the camera can be
     * opened now or must wait for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_capture);
        // Must run before any CameraManager.get() call in initCamera or onPause.
        CameraManager.init(this);
        viewfinderView = findViewById(R.id.viewfinder_view);
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // The camera is then opened in surfaceCreated once the surface is ready.
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            // Cleared so the null check in initCamera creates a fresh handler on the next resume.
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    //解码后会调用
    @Override
    public void handleDecode(Result result) {
        setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
        finish();
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (handler == null) {
            handler = new ScanCodeActivityHandler(this, viewfinderView, null, null, this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera a second time for the same surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
