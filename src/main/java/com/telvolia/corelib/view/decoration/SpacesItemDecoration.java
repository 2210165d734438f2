/*
 * Chooses item offsets by the RecyclerView's layout manager. Grid and staggered grid split
 * horizontalSpace across columns, and a horizontal list puts it after every item except the last.
 * Any other layout, including a vertical list or no manager at all, puts verticalSpace below every
 * item except the last. No outer edge receives spacing.
 */
package com.telvolia.corelib.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 列表项间距：同一行相邻两项之间留 horizontalSpace，每项下方留 verticalSpace；
 * 外边距由列表或适配器自行设置
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;

    public SpacesItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int itemCount = state.getItemCount();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested before the linear
        // branch or a grid would be handled as a plain list.
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            int spanCount = glm.getSpanCount();
            int column = glm.getSpanSizeLookup().getSpanIndex(position, spanCount);
            int spanSize = glm.getSpanSizeLookup().getSpanSize(position);
            // 每列分到相同的宽度：左右偏移之和在各列相等
            outRect.left = column * horizontalSpace / spanCount;
            outRect.right = horizontalSpace - (column + spanSize) * horizontalSpace / spanCount;
            outRect.bottom = verticalSpace;
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
            int spanCount = sglm.getSpanCount();
            // The span index comes from the laid-out view's params, and every staggered item is
            // treated as one span wide.
            int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            outRect.left = column * horizontalSpace / spanCount;
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
            outRect.bottom = verticalSpace;
        } else if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
            // itemCount comes from State, so "last" means last in the adapter count at this layout
            // pass.
            outRect.right = position < itemCount - 1 ? horizontalSpace : 0;
            outRect.bottom = verticalSpace;
        } else {
            outRect.left = 0;
            outRect.right = 0;
            // Vertical lists and layouts of any other kind end here, with no side offsets and no
            // space after the last item.
            outRect.bottom = position < itemCount - 1 ? verticalSpace : 0;
        }
    }
}
