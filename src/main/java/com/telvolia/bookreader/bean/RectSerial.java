/*
 * Serializable copy of a rectangle's four int edges, so rectangles can travel with serialized
 * objects, since android.graphics.Rect is not Serializable; getRect turns it back into a Rect.
 */
package com.telvolia.bookreader.bean;

import android.graphics.Rect;

import java.io.Serializable;

//序列化的矩形
public class RectSerial implements Serializable {
    /**
     * Fixed so saved instances still read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;

    public RectSerial() {}

    public RectSerial(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * 转为 android.graphics.Rect，每次返回新的对象
     */
    public Rect getRect() {
        return new Rect(left, top, right, bottom);
    }

    @Override
    public String toString() {
        return "RectSerial{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }
}
