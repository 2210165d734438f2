/*
 * A ViewPager that tells a tap from a swipe and, on a tap, asks the Imutualaction callback to show
 * the popup gallery for the stored inner page, ad data and current item. The down, last and moved
 * fields carry state through one gesture and are reset at each ACTION_DOWN. Every event is still
 * passed on to ViewPager, so taps never block paging.
 */
package com.telvolia.bookreader.hotareaadv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvPopupData;

/**
 * Drag过大距离或动画时间过长导致不调用onClick方法
 */
public class AdvGalleryViewPager extends ViewPager {
    float down_x = 0, down_y = 0, last_x = 0, last_y = 0;
    long down_time = 0;

    boolean moved = false;

    private Imutualaction m_mutualactioncallback = null;
    private int innerpage;
    private HotAreaAdvPopupData advData;

    public AdvGalleryViewPager(Context context) {
        super(context);
    }

    public AdvGalleryViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Until this is called the callback is null, so taps are detected but do nothing.
     */
    public void setCallBack(Imutualaction m_mutualactioncallback, int innerpage, HotAreaAdvPopupData hotAreaAdvPopupData) {
        this.m_mutualactioncallback = m_mutualactioncallback;
        this.innerpage = innerpage;
        this.advData = hotAreaAdvPopupData;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down_x = ev.getX();
                down_y = ev.getY();
                down_time = System.currentTimeMillis();
                moved = false;
                last_x = x;
                last_y = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断手指是否滑动了
                if (distanceBetweenDownEvent(x, y, down_x, down_y) > 40) {
                    moved = true;
                } else {
                    if (distanceBetweenDownEvent(x, y, last_x, last_y) > 40) {
                        moved = true;
                    }
                }
                last_x = x;
                last_y = y;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A tap must also be released within 500 ms of its down event.
                    if ((System.currentTimeMillis() - down_time) < 500) {
                        if (m_mutualactioncallback != null) {
                            m_mutualactioncallback.showPopupHotAreaAdvGallery(innerpage, advData, getCurrentItem(), this);
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns the Euclidean distance between the two points.
     */
    private double distanceBetweenDownEvent(float x, float y, float down_x, float down_y) {
        float distance_x = java.lang.Math.abs(x - down_x);
        float distance_y = java.lang.Math.abs(y - down_y);
        double distance = java.lang.Math.sqrt(distance_x * distance_x + distance_y * distance_y);
        return distance;
    }
}
