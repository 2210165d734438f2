/*
 * Gives each cell of a grid its offsets, so spacing appears on both outer edges, between columns,
 * above the first row and below every row. The column is derived only from the adapter position
 * modulo spanCount, which matches the layout only while every item occupies one span.
 */
package com.telvolia.corelib.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格等间距：列与列之间、两侧边缘都留 spacing，第一行上方也留 spacing
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items being removed report NO_POSITION. A spanCount of zero would make the modulo throw
        // ArithmeticException. Both cases get no offsets.
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) {
            return;
        }
        int column = position % spanCount;
        // 每列分到的左右间距之和相同，所以各列宽度一致
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first spanCount positions form the top row, so only they get the top spacing.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
