/*
 * Measures a RelativeLayout as a square whose side is one third of the display's shorter side,
 * whatever size its parent offers.
 */
package com.telvolia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    private Context context;

    public SquareRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // The shorter display side sets the size: on a 1080 by 1920 screen the width is smaller,
        // so size = 1080 / 3 = 360 pixels.
        int size = width < height ? width / 3 : height / 3;

        int sizeSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        setMeasuredDimension(size, size);
        // The children are measured against the same exact spec, so they lay out inside the
        // square.
        super.onMeasure(sizeSpec, sizeSpec);
    }
}
