/*
 * Passes touch events to a ViewDragHelper that tracks only the left edge; ordinary captures are
 * refused, so the first child moves only after an edge drag starts. The child slides horizontally
 * between 0 and the layout width, and on release settles fully out or back to 0, with
 * computeScroll driving the animation. Reaching the full width finishes the hosting Activity once,
 * without a transition.
 */
package com.telvolia.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 右滑返回布局：从左边缘向右拖动内容，松手时超过宽度的三分之一则关闭所在的 Activity，否则弹回。
 */
public class SwipeBackLayout extends FrameLayout {

    private final ViewDragHelper mDragHelper;
    private View mContentView;
    private int mContentLeft;
    /**
     * Stops finish from being called again while the settle keeps reporting the right-edge
     * position; nothing in this class clears it.
     */
    private boolean mFinished;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Refusing direct captures means a drag starting away from the left edge never moves
            // the content.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (getChildCount() > 0) {
                mContentView = getChildAt(0);
                // Manual capture lets an edge drag move the child even though tryCaptureView
                // refuses it.
                mDragHelper.captureChildView(mContentView, pointerId);
            }
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // The clamp caps left at the width, so this fires only when the content is fully off
            // to the right.
            if (left >= getWidth() && !mFinished) {
                mFinished = true;
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                    // Called right after finish to suppress the closing animation, since the
                    // content has already slid away.
                    activity.overridePendingTransition(0, 0);
                }
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // With width 1080 the threshold is 360: released at left 400 it slides out, at 300 it
            // springs back.
            int finalLeft = mContentLeft > getWidth() / 3 ? getWidth() : 0;
            mDragHelper.settleCapturedViewAt(finalLeft, releasedChild.getTop());
            invalidate();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 重新布局时保持拖动中的位置
        if (mContentView != null && mContentLeft != 0) {
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
