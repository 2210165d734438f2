package com.telvolia.library.manager;

/**
 * RefreshRecyclerView 的加载方式
 */
public enum RecyclerMode {
    /** 不加载更多 */
    NONE,
    /** 滑到底部时加载更多 */
    BOTTOM
}
