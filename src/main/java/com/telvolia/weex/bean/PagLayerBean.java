/*
 * Serializable holder of a layer index and three float values, with accessors and a toString.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

/**
 * PAG 图层修改：按 index 取图层，设置旋转角度和 x、y 斜切。
 */
public class PagLayerBean implements Serializable {

    /**
     * Not range-checked here, so a negative or too-large index is stored unchanged.
     */
    private int index;
    /**
     * All three floats default to 0 when never set and are stored without clamping.
     */
    private float rotation;
    private float x;
    private float y;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "PagLayerBean{" +
                "index=" + index +
                ", rotation=" + rotation +
                ", x=" + x +
                ", y=" + y +
                '}';
    }
}
