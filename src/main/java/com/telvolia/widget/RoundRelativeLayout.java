/*
 * Relative layout that clips its children to a rounded rectangle covering the whole view. The
 * corner radius is read once from a dimension resource, the clip path is rebuilt whenever the size
 * changes, and dispatchDraw applies it only around the drawing of children.
 */
package com.telvolia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角 RelativeLayout：子控件（图片、Lottie、PAG 动画）按圆角裁剪后绘制。
 * <p>
 * 圆角半径取 dp_10。
 */
public class RoundRelativeLayout extends RelativeLayout {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRoundSize;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRoundSize = context.getResources().getDimension(com.telvolia.corelib.R.dimen.dp_10);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path covers the full view, padding included, and is built here rather than on every
        // draw.
        mRect.set(0, 0, w, h);
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRoundSize, mRoundSize, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Before the first size change the rectangle is empty, so children draw unclipped rather
        // than clipped to nothing.
        if (mRoundSize <= 0 || mRect.isEmpty()) {
            super.dispatchDraw(canvas);
            return;
        }
        // Restoring to the saved count undoes the clip even if a child leaves extra saves on the
        // canvas.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
