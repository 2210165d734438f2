package com.fennolor;

/**
 * A point of handwriting with the pen width (weight) at that point.
 */
public class WeightPoint {
    public float mX;
    public float mY;
    public float mW;

    public WeightPoint() {
    }

    public WeightPoint(float x, float y, float w) {
        mX = x;
        mY = y;
        mW = w;
    }
}
