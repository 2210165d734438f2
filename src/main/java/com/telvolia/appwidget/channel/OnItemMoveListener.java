package com.telvolia.appwidget.channel;

/**
 * @describe : 拖拽接口
 */
public interface OnItemMoveListener {
    /**
     * 移动item位置
     */
    void onItemMove(int start, int end);

    /**
     * 移入item的提示
     */
    void onChangeItem();

}
