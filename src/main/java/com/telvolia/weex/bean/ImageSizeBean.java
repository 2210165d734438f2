/*
 * Plain serializable pair of int pixel sizes, with accessors and a toString.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

/**
 * 裁剪输出的宽高（像素），两者都大于 0 时才裁剪。
 */
public class ImageSizeBean implements Serializable {

    /**
     * Both fields default to 0 and accept any int; nothing here rejects zero or negative values.
     */
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "ImageSizeBean{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
