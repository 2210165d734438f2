/*
 * Draws a filled shape as wide as the display in one color, made of a straight top edge and a
 * quadratic curve. The flag chooses between two fixed pixel outlines. init reads the display width
 * and builds the path, setIsUp rebuilds it and asks for a redraw, and onDraw applies the color on
 * every draw.
 */
package com.telvolia.category.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills the view's width with a curved background shape in mBgColor. The path is built at
 * construction and rebuilt when the direction changes, in raw pixels.
 */
public class BgView extends View {

    private Paint mPaint;
    private Path mPath;
    /**
     * Display width in pixels, read once in init; the view's measured width is not used.
     */
    private int mScreenWidth;
    private int mBgColor = Color.BLUE;
    /**
     * Defaults to false, so the constructors always build the second outline.
     */
    private boolean isUp;

    public BgView(Context context) {
        super(context);
        init(context);
    }

    public BgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mBgColor);
        initPath();
    }

    private void initPath() {
        mPath = new Path();
        if (isUp) {
            mPath.moveTo(0, 0);
            mPath.lineTo(mScreenWidth, 0);
            mPath.lineTo(mScreenWidth, -156);
            mPath.quadTo(mScreenWidth / 2, -192, 0, 156);
            mPath.close();
        } else {
            mPath.moveTo(0, 0);
            mPath.lineTo(mScreenWidth, 0);
            mPath.lineTo(mScreenWidth, 150);
            // On a 1080-pixel-wide display the curve runs from (1080,150) through control point
            // (540,280) to (0,150), so the bottom edge bulges down.
            mPath.quadTo(mScreenWidth / 2, 280, 0, 150);
            mPath.close();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Setting the color here is why setBgColor only has to invalidate.
        mPaint.setColor(mBgColor);
        canvas.drawPath(mPath, mPaint);

    }

    /**
     * The Boolean is auto-unboxed, so null throws NullPointerException; postInvalidate also works
     * off the UI thread.
     */
    public void setIsUp(Boolean isUp) {
        this.isUp = isUp;
        initPath();
        postInvalidate();
    }

    public void setBgColor(int color) {
        this.mBgColor = color;
        invalidate();
    }
}
