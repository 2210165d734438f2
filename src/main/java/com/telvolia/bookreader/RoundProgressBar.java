/*
 * Countdown ring view whose only state is a clamped int: setProgress stores it and posts a redraw,
 * and onDraw turns it into a grey base circle, a red arc and the centred number, all fitted inside
 * the padding.
 */
package com.telvolia.bookreader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音倒计时圆环：灰色底环上画出剩余进度的弧，中间显示剩余秒数。
 * <p>
 * 进度为剩余秒数，满值为录音时长 10 秒，弧从顶部顺时针画。
 */
public class RoundProgressBar extends View {

    private static final int MAX_PROGRESS = 10;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    private int mProgress;
    private final float mRoundWidth;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Stroke is 3 dp, so on a density-2 screen it is 6 px; the same width is used to pull the
        // radius in.
        mRoundWidth = 3 * density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mRoundWidth);
        mRingPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mRoundWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.RED);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param progress 剩余秒数 0-10，超出范围时取边界值
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        // postInvalidate rather than invalidate lets the countdown be updated from a non-UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Skips drawing when padding leaves no positive area.
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // Half the stroke is subtracted so the stroke stays inside the view: a 100x80 area with a
        // 6 px stroke gives radius 40 - 3 = 37.
        float radius = Math.min(width, height) / 2f - mRoundWidth / 2;
        canvas.drawCircle(cx, cy, radius, mRingPaint);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Start angle -90 is twelve o'clock; progress 7 sweeps 360 * 7 / 10 = 252 degrees
        // clockwise, and 0 draws no arc.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX_PROGRESS, false, mProgressPaint);
        mTextPaint.setTextSize(radius);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down until the digits sit vertically centred on cy.
        canvas.drawText(String.valueOf(mProgress), cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
