/*
 * Image view that can paint a white rectangular border just inside its edges, over the image, and
 * carries an extra object slot kept apart from the view tag. The border setter stores the width
 * and applies it as the stroke width, and onDraw adds the border after the image has been drawn.
 */
package com.telvolia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 图片控件，可沿控件边界画一圈白色边框（setBorderWidth，0 为不画）。
 * <p>
 * 另带一个对象标记（OTag），记录当前已加载的图片地址，同一地址再次设置时调用方可跳过重复加载；
 * 与 View 自身的 tag 分开保存，不会和列表/Glide 使用的 tag 冲突。
 */
public class BoundsImageView extends AppCompatImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private Object mOTag;

    public BoundsImageView(Context context) {
        this(context, null);
    }

    public BoundsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoundsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
    }

    /** 边框宽度，像素 */
    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        mBorderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public Object getOTag() {
        return mOTag;
    }

    public void setOTag(Object oTag) {
        mOTag = oTag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBorderWidth > 0) {
            // A stroke is centred on its line, so insetting by half the width keeps it fully
            // inside the view: width 4 puts the line at 2 and covers 0 to 4.
            float half = mBorderWidth / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
        }
    }
}
