/*
 * A GridView that draws one recorded child last, so that item can overlap its neighbours, and
 * hands the index bookkeeping to WidgetTvViewBring. bringChildToFront records the child, and
 * getChildDrawingOrder swaps it with the last draw slot. The helper's constructor turns off
 * clipping so the overlap stays visible. When the grid gains focus it can jump once to a position
 * preset through setItmeTop and setNeedSpecifiedPosition.
 */
package com.telvolia.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridViewTV extends GridView {

    public GridViewTV(Context context) {
        super(context);
        init(context, null);
    }

    public GridViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // Drawing errors are printed rather than crashing the window.
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // 只使用WidgetTvViewBring，设置setClipChildren(false)，setClipToPadding(false)
        setChildrenDrawingOrderEnabled(true);
        mWidgetTvViewBring = new WidgetTvViewBring(this);
    }

    @Override
    public void bringChildToFront(View child) {
        // Super is not called, so children are never reordered; only their drawing order changes.
        mWidgetTvViewBring.bringChildToFront(this, child);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        return mWidgetTvViewBring.getChildDrawingOrder(childCount, index);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        int selectedItemPosition = getSelectedItemPosition();
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // This is a one-shot jump: the flag is cleared, so later focus gains keep the grid's
            // own selection.
            if (isNeedSpecifiedPosition) {
                setSelection(itmeTop);
                isNeedSpecifiedPosition = false;
            }
        }
    }

    private int itmeTop;

    public void setItmeTop(int itmeTop) {
        this.itmeTop = itmeTop;
    }

    private boolean isNeedSpecifiedPosition;

    public void setNeedSpecifiedPosition(boolean isNeedSpecifiedPosition) {
        this.isNeedSpecifiedPosition = isNeedSpecifiedPosition;
    }

    WidgetTvViewBring mWidgetTvViewBring;
}
