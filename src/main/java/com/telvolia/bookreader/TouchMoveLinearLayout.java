/*
 * Layout the user drags around the screen by changing its left and top margins inside a
 * RelativeLayout parent. Each move applies the raw-pointer delta since the last event, but only if
 * the whole layout stays within the screen size from setScreenSize minus the margins from
 * setMargins. Given an Imutualaction and a BookPageView, it stops page turning at touch down and
 * restores it on release or cancel while the page is not zoomed in.
 */
package com.telvolia.bookreader;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvolin.R;
import com.telvolia.bookreader.ViewPages.BookPageView;

public class TouchMoveLinearLayout extends LinearLayout {
	/**
	 * Read from the XML attribute, default false; when true the layout takes every touch from its
	 * children so the whole area drags.
	 */
	private boolean interceptTouch;

	private  Imutualaction m_mutualactioncallback=null;
	private BookPageView mPageView=null;

	public void setmutualactioncallback(Imutualaction state,BookPageView pageView){
		m_mutualactioncallback=state;
		mPageView=pageView;
	}
	/**
	 * 代码创建的时候进入
	 *
	 * @param context
	 */
	public TouchMoveLinearLayout(Context context) {
		this(context, null);
	}

	/**
	 * xml加载的时候调用的构造函数
	 *
	 * @param context
	 * @param attrs
	 */
	public TouchMoveLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public TouchMoveLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// 获取自定义样式的值。
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoveLinerLayout);
		interceptTouch = typedArray.getBoolean(R.styleable.MoveLinerLayout_interceptTouch, false);
		typedArray.recycle();
	}

	private int h_margin = 0;
	private int v_margin = 0;

	public void setMargins(int h_margin, int v_margin){
		this.h_margin = h_margin;
        this.v_margin = v_margin;
	}

	private int mScreenWidth, mScreenHeight;

	public void setScreenSize(int width, int height) {
		mScreenWidth = width;
        mScreenHeight = height;
	}

	int last_x = 0;
	int last_y = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x;
		int y;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			last_x = (int) event.getRawX();
			last_y = (int) event.getRawY();
			if(m_mutualactioncallback !=null && mPageView!=null){
				//我们父类不要再用于捕获touch事件
				m_mutualactioncallback.setViewPagerCanTurning(false);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			x = (int) event.getRawX();
			y = (int) event.getRawY();
			changePosition(x - last_x, y - last_y);
			// The last position advances even when changePosition refused the step, so a refused
			// delta is dropped rather than carried into the next move.
			last_x = x;
			last_y = y;
			break;
		case MotionEvent.ACTION_UP:
			x = (int) event.getRawX();
			y = (int) event.getRawY();
			changePosition(x - last_x, y - last_y);
			if(m_mutualactioncallback !=null && mPageView!=null){
				
				if(mPageView.getScaleX() <= 1.0f){
					//只有scalex=1或者缩小的才能释放给  viewpage，否则还由这里决定scroll
					m_mutualactioncallback.setViewPagerCanTurning(true);
				}
			}
			break;
			
		case MotionEvent.ACTION_CANCEL:
			if(m_mutualactioncallback !=null && mPageView!=null){
				if(mPageView.getScaleX() <= 1.0f){
					//只有scalex=1或者缩小的才能释放给  viewpage，否则还由这里决定scroll
					m_mutualactioncallback.setViewPagerCanTurning(true);
				}
			}
			break;	
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if(interceptTouch) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 根据坐标移动位置
	 *
	 * @param xx
	 * @param yy
	 * @return
	 */
	private boolean changePosition(int xx, int yy) {
		// The parent must be a RelativeLayout or this cast throws; the params are changed in place
		// and reapplied with setLayoutParams.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
		// While the page is zoomed in, the layout does not move.
		if(mPageView!=null && mPageView.getScaleX() > 1.0f)
			return false;
		int width = getWidth();
		int heigh = getHeight();

		if (params != null) {
			// Both axes are checked together, so a step out of bounds on either moves neither.
			// With h_margin 20, screen width 1080 and width 200, leftMargin 850 plus 20 gives
			// 1070, above 1060, so the step is refused; before setScreenSize is called both limits
			// are zero and no step fits.
			if (params.leftMargin + xx >= h_margin && width + params.leftMargin + xx <= mScreenWidth - h_margin) {
				if (params.topMargin + yy >= v_margin && heigh + params.topMargin + yy <= mScreenHeight - v_margin) {
					params.leftMargin += xx;
					params.topMargin += yy;
					this.setLayoutParams(params);

					return true;
				}
			}
		}
		return false;
	}

	public boolean isInterceptTouch() {
		return interceptTouch;
	}

	public void setInterceptTouch(boolean interceptTouch) {
		this.interceptTouch = interceptTouch;
	}
}
