/*
 * Sets up RecyclerView drag-and-drop for ItemTouchHelper with drag only: swipe and long-press
 * start are both off, so a drag must be started by code calling startDrag. Moves are forwarded to
 * an adapter that implements OnItemMoveListener, and drag start and end go to view holders that
 * implement OnDragVHListener.
 */
package com.telvolia.appwidget.channel;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telvolia.corelib.util.DebugLog;

/**
 * @describe : 监听拖动相关
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 首先回调的方法 返回int表示是否监听该方向
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlags;
        // In a grid an item can move sideways into the next column, so all four directions are
        // allowed; a linear list only needs up and down.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;         // 拖拽
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN; // 拖拽
        }
        // 不支持侧滑
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // 是否可滑动
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 是否可拖拽
        return false;
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // 拖拽过程中回调
        // 得到 拖动 ViewHolder的position 和目标 ViewHolder的position
        DebugLog.d("" + target.getItemViewType());
        // Items only trade places with holders of the same view type. Hovering over a type-3
        // holder instead tells the adapter through onChangeItem, and returning false reports that
        // no move happened.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
                if (target.getItemViewType() == 3) {
                    ((OnItemMoveListener) recyclerView.getAdapter()).onChangeItem();
                }
            }
            return false;
        }

        // The adapter reorders its data using both adapter positions; returning true tells
        // ItemTouchHelper the move was applied.
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(
                    viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // 侧滑未启用，无需处理
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 状态改变时回调
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof OnDragVHListener) {
                ((OnDragVHListener) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 拖拽结束后回调
        if (viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
