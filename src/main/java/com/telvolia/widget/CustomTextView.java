/*
 * Animates a light band sweeping across the text by giving the text paint a horizontal
 * gray-white-gray gradient and shifting it on every frame. onSizeChanged builds the gradient and
 * its matrix once, and onDraw advances the translation and schedules the next draw.
 */
package com.telvolia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    private int mWidth;
    private LinearGradient gradient;
    private Matrix matrix;
    private int deltaX;

    public CustomTextView(Context context) {
        super(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        Paint mPaint = new Paint();
        mPaint.setColor(context.getColor(android.R.color.holo_blue_dark));
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only until a non-zero width is seen; later size changes keep the gradient sized to
        // that first width.
        if (mWidth == 0) {
            mWidth = getMeasuredWidth();
            Paint paint = getPaint();
            // Stops at 0.3, 0.5 and 1.0 keep gray up to 30% of the width, peak white at the middle
            // and return to gray at the end; CLAMP extends the edge grays beyond it.
            gradient = new LinearGradient(0, 0, mWidth, 0,
                    new int[]{Color.GRAY, Color.WHITE, Color.GRAY}, new float[]{0.3f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            matrix = new Matrix();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != matrix) {
            // The band moves one fifth of the width per frame and wraps once past twice the width:
            // at width 500 the offset climbs 100, 200 up to 1000, then 1100 exceeds 1000 and
            // resets to -500.
            deltaX += mWidth / 5;
            if (deltaX > mWidth * 2)
                deltaX = -mWidth;
            matrix.setTranslate(deltaX, 0);
            gradient.setLocalMatrix(matrix);
        }
        // Re-posts a draw every 100 ms without condition, so the animation runs as long as the
        // view keeps being drawn.
        postInvalidateDelayed(100);
    }

}
