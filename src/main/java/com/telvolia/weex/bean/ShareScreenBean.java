/*
 * Serializable holder of four float rectangle values and a share target, with accessors and a
 * toString.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

/**
 * 截屏分享：left、top、width、height 为占屏幕宽高的比例，shareTo 为分享目标。
 */
public class ShareScreenBean implements Serializable {

    /**
     * No clamping is done, so values below 0 or above 1 are stored unchanged. All four default to
     * 0, which gives zero width and height.
     */
    private float left;
    private float top;
    private float width;
    private float height;
    /**
     * Stored as given; null when never set.
     */
    private String shareTo;

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getShareTo() {
        return shareTo;
    }

    public void setShareTo(String shareTo) {
        this.shareTo = shareTo;
    }

    @Override
    public String toString() {
        // Floats print in Java's default form, such as 0.5.
        return "ShareScreenBean{" +
                "left=" + left +
                ", top=" + top +
                ", width=" + width +
                ", height=" + height +
                ", shareTo='" + shareTo + '\'' +
                '}';
    }
}
