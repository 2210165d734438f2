package com.telvolia.parentteacher.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可侧滑删除的列表：the rows slide within their own HorizontalScrollView (TpBasketItemAdapter),
 * this list only holds them.
 */
public class SlidDeleteRecyclerView extends RecyclerView {

    public SlidDeleteRecyclerView(Context context) {
        super(context);
    }

    public SlidDeleteRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidDeleteRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
