/*
 * Interpolates between two path points for an Android TypeEvaluator animation. The end point's
 * operation code picks the curve: a cubic Bezier, a straight line, or a jump straight to the end.
 */
package com.telvolia.bookreader.ghostanimation;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathPoint> {

    @Override
    public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {
        float x, y;
        // operation 2: cubic Bezier curve to endValue
        if (endValue.mOperation == 2) {
            // Bernstein weights of a cubic Bezier; at t = 0.5 oneMinusT is 0.5, giving weights
            // 0.125, 0.375, 0.375 and 0.125 for start, control 0, control 1 and end.
            float oneMinusT = 1.0f - t;
            x = oneMinusT * oneMinusT * oneMinusT * startValue.mX +
                    3 * oneMinusT * oneMinusT * t * endValue.mControl0X +
                    3 * oneMinusT * t * t * endValue.mControl1X +
                    t * t * t * endValue.mX;
            y = oneMinusT * oneMinusT * oneMinusT * startValue.mY +
                    3 * oneMinusT * oneMinusT * t * endValue.mControl0Y +
                    3 * oneMinusT * t * t * endValue.mControl1Y +
                    t * t * t * endValue.mY;
        // operation 1: straight line to endValue
        } else if (endValue.mOperation == 1){
            // Linear interpolation: start x 0, end x 10, t 0.3 gives x 3.
            x = startValue.mX + t * (endValue.mX - startValue.mX);
            y = startValue.mY + t * (endValue.mY - startValue.mY);
        } else {
            // With any other operation code, the point sits at the end for the whole fraction.
            x = endValue.mX;
            y = endValue.mY;
        }
        return PathPoint.moveTo(x, y);
    }
}
