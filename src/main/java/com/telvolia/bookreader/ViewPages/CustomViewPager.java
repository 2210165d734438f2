/*
 * ViewPager with one switch: when mScrollable is false both touch entry points return false before
 * the base class sees the event, so swipes neither start nor move pages, while page changes made
 * from code are untouched.
 */
package com.telvolia.bookreader.ViewPages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止手指翻页的 ViewPager：setScrollable(false) 后不响应滑动，仍可用 setCurrentItem 翻页。
 */
public class CustomViewPager extends ViewPager {

    private boolean mScrollable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mScrollable) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // 多指缩放时 ViewPager 可能取到无效的 pointerIndex
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also means the event is not consumed, so it goes back to the parent
        // views.
        if (!mScrollable) {
            return false;
        }
        // Same guard as in onInterceptTouchEvent: an IllegalArgumentException from the base class
        // is treated as an unhandled event.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
