/*
 * Lays out a grid as GridLayoutManager does, but catches an IndexOutOfBoundsException thrown
 * during child layout, logs its message and gives up that pass.
 */
package com.telvolia.category.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.corelib.util.DebugLog;

/**
 * GridLayoutManager：数据在布局过程中被替换时 RecyclerView 会抛出
 * IndexOutOfBoundsException（Inconsistency detected），这里捕获后放弃本次布局，等待下一次刷新。
 */
public class SafelyGridLayoutManager extends GridLayoutManager {

    public SafelyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SafelyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Only IndexOutOfBoundsException is caught, so any other exception from the superclass layout
     * still propagates to the caller.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Logs only the message and not the stack trace, so the log shows what failed but not
            // where.
            DebugLog.e("onLayoutChildren: " + e.getMessage());
        }
    }
}
