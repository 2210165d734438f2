/*
 * Draws a closed shape as wide as the display, filled with a color parsed in init, and builds the
 * outline once at construction. Phones get an outline sized in dp through TDevice.dp2px. Other
 * devices branch on densityDpi: below 240 they use fixed pixel offsets, otherwise a dimension
 * resource scaled by 1.2. setBgColor changes the paint directly, because onDraw only draws the
 * stored path with the stored paint.
 */
package com.telvolia.category.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.telvolia.corelib.R;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;

public class UpBgView extends View {


    private Paint mPaint;
    private Path mPath;
    private int mScreenWidth;
    private int mBgColor = 0x0;

    public UpBgView(Context context) {
        super(context);
        init();
    }

    public UpBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UpBgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mBgColor = Color.parseColor("#FFC200");
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mBgColor);
        Point size = initWidthAndHeight();
        mScreenWidth = size.x;
        initPath();
    }

    /**
     * Only x, the display width, is read by init; y is always 0.
     */
    private Point initWidthAndHeight() {
        Point point = new Point();
        point.x = getResources().getDisplayMetrics().widthPixels;
        point.y = 0;
        return point;
    }

    private void initPath() {
        mPath = new Path();
        if (TDevice.isPhone(getContext())) {
            mPath.moveTo(0, 0);
            mPath.lineTo(mScreenWidth, 0);
            mPath.lineTo(mScreenWidth, TDevice.dp2px(getContext(), -50));
            mPath.quadTo(mScreenWidth >> 1, TDevice.dp2px(getContext(), -75), 0, TDevice.dp2px(getContext(), -50));
        } else {
            // These two values are read only for the debug log line.
            int smallestScreenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
            int densityDpi = getResources().getDisplayMetrics().densityDpi;
            DebugLog.d("smallestScreenWidth:" + smallestScreenWidthDp + " ,dpi:" + densityDpi);
            mPath.moveTo(0, 0);
            mPath.lineTo(mScreenWidth, 0);
            // On this branch the offsets are raw pixels and do not scale with density.
            if (densityDpi < 240) {
                mPath.lineTo(mScreenWidth, -65);
                mPath.quadTo(mScreenWidth >> 1, -105, 0, -65);
            } else {
                int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dp_m_30);
                // The casts truncate: if the dimension is 60 px, i is 72 and the control point's y
                // is (int)(108.0) = 108, so the curve bulges past its end points.
                int i = (int) (dimensionPixelSize * 1.2);
                mPath.lineTo(mScreenWidth, -112);
                mPath.lineTo(mScreenWidth, i);
                mPath.quadTo(mScreenWidth >> 1, (int) (i * 1.5), 0, i);
            }

        }
        // Closing the path joins the curve's end at x 0 back to the start at (0,0), which forms
        // the left edge.
        mPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    public void setBgColor(int color) {
        DebugLog.d("");
        this.mBgColor = color;
        // The paint has to be updated here because onDraw does not read mBgColor again.
        mPaint.setColor(mBgColor);
        invalidate();
    }


}
