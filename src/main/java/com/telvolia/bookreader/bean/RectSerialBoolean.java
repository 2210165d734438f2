/*
 * A serializable integer rectangle with a flag marking a new block start, offering copying,
 * uniform scaling, a vertical comparison against a RectSerial and a strict point-inside test.
 */
package com.telvolia.bookreader.bean;

import android.graphics.Point;

import java.io.Serializable;

//序列化的矩形
public class RectSerialBoolean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;
    public boolean newBlockStart = false;

    /**
     * Copies all five fields from rs; a null rs leaves the zero and false defaults.
     */
    public RectSerialBoolean(RectSerialBoolean rs) {
        if(rs != null) {
            left = rs.left;
            top = rs.top;
            right = rs.right;
            bottom = rs.bottom;
            newBlockStart = rs.newBlockStart;
        }
    }
    public RectSerialBoolean(int left,int top,int right,int bottom,boolean s) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.newBlockStart = s;
    }
    public RectSerialBoolean() {}
    /**
     * Rounds by adding 0.5 and then truncating: 7 * 1.5 = 10.5 gives 11, but -7 * 1.5 = -10.5
     * gives -10.
     */
    public void doratio(float ratio) {
        left = (int)(left*ratio + 0.5);
        top  = (int)(top*ratio + 0.5);
        right= (int)(right*ratio + 0.5);
        bottom= (int)(bottom*ratio + 0.5);
    }

    /**
     * True when rs is null or when either top or bottom exceeds the matching edge of rs; left and
     * right play no part.
     */
    public boolean largerthan(RectSerial rs) {
        if(rs == null)
            return true;

        if(top > rs.top || bottom > rs.bottom) {
            return true;
        }

        return false;
    }

    /**
     * So also true when both edges equal those of rs, and false for a null rs.
     */
    public boolean lessthan(RectSerial rs) {
        return !largerthan(rs);
    }

    /**
     * Edges are exclusive: a point lying exactly on any edge counts as outside.
     */
    public boolean includePt(Point pt) {
        return pt.x > left && pt.x < right && pt.y > top && pt.y < bottom;
    }

    @Override
    public String toString() {
        return "RectSerialBoolean{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", newBlockStart=" + newBlockStart +
                '}';
    }
}
