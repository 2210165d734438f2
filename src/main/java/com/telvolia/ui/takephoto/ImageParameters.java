/*
 * Plain mutable holder of preview size and orientation values; every field is public and set by
 * callers.
 */
package com.telvolia.ui.takephoto;

/**
 * 拍照预览的尺寸与方向参数。
 * <p>
 * 预览是 4:3 的，上下（横屏时左右）各用一块遮罩盖住多出的部分，只留中间的正方形，
 * 遮罩的厚度由 {@link #calculateCoverWidthHeight()} 算出。
 */
public class ImageParameters {

    public boolean mIsPortrait;

    /** 相机预览需要顺时针旋转的角度 */
    public int mDisplayOrientation;
    /** 屏幕相对自然方向的旋转角度 */
    public int mLayoutOrientation;

    public int mCoverWidth;
    public int mCoverHeight;
    public int mPreviewWidth;
    public int mPreviewHeight;

    /** 每块遮罩的厚度：预览长边减短边的一半 */
    public int calculateCoverWidthHeight() {
        // For a 480x640 preview, |640 - 480| / 2 gives 80 pixels per cover.
        return Math.abs(mPreviewHeight - mPreviewWidth) / 2;
    }
}
