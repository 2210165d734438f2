/*
 * Extends the AppCompat image view to paint a fixed light-grey one-pixel outline over the image.
 * The paint is set up once in the constructor and used on every draw.
 */
package com.telvolia.parentteacher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 带细边框的图片（书封面）：the image is drawn as usual, then a one-pixel border around the view.
 */
public class BorderImageView extends AppCompatImageView {

    private final Paint mBorderPaint = new Paint();

    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(1);
        mBorderPaint.setColor(Color.parseColor("#DDDDDD"));
        // Antialiasing lets the half-pixel-aligned rectangle come out as a crisp single line.
        mBorderPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the rectangle by half a pixel keeps the whole 1px stroke, which is centred on
        // the edge, inside the view's bounds.
        canvas.drawRect(0.5f, 0.5f, getWidth() - 0.5f, getHeight() - 0.5f, mBorderPaint);
    }
}
