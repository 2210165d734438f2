/*
 * One step of an animation path, built only through the three static factories; points from moveTo
 * and lineTo leave both control points at 0, and curveTo fills them.
 */
package com.telvolia.bookreader.ghostanimation;

/**
 * 动画路径上的一个点：mOperation 为 0 时移动到该点，1 时直线到该点，2 时以两个控制点做三次贝塞尔曲线到该点
 */
public class PathPoint {

    public static final int MOVE = 0;
    public static final int LINE = 1;
    public static final int CURVE = 2;

    /**
     * Public mutable fields read directly by whatever evaluates the path; mOperation says which of
     * them are meaningful.
     */
    public float mX, mY;
    public float mControl0X, mControl0Y;
    public float mControl1X, mControl1Y;
    public int mOperation;

    private PathPoint(int operation, float x, float y) {
        mOperation = operation;
        mX = x;
        mY = y;
    }

    private PathPoint(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        mControl0X = c0X;
        mControl0Y = c0Y;
        mControl1X = c1X;
        mControl1Y = c1Y;
        mX = x;
        mY = y;
        mOperation = CURVE;
    }

    public static PathPoint moveTo(float x, float y) {
        return new PathPoint(MOVE, x, y);
    }

    public static PathPoint lineTo(float x, float y) {
        return new PathPoint(LINE, x, y);
    }

    public static PathPoint curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        return new PathPoint(c0X, c0Y, c1X, c1Y, x, y);
    }
}
