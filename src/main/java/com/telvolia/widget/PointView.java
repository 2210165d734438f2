/*
 * Draws a row of equal filled circles along the longer side of its padded area, centred as a
 * group, in the colour set through setColor. onDraw derives the dot size, count and start offset
 * from the current size on every draw, so nothing is cached between frames.
 */
package com.telvolia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一排圆点（竖直标题两侧的装饰）。
 * <p>
 * 点的直径取控件宽高中较小的一边，沿较长的一边依次排列，点间距与半径相同，颜色由 setColor 设置。
 */
public class PointView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // A square area counts as vertical.
        boolean vertical = height >= width;
        float radius = Math.min(width, height) / 2f;
        float space = radius;
        int length = vertical ? height : width;
        // 能放下的点数，至少一个
        int count = Math.max(1, (int) ((length + space) / (radius * 2 + space)));
        float used = count * radius * 2 + (count - 1) * space;
        // Leftover length is split evenly at both ends; in that example used is 70 + 30 = 100, so
        // the first centre is at 5 and the rest at 20, 35 and so on up to 95.
        float start = (length - used) / 2f + radius;
        for (int i = 0; i < count; i++) {
            float offset = start + i * (radius * 2 + space);
            float cx = vertical ? getPaddingLeft() + width / 2f : getPaddingLeft() + offset;
            float cy = vertical ? getPaddingTop() + offset : getPaddingTop() + height / 2f;
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}
