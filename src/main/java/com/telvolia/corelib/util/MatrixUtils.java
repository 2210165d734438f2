/*
 * Builds a Matrix that scales one size to another and can then rotate the result about the
 * target's center.
 */
package com.telvolia.corelib.util;

import android.graphics.Matrix;

/**
 * 图片变换矩阵
 */
public class MatrixUtils {

    private MatrixUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 把 srcWidth * srcHeight 的图缩放到 dstWidth * dstHeight，再绕目标中心旋转 rotation 度
     */
    public static Matrix getTransformMatrix(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int rotation) {
        Matrix matrix = new Matrix();
        // A non-positive source size returns the identity matrix, which avoids dividing by zero.
        if (srcWidth <= 0 || srcHeight <= 0) {
            return matrix;
        }
        // Scaling comes first so the rotation pivot is in destination coordinates. For example,
        // 100x50 to 200x200 scales by 2 and 4, then a rotation of 90 turns about (100, 100).
        matrix.postScale((float) dstWidth / srcWidth, (float) dstHeight / srcHeight);
        if (rotation != 0) {
            matrix.postRotate(rotation, dstWidth / 2f, dstHeight / 2f);
        }
        return matrix;
    }
}
