/*
 * Measures itself to a 3:4 box, from the offered width in portrait or height in landscape, and
 * turns touches into commands for the Camera passed to setCamera. Every touch feeds a
 * ScaleGestureDetector whose pinch callbacks step the zoom one level at a time. A lift close to
 * its press point counts as a tap, which is mapped into camera focus coordinates, undoing display
 * rotation and mirroring, and starts autoFocus. Callers supply the camera, orientation, mirroring
 * and focus readiness.
 */
package com.telvolia.ui.takephoto;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

import com.telvolia.corelib.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机预览：按 4:3 的比例量取尺寸（竖屏以宽为准，横屏以高为准），
 * 多出的部分由拍照页的遮罩盖住，只显示中间的正方形。
 * <p>
 * 双指缩放调节相机变焦；对焦就绪时单击预览，对点击位置对焦。
 */
public class SquareCameraPreview extends SurfaceView {

    /**
     * Width over height in portrait (height over width in landscape); dividing by it stretches the
     * long side by 4/3.
     */
    private static final double ASPECT_RATIO = 3.0 / 4.0;
    /** 对焦区域边长的一半（相机坐标 -1000..1000） */
    private static final int FOCUS_AREA_HALF = 100;

    private Camera mCamera;
    private boolean mIsFocusReady;
    private boolean mIsZoomSupported;
    /** 预览画面的显示方向（顺时针角度）与前置镜头的左右镜像，点击对焦时据此换回相机坐标 */
    private int mDisplayOrientation;
    private boolean mIsMirror;
    private int mMaxZoom;
    private float mDownX;
    private float mDownY;
    private final ScaleGestureDetector mScaleDetector;

    public SquareCameraPreview(Context context) {
        this(context, null);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                handleZoom(detector.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            // The height spec is ignored, so the measured size can exceed the space offered: 1080
            // wide gives 1440 tall.
            height = (int) (width / ASPECT_RATIO);
        } else {
            width = (int) (height / ASPECT_RATIO);
        }
        setMeasuredDimension(width, height);
    }

    /** 设置正在预览的相机，传 null 表示预览已停止 */
    public void setCamera(Camera camera) {
        mCamera = camera;
        // Reset before querying, so a null camera or a getParameters failure leaves pinch zoom
        // disabled.
        mIsZoomSupported = false;
        mMaxZoom = 0;
        if (camera != null) {
            try {
                Camera.Parameters params = camera.getParameters();
                mIsZoomSupported = params.isZoomSupported();
                mMaxZoom = params.getMaxZoom();
            } catch (RuntimeException e) {
                DebugLog.e("getParameters", e);
            }
        }
    }

    /** 设置预览的显示方向（即 Camera.setDisplayOrientation 的角度），前置镜头的预览是镜像的 */
    public void setDisplayOrientation(int displayOrientation, boolean isMirror) {
        mDisplayOrientation = displayOrientation;
        mIsMirror = isMirror;
    }

    public void setIsFocusReady(boolean isFocusReady) {
        mIsFocusReady = isFocusReady;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the scale detector first so its in-progress state is current when
        // ACTION_UP is checked below.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 没有移动、不是缩放手势时视为单击对焦
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1
                        && Math.abs(event.getX() - mDownX) < 20 && Math.abs(event.getY() - mDownY) < 20) {
                    // Both axes must move less than 20 px: a press at (100,100) lifted at
                    // (115,110) is a tap, lifted at (125,100) is not.
                    handleFocus(event.getX(), event.getY());
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Moves one zoom step per onScale callback however large the factor is, staying within
     * 0..mMaxZoom; a factor of exactly 1 or a limit already reached returns without touching the
     * camera.
     */
    private void handleZoom(float scaleFactor) {
        if (mCamera == null || !mIsZoomSupported || mMaxZoom <= 0) {
            return;
        }
        try {
            Camera.Parameters params = mCamera.getParameters();
            int zoom = params.getZoom();
            if (scaleFactor > 1f && zoom < mMaxZoom) {
                zoom++;
            } else if (scaleFactor < 1f && zoom > 0) {
                zoom--;
            } else {
                return;
            }
            params.setZoom(zoom);
            mCamera.setParameters(params);
        } catch (RuntimeException e) {
            // Only logged, so the zoom stays where it was.
            DebugLog.e("zoom", e);
        }
    }

    private void handleFocus(float x, float y) {
        // Ignores taps while an earlier autoFocus is running or before the view has a size, which
        // avoids dividing by a zero width or height below.
        if (mCamera == null || !mIsFocusReady || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        try {
            Camera.Parameters params = mCamera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                // 视图坐标换算到相机的 -1000..1000 坐标
                int cx = (int) (x / getWidth() * 2000 - 1000);
                int cy = (int) (y / getHeight() * 2000 - 1000);
                // 预览是相机画面先镜像（前置）再顺时针转过显示方向的角度，这里每 90 度逆时针转回一次，再镜像回来
                for (int degrees = mDisplayOrientation; degrees > 0; degrees -= 90) {
                    // Each pass maps (cx, cy) to (cy, -cx); with orientation 90, a tap at (-500,
                    // 0) becomes (0, 500).
                    int turned = cy;
                    cy = -cx;
                    cx = turned;
                }
                if (mIsMirror) {
                    cx = -cx;
                }
                // A 200-unit square around the point with each edge clamped on its own, so near a
                // border it shrinks: cx = 950 gives left 850 and right 1000.
                Rect rect = new Rect(clamp(cx - FOCUS_AREA_HALF), clamp(cy - FOCUS_AREA_HALF),
                        clamp(cx + FOCUS_AREA_HALF), clamp(cy + FOCUS_AREA_HALF));
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(rect, 1000));
                params.setFocusAreas(areas);
                if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                mCamera.setParameters(params);
            }
            // Cleared before autoFocus and set again by its callback whether focus succeeded or
            // not, so taps are ignored meanwhile; this also runs when the device has no focus
            // areas.
            mIsFocusReady = false;
            mCamera.autoFocus((success, camera) -> mIsFocusReady = true);
        } catch (RuntimeException e) {
            DebugLog.e("focus", e);
            mIsFocusReady = true;
        }
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }
}
