/*
 * Draws a ring progress indicator as two equal arcs that grow in opposite directions from one
 * start point. Setters clamp or store values and invalidate. onDraw fits the ring to the padded
 * area and draws the same sweep clockwise and anticlockwise, starting from the bottom when the
 * style is 3 and from the top for any other style value.
 */
package com.telvolia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，进度从同一点向左右两个方向同时增长，进度 100 时两边在对侧相接成整圆。
 * <p>
 * 起点由样式决定：STYLE_FROM_BOTTOM（3）从底部往上长，其余样式从顶部往下长。
 */
public class TwoDirectRoundProgressBar extends View {

    public static final int STYLE_FROM_TOP = 0;
    public static final int STYLE_FROM_BOTTOM = 3;

    private static final int MAX_PROGRESS = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    private int mProgress;
    private int mStyle = STYLE_FROM_TOP;
    private int mCricleProgressColor = Color.GREEN;
    /**
     * Stroke width, set to 4 dp from the display density in the constructor; no setter changes it.
     */
    private float mRoundWidth;

    public TwoDirectRoundProgressBar(Context context) {
        this(context, null);
    }

    public TwoDirectRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoDirectRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRoundWidth = 4 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param progress 0-100，超出范围时取边界值
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setCricleProgressColor(int color) {
        mCricleProgressColor = color;
        invalidate();
    }

    public void setStyle(int style) {
        mStyle = style;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At zero nothing is drawn, not even a track.
        if (mProgress <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The radius is shrunk by half the stroke so the stroke stays inside the view; a 100 px
        // area with a 4 px stroke gives radius 48.
        float radius = Math.min(width, height) / 2f - mRoundWidth / 2;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(mCricleProgressColor);
        // 每边扫过的角度，两边合起来为 360 * progress / 100
        float halfSweep = 180f * mProgress / MAX_PROGRESS;
        // Canvas 的 0 度在右侧、顺时针：90 度为底部，270 度为顶部
        float startAngle = mStyle == STYLE_FROM_BOTTOM ? 90f : 270f;
        // Drawing the same sweep once forward and once backward makes the halves mirror each
        // other: progress 25 gives 45 degrees each way, from 270 to 315 and from 270 to 225.
        canvas.drawArc(mOval, startAngle, halfSweep, false, mPaint);
        canvas.drawArc(mOval, startAngle, -halfSweep, false, mPaint);
    }
}
