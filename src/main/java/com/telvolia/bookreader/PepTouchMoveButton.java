/*
 * Image button that tells a tap from a drag and reports each through its own callback. A touch
 * that never strays 10 pixels or more from its down point is a tap; once it strays, the gesture is
 * a drag for good and raw screen positions go to TouchMoveCallback.changePosition until that
 * returns false, after which modifyPosition is called once and following stops. modifyPosition is
 * also called when a drag ends with following still active.
 */
package com.telvolia.bookreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvolia.corelib.util.DebugLog;

public class PepTouchMoveButton extends AppCompatImageView {

    /**
     * changePosition receives absolute raw screen coordinates, not deltas; returning false ends
     * following for the rest of the gesture.
     */
    public interface TouchMoveCallback {
        public boolean changePosition(int xx, int yy);

        public void modifyPosition();
    }

    public interface OnClickCallback {
        public void onPepTouchMoveBtnClicked();
    }

    private TouchMoveCallback moveCallback;
    private OnClickCallback mOnClicked;
    private boolean movable = true;

    private int down_x = 0;//识别单击屏幕事件
    private int down_y = 0;

    private boolean mFollowFinger = false;      //是否跟随手的拖动，一次拖动过程中只进行调用一次
    private boolean mMaybeClick = false;

    public PepTouchMoveButton(Context context) {
        super(context);
    }

    public PepTouchMoveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PepTouchMoveButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int xx = (int) event.getRawX();
        int yy = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down_x = xx;
                down_y = yy;
                mFollowFinger = true;
                mMaybeClick = true;
                DebugLog.d("ACTION_DOWN x:" + xx + ",y:" + yy);
                break;

            case MotionEvent.ACTION_MOVE:
                DebugLog.d("ACTION_MOVE x:" + xx + ",y:" + yy);
                // Down at (100,100) then move to (106,107): distance about 9.2, still a possible
                // tap; a move to (108,108) gives about 11.3 and rules the tap out.
                if (mMaybeClick && distanceBetweenPoints(xx, yy, down_x, down_y) < 10) {       //移动距离小于10个像素，算作单击
                    break;
                }
                // Stays cleared until the next down, so returning near the start point no longer
                // counts as a tap.
                mMaybeClick = false;

                // With movable false no position is reported but mFollowFinger stays set, so
                // release after a drag still calls modifyPosition.
                if (mFollowFinger && movable) {                     //移动过程中仅进行一次协议
                    if (null != moveCallback) {
                        if (!moveCallback.changePosition(xx, yy)) {
                            mFollowFinger = false;
                            moveCallback.modifyPosition();
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                DebugLog.d("ACTION_UP x:" + xx + ",y:" + yy);
                // The flag and the final distance must both pass; an up landing 10 or more pixels
                // away is handled as a drag end even if every move stayed close.
                if (mMaybeClick && distanceBetweenPoints(xx, yy, down_x, down_y) < 10) {        //移动距离小于10个像素，算作单击
                    if (null != mOnClicked) {
                        mOnClicked.onPepTouchMoveBtnClicked();
                    }
                    break;
                }
                if (mFollowFinger) {
                    if (null != moveCallback) {
                        moveCallback.modifyPosition();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                DebugLog.d("ACTION_CANCEL x:" + xx + ",y:" + yy);
                break;

            case MotionEvent.ACTION_OUTSIDE:
                DebugLog.d("ACTION_OUTSIDE x:" + xx + ",y:" + yy);
                break;

            default:
                break;
        }
        // Consuming every event keeps the following move and up events coming to this view; cancel
        // changes no state, and the next down resets both flags.
        return true;
    }

    private double distanceBetweenPoints(float currentX, float currentY, float lastX, float lastY) {
        float deltaX = Math.abs(currentX - lastX);
        float deltaY = Math.abs(currentY - lastY);
        return Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
    }

    public void setTouchMoveCallback(TouchMoveCallback callback) {
        moveCallback = callback;
    }

    public void setOnClickedCallback(OnClickCallback callback) {
        mOnClicked = callback;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

}
