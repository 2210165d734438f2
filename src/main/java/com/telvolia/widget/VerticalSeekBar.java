/*
 * Vertical slider drawn as a rounded track, a filled part and an oval thumb, with progress from 0
 * to a settable maximum. Progress maps to a thumb position through trackTop and trackLength, and
 * touches map back through progressAt, so drawing and input share one scale. A press takes the
 * gesture from the parent and jumps to the finger, moves update only on change, and up or cancel
 * releases the parent and reports the stop. Orientation decides which end counts as zero.
 */
package com.telvolia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直滑动条（音量调节）。
 * <p>
 * 方向 0：进度从下往上增长；1：从上往下增长。拖动或点击轨道改变进度，
 * 通过 SlideChangeListener 回调开始、进度变化和结束。
 */
public class VerticalSeekBar extends View {

    public static final int ORIENTATION_BOTTOM_UP = 0;
    public static final int ORIENTATION_TOP_DOWN = 1;

    public interface SlideChangeListener {
        void onStart(VerticalSeekBar slideView, int progress);

        void onProgress(VerticalSeekBar slideView, int progress);

        void onStop(VerticalSeekBar slideView, int progress);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * Kept at least 1 by setMaxProgress, so the ratio divisions never divide by zero.
     */
    private int mMaxProgress = 100;
    private int mProgress;
    private int mOrientation = ORIENTATION_BOTTOM_UP;
    private int mThumbWidth;
    private int mThumbHeight;
    private float mTrackWidth;
    private SlideChangeListener mListener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mTrackWidth = 4 * density;
        mThumbWidth = mThumbHeight = (int) (16 * density);
        mTrackPaint.setColor(Color.LTGRAY);
        mProgressPaint.setColor(Color.WHITE);
        mThumbPaint.setColor(Color.WHITE);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = Math.max(1, maxProgress);
        // Re-applies the current value so it is clamped to the new maximum: progress 80 becomes 50
        // when the maximum drops to 50.
        setProgress(mProgress);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        invalidate();
    }

    /**
     * Sizes are in pixels; the height also sets how much track is reserved at each end.
     */
    public void setThumbSizePx(int width, int height) {
        mThumbWidth = width;
        mThumbHeight = height;
        invalidate();
    }

    /**
     * @param progress 0..max，超出范围时取边界值
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(mMaxProgress, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setOnSlideChangeListener(SlideChangeListener listener) {
        mListener = listener;
    }

    /** 轨道可用长度：上下各留半个滑块的位置 */
    private float trackLength() {
        // At least 1 so progressAt never divides by zero when the view is no taller than the
        // thumb.
        return Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom() - mThumbHeight);
    }

    private float trackTop() {
        return getPaddingTop() + mThumbHeight / 2f;
    }

    /** 当前进度对应的滑块中心 y */
    private float thumbCenterY() {
        float ratio = mProgress / (float) mMaxProgress;
        if (mOrientation == ORIENTATION_BOTTOM_UP) {
            ratio = 1 - ratio;
        }
        // With height 200, no padding and a 16 px thumb, the track starts at 8 and runs 184 px;
        // progress 25 of 100 bottom-up gives ratio 0.75 and y = 8 + 138 = 146.
        return trackTop() + trackLength() * ratio;
    }

    /**
     * Inverse of thumbCenterY: y 146 in that example gives (146 - 8) / 184 = 0.75, flipped to 0.25
     * and rounded to 25; points beyond the track are clamped to its ends.
     */
    private int progressAt(float y) {
        float ratio = (y - trackTop()) / trackLength();
        ratio = Math.max(0, Math.min(1, ratio));
        if (mOrientation == ORIENTATION_BOTTOM_UP) {
            ratio = 1 - ratio;
        }
        return Math.round(ratio * mMaxProgress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing order matters: track first, then the filled part over it, then the thumb on top.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float top = trackTop();
        float bottom = top + trackLength();
        float half = mTrackWidth / 2;
        mRect.set(cx - half, top, cx + half, bottom);
        canvas.drawRoundRect(mRect, half, half, mTrackPaint);
        float thumbY = thumbCenterY();
        // Bottom-up fills from the thumb down to the bottom; top-down fills from the top down to
        // the thumb.
        if (mOrientation == ORIENTATION_BOTTOM_UP) {
            mRect.set(cx - half, thumbY, cx + half, bottom);
        } else {
            mRect.set(cx - half, top, cx + half, thumbY);
        }
        canvas.drawRoundRect(mRect, half, half, mProgressPaint);
        mRect.set(cx - mThumbWidth / 2f, thumbY - mThumbHeight / 2f, cx + mThumbWidth / 2f, thumbY + mThumbHeight / 2f);
        canvas.drawOval(mRect, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag while the thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                setProgress(progressAt(event.getY()));
                if (mListener != null) {
                    mListener.onStart(this, mProgress);
                    // A press reports both start and progress, so listeners see the value the tap
                    // jumped to.
                    mListener.onProgress(this, mProgress);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int progress = progressAt(event.getY());
                // Moves that round to the current value send no callback.
                if (progress != mProgress) {
                    setProgress(progress);
                    if (mListener != null) {
                        mListener.onProgress(this, mProgress);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel are handled alike, so onStop is reported even when the gesture is
                // taken away.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mListener != null) {
                    mListener.onStop(this, mProgress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
