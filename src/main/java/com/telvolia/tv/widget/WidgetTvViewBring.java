/*
 * Keeps the index of one child and swaps that child's draw slot with the last slot, so it is drawn
 * on top without reordering the parent's children.
 */
package com.telvolia.tv.widget;

import android.view.View;
import android.view.ViewGroup;

public class WidgetTvViewBring {
    /**
     * Starts at 0, so child 0 is drawn last until bringChildToFront is first called.
     */
    private int position = 0;

    public WidgetTvViewBring() {
    }

    public WidgetTvViewBring(ViewGroup parent) {
        // 设置setClipChildren(false)，setClipToPadding(false)，在bringChildToFront时就不会有问题
        parent.setClipChildren(false);
        parent.setClipToPadding(false);
    }

    // 利用bringChildToFront思路
    public void bringChildToFront(ViewGroup parent, View child) {
        // This is -1 when the child is not in this parent, which turns the swap off.
        position = parent.indexOfChild(child);
        if (position != -1) {
            parent.postInvalidate();
        }
    }

    // 此处不判断focus，只按记录的position调整绘制顺序
    public int getChildDrawingOrder(int childCount, int index) {
        // For example, with childCount 5 and position 2 the drawing order is 0,1,4,3,2; a position
        // of -1 or one out of range leaves the order unchanged.
        if (position != -1 && position < childCount) {
            // 有焦点元素在selection时，换到最后是画
            if (index == childCount - 1) {
                index = position;
            }
            // 有焦点元素此时画在原selection上，无焦点元素此时画在原selection
            else if (index == position) {
                index = childCount - 1;
            }
            // 最后后其它元素按index从小到大的正序画
        }
        return index;
    }
}
