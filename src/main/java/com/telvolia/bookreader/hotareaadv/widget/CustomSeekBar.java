/*
 * Stops the book's ViewPager from turning pages while the seek bar is touched. Turning is
 * re-enabled on lift or cancel only if the page view is not zoomed in. Both the callback and the
 * page view from setmutualactioncallback must be set; otherwise the bar behaves as a plain
 * SeekBar.
 */
package com.telvolia.bookreader.hotareaadv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookPageView;

public class CustomSeekBar extends SeekBar {

    private Imutualaction m_mutualactioncallback = null;
    private BookPageView mPageView = null;

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmutualactioncallback(Imutualaction m_mutualactioncallback, BookPageView pagerView) {
        this.m_mutualactioncallback = m_mutualactioncallback;
        mPageView = pagerView;
    }

    public boolean onTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (m_mutualactioncallback != null && mPageView != null) {
                m_mutualactioncallback.setViewPagerCanTurning(false);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            if (m_mutualactioncallback != null && mPageView != null) {
                // With scaleX above 1, turning stays disabled, so it comes back only when the page
                // is at or below normal scale.
                if (mPageView.getScaleX() <= 1) {
                    m_mutualactioncallback.setViewPagerCanTurning(true);
                }
            }
        }
        // The event still reaches SeekBar, so the thumb drags as usual.
        return super.onTouchEvent(ev);
    }

}
