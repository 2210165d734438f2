/*
 * Event object whose three values are set only in the constructor and read through getters; it has
 * no setters.
 */
package com.telvolia.weex.event;

/**
 * 图片加载完成后的尺寸，target 为图片所在组件的标识，转发给 weex 页面的 imageSize 全局事件
 */
public class WxImageSizeEvent {
    private String target;
    private int width;
    private int height;

    /**
     * Sizes are stored as given; nothing checks for zero or negative values.
     */
    public WxImageSizeEvent(String target, int width, int height) {
        this.target = target;
        this.width = width;
        this.height = height;
    }

    public String getTarget() {
        return target;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
