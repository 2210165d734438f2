/*
 * A WebView that drops any touch-down arriving less than 300 ms after the previous touch-down, so
 * rapid repeat taps never reach the WebView's own touch handling, while every other event is
 * passed to the superclass.
 */
package com.telvolia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ZoomWebView extends WebView
{

	public ZoomWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ZoomWebView(Context context)
	{
		super(context);
	}

	/**
	 * Starts at 0, so the first touch-down's gap is the full clock value and is never dropped.
	 */
	long last_time = 0;
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			long cur = System.currentTimeMillis();
			long ab = cur-last_time;
			System.out.println(ab);
			// A second touch-down within 300 ms is consumed here and not passed on
			if(ab<300)
			{
				// Updating here too means each quick tap is timed against the one just dropped, so
				// a steady burst stays blocked.
				last_time = cur;
				return true;				
			}
			last_time = cur;
		}
		return super.onTouchEvent(event);
	}
	
	

}
