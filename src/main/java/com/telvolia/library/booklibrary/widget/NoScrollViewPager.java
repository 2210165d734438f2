/*
 * A ViewPager that ignores finger swipes, so pages change only through setCurrentItem calls.
 */
package com.telvolia.library.booklibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能用手指滑动切换的 ViewPager，页面只随菜单选择（setCurrentItem）切换。
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false leaves every touch to the child pages, and with onTouchEvent also returning
     * false the pager never consumes a drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
