/*
 * Serializable pair of float factors, with accessors and a toString.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

/**
 * 按钮图片相对组件宽高的比例：w 乘宽度，h 乘高度。
 */
public class SizeRate implements Serializable {

    private float w;
    private float h;

    /**
     * Leaves both factors at 0 until the setters run.
     */
    public SizeRate() {
    }

    /**
     * Sets both factors at once; for example, new SizeRate(0.5f, 0.25f) stores w as 0.5 and h as
     * 0.25.
     */
    public SizeRate(float w, float h) {
        this.w = w;
        this.h = h;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public float getH() {
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }

    @Override
    public String toString() {
        return "SizeRate{" +
                "w=" + w +
                ", h=" + h +
                '}';
    }
}
