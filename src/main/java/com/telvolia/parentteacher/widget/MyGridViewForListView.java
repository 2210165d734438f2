/*
 * Makes a GridView measure to the height of all its rows, so it can sit inside a ListView row
 * without scrolling on its own. It does this by passing a very large AT_MOST height to the normal
 * GridView measurement.
 */
package com.telvolia.parentteacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ListView 条目里的 GridView：measures to the height of all its rows.
 */
public class MyGridViewForListView extends GridView {

    public MyGridViewForListView(Context context) {
        super(context);
    }

    public MyGridViewForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridViewForListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the mode bits of a
        // MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
