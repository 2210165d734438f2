/*
 * A button that can be dragged by the finger yet still acts as a click when the finger barely
 * moves. onTouchEvent remembers the down point and the last point: a move whose CoordinateUtils
 * distance from the down point is under 4 counts as a possible click and moves nothing, and a lift
 * within 10 of it calls performClick. Otherwise, when movable is set, each move shifts the
 * RelativeLayout margins by the step, kept inside the screen size minus the set margins, and
 * reports the new left and top margins with the view's Long tag to the callback. With the default
 * zero screen size and margins, a view of positive width cannot move, so setScreenSize must come
 * first.
 */
package com.telvolia.bookreader.note;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.readUtil.CoordinateUtils;

public class NoteTouchMoveView extends AppCompatButton {
    /**
     * May stay null; moves are then applied but not reported.
     */
    private changePostionCallback callback;
    /**
     * Last raw touch point; each drag step is measured from it.
     */
    int last_x = 0;
    int last_y = 0;
    /**
     * Raw point of ACTION_DOWN, the origin for both click thresholds.
     */
    int down_x = 0;
    int down_y = 0;
    /**
     * True from ACTION_DOWN until a move reaches distance 4 or more from the down point.
     */
    boolean mMaybeClick = false;

    public interface changePostionCallback {
        public void changePosition(View view, Long orgId, float x, float y);
    }

    public NoteTouchMoveView(Context context) {
        super(context);
    }

    public NoteTouchMoveView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public NoteTouchMoveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int mScreenWidth;
    private int mScreenHeight;

    public void setScreenSize(int width,int height){
        this.mScreenWidth=width;
        this.mScreenHeight=height;
    }

    private int left_margin = 0;
    private int top_margin = 0;
    private int right_margin = 0;
    private int bottom_margin = 0;

    /**
     * 设置移动粘贴板的有效区域（距屏幕边缘的边距）
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setMargins(int left,int top,int right,int bottom)
    {
        left_margin = left;
        top_margin = top;
        right_margin = right;
        bottom_margin = bottom;
    }

    private boolean movable = false;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false leaves the event unconsumed by this view.
        if(disableProcessTouchEvent)
            return false;

        // Raw screen coordinates, not view-local ones, so the steps stay correct while the view
        // itself is moving.
        int cur_x = (int)event.getRawX();
        int cur_y = (int)event.getRawY();

        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN://按下
                //获取手指第一次接触屏幕
                last_x = cur_x;
                last_y = cur_y;
                down_x = cur_x;
                down_y = cur_y;
                mMaybeClick = true;
                break;
            case MotionEvent.ACTION_MOVE://滑动
                //判断是否仍可能是点击事件，移动距离很小时不拖动控件
                if(mMaybeClick) {
                    double dis = CoordinateUtils.distanceBetweenDownEvent(cur_x, cur_y,down_x, down_y);
                    // Small jitter still advances the last point, so the first real drag step is
                    // measured from here and the wiggle is dropped.
                    if (dis < 4) {
                        last_x = cur_x;
                        last_y = cur_y;
                        break;
                    }
                    else
                        mMaybeClick = false;
                }

                //拖动控件
                if (movable && changePosition(cur_x - last_x, cur_y - last_y)) {
                    if (callback != null){
                        // The cast needs a RelativeLayout parent, and getTag must hold a Long or
                        // null, else ClassCastException.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                        callback.changePosition(NoteTouchMoveView.this,(Long) getTag(), layoutParams.leftMargin, layoutParams.topMargin);
                    }
                }
                // Advanced whether or not the move was applied, so motion blocked at an edge is
                // dropped, not saved up.
                last_x = cur_x;
                last_y = cur_y;
                break;
            case MotionEvent.ACTION_UP: //抬起
                // The lift threshold of 10 is wider than the 4 used while moving; on a click the
                // last step is not applied.
                if(mMaybeClick) {
                    double dis = CoordinateUtils.distanceBetweenDownEvent(cur_x, cur_y,down_x, down_y);
                    if (dis < 10) {
                        performClick();
                        break;
                    }
                }
                // Applies the last step, from the final move point to the lift point.
                if (movable && changePosition(cur_x - last_x, cur_y - last_y)) {
                    if (callback != null){
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                        callback.changePosition(NoteTouchMoveView.this,(Long)getTag(), layoutParams.leftMargin, layoutParams.topMargin);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves by (sx, sy) only if both new edges stay inside the allowed box; the x check runs first
     * and if either axis fails neither moves. E.g. screen width 1080, right_margin 40, view width
     * 200, leftMargin 830, sx 60: l is 890 and 890 + 200 = 1090 > 1040, so it returns false and
     * the view stays.
     */
    private boolean changePosition(int sx,int sy){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // Null until the view has layout params, and then nothing moves.
        if (layoutParams != null) {
            int width = getWidth(); //控件的宽度
            int height = getHeight(); //控件的高度
            int l = layoutParams.leftMargin + sx; //移动后的左边
            if (l < left_margin || (l + width) > (mScreenWidth - right_margin)) {
                DebugLog.d("clipboard TouchMoveView  changePosition   11");
                return false;
            }

            int t = layoutParams.topMargin + sy; //移动后的上边
            if (t < top_margin || (t + height) > (mScreenHeight - bottom_margin)) {
                DebugLog.d("clipboard TouchMoveView  changePosition   22");
                return false;
            }
            layoutParams.leftMargin = l;
            layoutParams.topMargin = t;
            setLayoutParams(layoutParams);

            DebugLog.d("clipboard TouchMoveView  changePosition   33");

            return true;
        }
        else
            return false;
    }

    public void setChangePositionCallback(changePostionCallback callback){
        this.callback = callback;
    }

    public void setMovable(boolean _movable) {
        this.movable = _movable;
    }

    private boolean disableProcessTouchEvent = false;
    /**
     * True makes onTouchEvent return false for every event, so neither drag nor click is handled.
     */
    public void disableProcessTouchEvent(boolean b) {
        this.disableProcessTouchEvent = b;
    }
}
