/*
 * An Android WebView that passes every touch to a registered Weex gesture handler and reports
 * simple press state to an optional listener. dispatchTouchEvent runs the normal WebView dispatch
 * first and then the gesture handler. onTouchEvent records the press time and the last raw pointer
 * position, and turns down, move, up and cancel actions into listener calls. A release or cancel
 * within 100 ms of the press counts as invalid and returns false.
 */
package com.telvolia.weex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.telvolia.corelib.util.DebugLog;

import org.apache.weex.ui.view.gesture.WXGesture;
import org.apache.weex.ui.view.gesture.WXGestureObservable;

/**
 * Web页面处理
 */
public class WeexWebView extends WebView implements WXGestureObservable {


    public WeexWebView(Context context) {
        super(context);
    }

    public WeexWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeexWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnActionStatusChangeListener mOnActionStatusChangeListener;

    /**
     * Only one listener is kept: setting a new one replaces the old one, and passing null turns
     * off all press callbacks.
     */
    public void setOnActionStatusChangeListener(OnActionStatusChangeListener mOnActionStatusChangeListener) {
        this.mOnActionStatusChangeListener = mOnActionStatusChangeListener;
    }

    private WXGesture mGesture;

    @Override
    public void registerGestureListener(WXGesture wxGesture) {
        mGesture = wxGesture;
    }

    @Override
    public WXGesture getGestureListener() {
        return mGesture;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The WebView's own handling runs first, so the gesture handler sees the event after it;
        // the result is true if either of them consumed the event.
        boolean result = super.dispatchTouchEvent(event);
        if (null != mGesture) {
            result |= mGesture.onTouch(this, event);
        }
        return result;
    }

    /**
     * 按下时间
     */
    private long downTime;

    /**
     * Raw screen coordinates from the previous DOWN or MOVE, used to turn each MOVE into a delta.
     */
    private int lastX;
    private int lastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The WebView's own result is ignored; this method decides its return value in the switch
        // below.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DebugLog.d("");
                downTime = System.currentTimeMillis();
                if (null != mOnActionStatusChangeListener) {
                    mOnActionStatusChangeListener.onActionDown();
                }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                DebugLog.d("");
                // Example: a press at t=1000 and a release at t=1080 gives 80 ms, which is below
                // 100, so the listener gets a cancel instead of an up.
                if (System.currentTimeMillis() - downTime < 100) {
                    //距按下不足100ms则看作无效点击
                    downTime = 0;
                    if (null != mOnActionStatusChangeListener) {
                        mOnActionStatusChangeListener.onActionCancel();
                    }
                    return false;
                }

                if (null != mOnActionStatusChangeListener) {
                    mOnActionStatusChangeListener.onActionUp();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are per event, not measured from the press: with lastX 100 and rawX 112,
                // dx is 12, and lastX then becomes 112.
                int dx = ((int) event.getRawX()) - lastX;
                int dy = ((int) event.getRawY()) - lastY;
                if (null != mOnActionStatusChangeListener) {
                    mOnActionStatusChangeListener.onActionMove(dx, dy);
                }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
                DebugLog.d("");
                // A cancel this soon after the press returns without notifying the listener,
                // unlike the quick-release path, which reports onActionCancel.
                if (System.currentTimeMillis() - downTime < 100) {
                    //距按下不足100ms则看作无效操作
                    downTime = 0;
                    return false;
                }

                if (null != mOnActionStatusChangeListener) {
                    mOnActionStatusChangeListener.onActionCancel();
                }
                break;
        }
        return true;

    }

    public interface OnActionStatusChangeListener {
        void onActionDown();

        void onActionUp();

        void onActionMove(int deltaX, int deltaY);

        void onActionCancel();
    }

}
