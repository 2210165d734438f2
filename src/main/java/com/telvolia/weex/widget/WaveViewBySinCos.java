/*
 * Draws a circular gauge filled with water up to progress percent, its surface a sine wave that
 * drifts sideways from frame to frame. Setters clamp or store values and call invalidate. onDraw
 * clips to the inscribed circle, fills the wave path, then prints the number on top without the
 * clip. Each frame drawn while the level is strictly between 0 and 100 and the view is shown
 * advances the phase and schedules the next frame, so the animation runs only through onDraw and
 * stops by itself at either end.
 */
package com.telvolia.weex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 评分水波：圆形区域内按正弦曲线画水波，水位高度为 progress / 100，水波随时间横向移动；
 * 设置了文字大小时在中间显示分数。
 */
public class WaveViewBySinCos extends View {

    private static final int MAX_PROGRESS = 100;
    /**
     * 每帧水波移动的相位（弧度）
     */
    private static final float PHASE_STEP = 0.12f;

    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final Path mClipPath = new Path();

    private int mProgress;
    private float mPhase;
    private int mTextSize;

    public WaveViewBySinCos(Context context) {
        this(context, null);
    }

    public WaveViewBySinCos(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveViewBySinCos(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWavePaint.setStyle(Paint.Style.FILL);
        mWavePaint.setColor(Color.BLUE);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWaveColor(int color) {
        mWavePaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /**
     * @param textSize 文字大小 px，0 时不显示文字
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
        mTextPaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * @param progress 0-100，超出范围时取边界值
     */
    public void setProgress(int progress) {
        // Clamping keeps the water inside the circle: 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The circle is inscribed in the smaller side of the padded area and centred, so a 200 by
        // 100 content area gives radius 50; left, top and size then bound the square around the
        // circle.
        float radius = Math.min(width, height) / 2f;
        float left = cx - radius;
        float top = cy - radius;
        float size = radius * 2;

        // The clip sits between save and restore so the score text drawn later is not cut by the
        // circle.
        canvas.save();
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(mClipPath);

        if (mProgress > 0) {
            // 水位线：进度 0 在底部，100 在顶部
            float waterY = top + size * (1 - mProgress / (float) MAX_PROGRESS);
            // At 100 the surface is flat so the circle looks full; otherwise the swing is 4
            // percent of the diameter, e.g. 4 px for a 100 px circle, where progress 30 puts the
            // mean line at top + 70.
            float amplitude = mProgress >= MAX_PROGRESS ? 0 : size * 0.04f;
            // One full sine period spans the diameter.
            double omega = 2 * Math.PI / size;
            mWavePath.reset();
            // The path starts at the bottom left, follows the wave in 2 px steps, then drops to
            // the bottom right and closes, so everything below the surface is filled.
            mWavePath.moveTo(left, top + size);
            for (float x = 0; x <= size; x += 2) {
                float y = (float) (waterY + amplitude * Math.sin(omega * x + mPhase));
                mWavePath.lineTo(left + x, y);
            }
            mWavePath.lineTo(left + size, top + size);
            mWavePath.close();
            canvas.drawPath(mWavePath, mWavePaint);
        }
        canvas.restore();

        if (mTextSize > 0) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the glyphs vertically on cy instead
            // of putting the baseline there.
            float baseline = cy - (fm.ascent + fm.descent) / 2;
            canvas.drawText(String.valueOf(mProgress), cx, baseline, mTextPaint);
        }

        // Redraws are chained only while the water moves; at 0 or 100, or when hidden, no next
        // frame is posted, and a later setter's invalidate starts the loop again.
        if (mProgress > 0 && mProgress < MAX_PROGRESS && isShown()) {
            mPhase += PHASE_STEP;
            // Wrapping keeps the phase within one period so the float does not grow without bound
            // and lose precision.
            if (mPhase > 2 * Math.PI) {
                mPhase -= (float) (2 * Math.PI);
            }
            postInvalidateOnAnimation();
        }
    }
}
