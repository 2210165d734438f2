/*
 * Wraps a RecyclerView and a small bottom-centred ProgressBar in one FrameLayout and turns
 * scrolling into load-more requests. Each real scroll runs checkLoadMore, which fires the listener
 * once the last adapter position is visible, but only in BOTTOM mode, only with a listener,
 * adapter and layout manager set, and only while no load is pending. mLoadingMore then blocks
 * further requests until the caller invokes onRefreshCompleted, which also hides the progress bar.
 */
package com.telvolia.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.library.manager.RecyclerMode;

/**
 * 带“滑到底部加载更多”的 RecyclerView 容器。
 * <p>
 * 由 {@link com.telvolia.library.manager.RecyclerViewManager} 配置。加载方式为
 * {@link RecyclerMode#BOTTOM} 时，最后一项滑入可见区域即回调 {@link OnLoadMoreListener#onLoadMore()}，
 * 底部显示加载进度；数据返回后调用方调用 {@link #onRefreshCompleted()} 结束本次加载，之后才会再次触发。
 */
public class RefreshRecyclerView extends FrameLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final RecyclerView mRecyclerView;
    private final ProgressBar mLoadingView;
    private RecyclerMode mMode = RecyclerMode.NONE;
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * True from the moment onLoadMore is fired until onRefreshCompleted is called; while it is
     * set, scrolling never fires another request.
     */
    private boolean mLoadingMore;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mLoadingView = new ProgressBar(context);
        // 32 dp converted to pixels; at density 2.0 the bar is 64 px square.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mLoadingView.setVisibility(View.GONE);
        addView(mLoadingView, lp);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // onScrolled is also delivered with both deltas zero after a layout pass; those
                // calls are skipped, so only a real scroll can start a load.
                if (dx != 0 || dy != 0) {
                    checkLoadMore();
                }
            }
        });
    }

    /** 内部真正的 RecyclerView */
    public RecyclerView real() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setMode(RecyclerMode mode) {
        // A null mode is stored as NONE, so checkLoadMore never compares against null.
        mMode = mode == null ? RecyclerMode.NONE : mode;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** 本次加载结束，隐藏进度，允许再次加载更多 */
    public void onRefreshCompleted() {
        mLoadingMore = false;
        mLoadingView.setVisibility(View.GONE);
    }

    private void checkLoadMore() {
        if (mMode != RecyclerMode.BOTTOM || mLoadMoreListener == null || mLoadingMore) {
            return;
        }
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (adapter == null || layoutManager == null || adapter.getItemCount() == 0) {
            return;
        }
        int lastVisible;
        // GridLayoutManager is a LinearLayoutManager subclass and takes this branch too; other
        // managers fall back to the last attached child view, or NO_POSITION (-1) when none is
        // attached, which never reaches the threshold.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            View last = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
            lastVisible = last == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(last);
        }
        // With 20 items the threshold is position 19, so the request fires once item 19 is
        // visible; the flag is set before the listener runs, so a scroll during the callback
        // cannot fire a second request.
        if (lastVisible >= adapter.getItemCount() - 1) {
            mLoadingMore = true;
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadMoreListener.onLoadMore();
        }
    }
}
