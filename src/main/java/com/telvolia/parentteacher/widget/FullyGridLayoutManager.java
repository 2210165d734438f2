/*
 * Makes a GridLayoutManager measure itself to the size of all its items by measuring each child,
 * rather than taking the space its parent offers. Rows are built from span items: each row is as
 * tall as its tallest child, and the row heights are summed, with horizontal grids handled the
 * same way with width and height swapped. Each measured view goes back to the recycler. With no
 * items, or an unspecified width, the normal measurement is used.
 */
package com.telvolia.parentteacher.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌套在列表中的表格：measures to the full height of all its rows, so a RecyclerView inside a
 * ListView/ScrollView item shows every item instead of a scrolling window.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int count = state.getItemCount();
        int span = getSpanCount();
        // Without a known width the column width cannot be worked out, so the default measurement
        // is used.
        if (count == 0 || widthMode == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int rowWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int width = 0;
        int height = 0;
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            // Each child is measured at exactly one column's width and any height, so it reports
            // its natural height.
            int[] size = measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(Math.max(rowWidth / span, 0), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (size == null) {
                continue;
            }
            if (getOrientation() == VERTICAL) {
                rowHeight = Math.max(rowHeight, size[1]);
                // A row ends at its last column or at the last item. For example, span 3 with 7
                // items closes rows at i = 2, 5 and 6, so three row heights are summed.
                if (i % span == span - 1 || i == count - 1) {
                    height += rowHeight;
                    rowHeight = 0;
                }
                width = widthSize;
            } else {
                // For a horizontal grid, the columns' largest widths are summed instead, and the
                // height is that of span stacked items.
                rowHeight = Math.max(rowHeight, size[0]);
                if (i % span == span - 1 || i == count - 1) {
                    width += rowHeight;
                    rowHeight = 0;
                }
                height = Math.max(height, size[1] * span);
            }
        }
        // Only vertical padding is added. The width comes from the spec or from summed child
        // sizes.
        height += getPaddingTop() + getPaddingBottom();
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        // An exact parent size always wins over the measured content.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    private int[] measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec) {
        View view;
        try {
            // A position the recycler cannot supply yields null, and that item is skipped in the
            // totals.
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, 0, p.width == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, 0, p.height);
        view.measure(childWidthSpec, childHeightSpec);
        // Margins are included, so the row sizes match the space the items take in layout.
        int[] size = new int[]{view.getMeasuredWidth() + p.leftMargin + p.rightMargin,
                view.getMeasuredHeight() + p.topMargin + p.bottomMargin};
        // Hands the measured view back so that layout can reuse it instead of inflating it again.
        recycler.recycleView(view);
        return size;
    }
}
