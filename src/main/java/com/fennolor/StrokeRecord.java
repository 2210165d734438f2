package com.fennolor;

/**
 * One contour of a Chinese character's stroke, as stored in a row of stroke.db's tb_stroke: the
 * character (mCode), the contour's index in the writing order, the stroke's name, the start point
 * of the fill, whether the contour belongs to the radical (部首) and whether it ends its stroke,
 * the angle of the arrow at the stroke's end, the outline and the middle (guide) line.
 * Coordinates are in the 267 by 267 space of the data unless scaled with createScale.
 */
public class StrokeRecord {
    public String mCode;
    public int mContourIndex;
    public String mStrokeName;
    public int mStartX;
    public int mStartY;
    public boolean mBuShou;
    public boolean mStrokeEnd;
    /** degrees */
    public float mEndAngle;
    public ShortPoint[] mContourLine;
    public ShortPoint[] mMiddleLine;

    public StrokeRecord() {
    }

    /**
     * A copy with coordinates scaled by fScaleX and fScaleY (rounded to whole pixels).
     */
    public StrokeRecord createScale(float fScaleX, float fScaleY) {
        StrokeRecord record = new StrokeRecord();
        record.mCode = mCode;
        record.mContourIndex = mContourIndex;
        record.mStrokeName = mStrokeName;
        record.mStartX = (int) (mStartX * fScaleX + 0.5f);
        record.mStartY = (int) (mStartY * fScaleY + 0.5f);
        record.mBuShou = mBuShou;
        record.mStrokeEnd = mStrokeEnd;
        record.mEndAngle = mEndAngle;
        record.mContourLine = createScalePoint(mContourLine, fScaleX, fScaleY);
        record.mMiddleLine = createScalePoint(mMiddleLine, fScaleX, fScaleY);
        return record;
    }

    /**
     * New points scaled by fScaleX and fScaleY (rounded to whole pixels); null for null.
     */
    public static ShortPoint[] createScalePoint(ShortPoint[] points, float fScaleX, float fScaleY) {
        if (points == null) {
            return null;
        }
        ShortPoint[] res = new ShortPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            ShortPoint pt = new ShortPoint();
            pt.x = (short) (points[i].x * fScaleX + 0.5f);
            pt.y = (short) (points[i].y * fScaleY + 0.5f);
            res[i] = pt;
        }
        return res;
    }
}
