/*
 * Recycler view with a switch that turns off touch scrolling: while off, both touch hooks return
 * false without calling the superclass, so drags never move the list. The flag defaults to on and
 * is read on each event, so a change applies from the next event.
 */
package com.telvolia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可关闭手指滑动的 RecyclerView。
 * <p>
 * 关闭后不再响应拖动，列表只能由代码翻页（scrollBy / scrollToPosition），
 * 子项的点击不受影响。低配设备上用翻页按钮代替滑动。
 */
public class NonScrollRecyclerView extends RecyclerView {

    private boolean mScrollEnabled = true;

    public NonScrollRecyclerView(Context context) {
        super(context);
    }

    public NonScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // 不拦截，事件交给子项处理点击
        return mScrollEnabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The && short-circuits, so with scrolling off the superclass never sees the event.
        return mScrollEnabled && super.onTouchEvent(e);
    }
}
