/*
 * ListView that, while its SortAdapter's mLockOnTouch flag is set, swallows down and move events,
 * scrolling any open row view with Gravity.CENTER, until an up event clears the flag.
 */
package com.fennolor.accountsdk.letter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * @name SlideDeleteListView
 * @description 对ListView的事件处理，当左右滑动的时候，不允许上下滑动
 **/
public class SlideDeleteListView extends ListView {
    private SortAdapter mAdapter;

    public SlideDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // mAdapter is assigned only in setAdapter, so setAdapter must be called before any touch
        // reaches this method.
        if (mAdapter.mLockOnTouch) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
                if (mAdapter.mScrollView != null) {
                    mAdapter.scrollView(mAdapter.mScrollView, Gravity.CENTER);
                    mAdapter.mScrollView = null;
                }
                return true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // The up event is still passed on to the list after the lock is cleared; other
                // actions such as cancel leave the lock set.
                mAdapter.mLockOnTouch = false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast means an adapter other than a SortAdapter throws ClassCastException.
        mAdapter = (SortAdapter) adapter;
    }
}
