/*
 * Process-wide camera holder for code scanning, created once by init and then reached through get,
 * which returns null before init. openDriver opens a camera of the wanted facing, picks the
 * supported preview size closest to the screen, sets focus and display rotation, and binds the
 * preview surface. startPreview and stopPreview track the previewing flag, which
 * requestPreviewFrame needs before it can hand one frame to a Handler. The scan box is computed in
 * screen pixels, then mapped into landscape preview coordinates so that buildLuminanceSource can
 * crop frames to it.
 */
package com.telvolia.library.scancode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.telvolia.corelib.util.DebugLog;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开/关闭、预览、取一帧预览数据、扫码框位置。
 * 先 init 再 get，全局一个实例。
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    /**
     * 扫码框边长占屏幕短边的比例
     */
    private static final float FRAME_RATIO = 0.625f;

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean previewing;
    private Point previewSize;
    private Rect framingRect;
    private Rect framingRectInPreview;

    private CameraManager(Context context) {
        // The application context is kept when available, so the singleton does not hold an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * 打开后置相机并把预览输出到 holder
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        openDriver(Camera.CameraInfo.CAMERA_FACING_BACK, holder);
    }

    /**
     * 打开指定朝向（Camera.CameraInfo.CAMERA_FACING_*）的相机，没有该朝向时打开第一个相机
     */
    public synchronized void openDriver(int facing, SurfaceHolder holder) throws IOException {
        // Reopening with the same facing only rebinds the surface; a different facing closes the
        // old camera first.
        if (camera != null && cameraFacing != facing) {
            closeDriver();
        }
        if (camera == null) {
            int id = findCamera(facing);
            try {
                // An id of -1 means the device reports no cameras, and the no-argument open is
                // tried instead; a RuntimeException from open is rethrown as an IOException.
                camera = id >= 0 ? Camera.open(id) : Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("open camera failed", e);
            }
            if (camera == null) {
                throw new IOException("no camera");
            }
            // Stores the requested facing even when findCamera fell back to camera 0.
            cameraFacing = facing;
            configure(camera, id);
        }
        camera.setPreviewDisplay(holder);
    }

    private int findCamera(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // When no camera has that facing, camera 0 is used if any camera exists, otherwise -1.
        return count > 0 ? 0 : -1;
    }

    private void configure(Camera camera, int id) {
        Camera.Parameters parameters = camera.getParameters();
        Point screen = getScreenResolution();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            // 预览帧横向，取与屏幕（横向比较）最接近的尺寸
            int screenLong = Math.max(screen.x, screen.y);
            int screenShort = Math.min(screen.x, screen.y);
            long bestDiff = Long.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // Preview sizes are landscape, so width is compared with the screen's long side.
                // On a 1080x1920 screen, 1920x1080 scores 0 and 1280x720 scores 640+360=1000; on a
                // tie the earlier size wins, because only a strictly smaller diff replaces it.
                long diff = Math.abs(size.width - screenLong) + Math.abs(size.height - screenShort);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // A failed setParameters is logged and ignored, so the size read back below is whatever
        // the camera actually uses.
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            DebugLog.e("setParameters:" + e.getMessage());
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Without a reported size, the screen size with its axes swapped is used as the landscape
        // preview size.
        previewSize = size != null ? new Point(size.width, size.height) : new Point(screen.y, screen.x);
        // The preview size may have changed, so the cached preview-space box is dropped and
        // rebuilt on next use.
        framingRectInPreview = null;
        if (id >= 0) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            // 竖屏显示：后置顺时针转 orientation，前置还要镜像
            int degrees = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - info.orientation % 360) % 360 : info.orientation % 360;
            camera.setDisplayOrientation(degrees);
        } else {
            camera.setDisplayOrientation(90);
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Preview is stopped before release, which also clears any pending one-shot callback.
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback first means a frame request made before the stop does
            // not deliver a message afterwards.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览数据，以 handler 的 message（what，obj 为 byte[]，arg1/arg2 为宽高）送出
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // Without a camera or a running preview nothing is requested, so no message reaches the
        // handler for this call.
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback((data, cam) -> {
            // previewSize is read when the frame arrives; arg1 is the width and arg2 the height,
            // the order buildLuminanceSource takes them in.
            Point size = previewSize;
            if (handler != null && size != null) {
                handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
            }
        });
    }

    /**
     * 扫码框在屏幕（视图）中的位置：居中的正方形
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            Point screen = getScreenResolution();
            // On a 1080x1920 screen, side = 1080*0.625 = 675, left = (1080-675)/2 = 202 and top =
            // (1920-675)/2 = 622, giving (202,622,877,1297).
            int side = (int) (Math.min(screen.x, screen.y) * FRAME_RATIO);
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * 扫码框对应到预览帧（横向）中的位置
     */
    public synchronized Rect getFramingRectInPreview() {
        // Stays null until a camera has been configured, since previewSize is set only in
        // configure.
        if (framingRectInPreview == null && previewSize != null) {
            Rect rect = new Rect(getFramingRect());
            Point screen = getScreenResolution();
            // 竖屏时屏幕的 x/y 对应预览帧的 y/x
            boolean portrait = screen.y > screen.x;
            int screenW = portrait ? screen.y : screen.x;
            int screenH = portrait ? screen.x : screen.y;
            Rect r = portrait ? new Rect(rect.top, rect.left, rect.bottom, rect.right) : rect;
            // Continuing the 1080x1920 example with a 1280x720 preview, the swapped box
            // (622,202,1297,877) scales to (414,134,864,584) under integer division.
            framingRectInPreview = new Rect(
                    r.left * previewSize.x / screenW,
                    r.top * previewSize.y / screenH,
                    r.right * previewSize.x / screenW,
                    r.bottom * previewSize.y / screenH);
        }
        return framingRectInPreview;
    }

    /**
     * 只取扫码框内的数据做识别
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        // If the box does not fit inside the delivered frame, or is empty, the whole frame is
        // decoded instead.
        if (rect == null || rect.right > width || rect.bottom > height || rect.width() <= 0 || rect.height() <= 0) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    private Point getScreenResolution() {
        // Display metrics follow the current orientation, so width and height swap when the screen
        // rotates.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
