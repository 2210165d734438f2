/*
 * Lets a view holder react when a drag on it starts and ends.
 */
package com.telvolia.appwidget.channel;

/**
 * @describe : 监听拖动相关
 */
public interface OnDragVHListener {
    void onItemSelected();

    void onItemFinish();
}
