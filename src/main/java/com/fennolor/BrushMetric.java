package com.fennolor;

import java.util.Vector;

/**
 * Handwriting saved from StrokeView: the brush points (separators have negative coordinates) and
 * the view metrics they were written in, so they can be redrawn at another size.
 */
public class BrushMetric {
    public Vector<WeightPoint> mList;
    public int mMaxPenWidth;
    /** side of the square writing area */
    public int mMinSize;
    /** a punctuation mark rather than a character */
    public boolean mPunct;
    public int mXOffset;
    public int mYOffset;
    /** width of the view the points were written in */
    public int mXScale;
    /** height of the view the points were written in */
    public int mYScale;
}
