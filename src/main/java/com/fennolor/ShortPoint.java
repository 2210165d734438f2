package com.fennolor;

/**
 * A point of a stroke outline or guide line, in whole pixels.
 */
public class ShortPoint {
    public short x;
    public short y;

    public ShortPoint() {
    }

    public ShortPoint(short x, short y) {
        this.x = x;
        this.y = y;
    }
}
