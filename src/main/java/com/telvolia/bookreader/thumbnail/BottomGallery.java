/*
 * Gallery subclass that changes only how flings are handled. A fling that carries both touch
 * events goes to the stock Gallery after the swipe direction is recorded. A fling that is missing
 * an event becomes a single D-pad key step in the last recorded direction. The other overrides
 * only delegate.
 */
package com.telvolia.bookreader.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.Gallery;

public class BottomGallery extends Gallery {
	
	public BottomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BottomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
	}
	
	/**
	 * Kept across calls so that a fling without events can reuse the direction of the last
	 * complete fling; it stays true until the first one arrives.
	 */
	private boolean scrollingLeft = true;

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        if (e1 != null && e2 != null) {
            scrollingLeft = isScrollingLeft(e1, e2);
            return super.onFling(e1, e2, velocityX, velocityY);
        } else {
            // scrollingLeft is true when the finger moved rightward (e2.x > e1.x), which sends
            // KEYCODE_DPAD_LEFT. The key press moves the gallery by one item, and returning false
            // reports the fling as not consumed.
            onKeyDown(scrollingLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
            return false;
        }
    }

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		super.setOnItemSelectedListener(listener);
	}

}
