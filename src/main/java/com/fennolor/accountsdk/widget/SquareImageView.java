/*
 * Sizes the image view from the display rather than from its parent: every measure pass sets a
 * square whose side is a quarter of the shorter screen dimension minus 16 pixels. The constructors
 * only pass through to the base view, and the width and height specs from the parent do not affect
 * the final size.
 */
package com.fennolor.accountsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Square image view sized to a quarter of the shorter screen side.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth, measuredHeight;
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // On a 1080 by 1920 portrait display the width is smaller, so each side becomes 1080 / 4 =
        // 270, and the view measures 254 by 254.
        if (width < height) {
            measuredWidth = width / 4;
            measuredHeight = width / 4;
        } else {
            measuredWidth = height / 4;
            measuredHeight = height / 4;
        }
        setMeasuredDimension(measuredWidth - 16, measuredHeight - 16);
    }
}
