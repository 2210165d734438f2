/*
 * Builder that collects an adapter, a layout manager, a load mode and a load-more listener, then
 * applies them all to a RefreshRecyclerView in into. The setters only store values and return the
 * same builder, so they can be chained in any order before into.
 */
package com.telvolia.library.manager;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.library.RefreshRecyclerView;

/**
 * RefreshRecyclerView 的配置入口：
 * <pre>
 * RecyclerViewManager.with(adapter, layoutManager)
 *         .setMode(RecyclerMode.BOTTOM)
 *         .setOnLoadMoreListener(() -> ...)
 *         .into(refreshRecyclerView, context);
 * </pre>
 * into 时把布局管理器、适配器、加载方式和监听一并设给控件。
 */
public class RecyclerViewManager {

    private final RecyclerView.Adapter<?> mAdapter;
    private final RecyclerView.LayoutManager mLayoutManager;
    /**
     * Stays NONE unless setMode is called; a null passed through to the view is turned into NONE
     * there.
     */
    private RecyclerMode mMode = RecyclerMode.NONE;
    private RefreshRecyclerView.OnLoadMoreListener mLoadMoreListener;

    private RecyclerViewManager(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        mAdapter = adapter;
        mLayoutManager = layoutManager;
    }

    public static RecyclerViewManager with(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        return new RecyclerViewManager(adapter, layoutManager);
    }

    public RecyclerViewManager setMode(RecyclerMode mode) {
        mMode = mode;
        return this;
    }

    public RecyclerViewManager setOnLoadMoreListener(RefreshRecyclerView.OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshRecyclerView into(RefreshRecyclerView recyclerView, Context context) {
        // 同一个 LayoutManager 不能再次设给已在使用它的 RecyclerView
        if (recyclerView.real().getLayoutManager() != mLayoutManager) {
            recyclerView.setLayoutManager(mLayoutManager);
        }
        // Mode and listener are applied before the adapter, so the view has its load-more settings
        // before items are bound; a null listener means load-more never fires.
        recyclerView.setMode(mMode);
        recyclerView.setOnLoadMoreListener(mLoadMoreListener);
        recyclerView.setAdapter(mAdapter);
        // The same view is returned for chaining.
        return recyclerView;
    }
}
