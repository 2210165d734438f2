/*
 * Turns a touch into performClick only when the finger stays nearly still, and records whether a
 * second finger joined the gesture so callers can check it through beMultiTouched. It returns true
 * for every event, so it receives the whole gesture.
 */
package com.telvolia.bookreader.hotareaadv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvolia.readUtil.CoordinateUtils;

/**
 * 小热区点击出现Bitmap，支持Bitmap缩放
 */
public class PopupImageView extends AppCompatImageView {

    /**
     * Set when a second pointer lands and cleared only at the next ACTION_DOWN, so it describes
     * the latest gesture until a new one begins.
     */
    boolean beMultiTouched = false;

    boolean mMaybeClick = false;

    private float mDownX = 0.0F;
    private float mDownY = 0.0F;

    public PopupImageView(Context context) {
        super(context);
    }

    public PopupImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are cut to ints, so the down and move checks compare truncated values, while
        // the up check uses the raw floats.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beMultiTouched = false;
                mDownX = x;
                mDownY = y;

                mMaybeClick = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() > 1){
                    beMultiTouched = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(mMaybeClick){
                    double dDistance = CoordinateUtils.distanceBetweenDownEvent(x, y, mDownX, mDownY);
                    // Any move of 5 px or more cancels the click for the rest of the gesture, even
                    // if the finger comes back.
                    if (!(dDistance < 5)) {
                        mMaybeClick = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if(mMaybeClick){
                    double dDistanceU = CoordinateUtils.distanceBetweenDownEvent(event.getX(), event.getY(), mDownX, mDownY);
                    // At lift, the finger must also be under 10 px from the down point before the
                    // click fires.
                    if (dDistanceU < 10){
                        performClick();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 判断这次Touch事件是否包含多个TouchPoint
     **/
    public boolean beMultiTouched() {
        return beMultiTouched;
    }
}
