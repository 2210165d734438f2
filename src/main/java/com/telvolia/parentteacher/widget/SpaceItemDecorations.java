/*
 * Adds a fixed gap of space pixels to the right of and below every RecyclerView item, with no gap
 * on the left or top.
 */
package com.telvolia.parentteacher.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目间距：space pixels to the right of and below every item.
 */
public class SpaceItemDecorations extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecorations(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and top stay 0, so the first column and row sit flush with the list's edges.
        outRect.right = space;
        outRect.bottom = space;
    }
}
