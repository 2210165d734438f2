/*
 * Builds an ordered list of path points: moveTo and curveTo append one PathPoint each, and
 * getPoints hands out the live list itself, not a copy.
 */
package com.telvolia.bookreader.ghostanimation;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 动画路径：依次记录的移动点和贝塞尔曲线点，交给 PathEvaluator 计算
 */
public class AnimatorPath {

    private final ArrayList<PathPoint> mPoints = new ArrayList<>();

    public void moveTo(float x, float y) {
        mPoints.add(PathPoint.moveTo(x, y));
    }

    public void curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        mPoints.add(PathPoint.curveTo(c0X, c0Y, c1X, c1Y, x, y));
    }

    public Collection<PathPoint> getPoints() {
        return mPoints;
    }
}
