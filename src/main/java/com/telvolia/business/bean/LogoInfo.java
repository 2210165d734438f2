/*
 * Serializable description of a custom logo: an image URL and four floats for position and size,
 * stored exactly as set with no range or unit checks.
 */
package com.telvolia.business.bean;

import java.io.Serializable;

/**
 * 自定义logo
 */
public class LogoInfo implements Serializable {
    private String url;    // logo图片
    /**
     * x and y are kept separate from w and h; nothing here says whether they are pixels or
     * fractions.
     */
    private float x;
    private float y;
    private float w;    // 宽
    private float h;    // 高

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
        return "LogoInfo{" +
                "url='" + url + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", w=" + w +
                ", h=" + h +
                '}';
    }
}
