/*
 * A ListView that measures to the full height of all its rows, leaving scrolling to its parent.
 */
package com.fennolor.accountsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewCompat extends ListView {

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

     // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to fit
     // the remaining 30; AT_MOST with that size lets the ListView report its full content height.
     int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
