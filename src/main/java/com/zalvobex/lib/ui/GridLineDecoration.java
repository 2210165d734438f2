/*
 * Draws thin grid lines behind each visible RecyclerView item: a horizontal bar along the item's
 * top edge and a vertical bar along its left edge, skipped for the item at adapter position 0. The
 * paint colour and bar thickness can be changed through the two setters.
 */
package com.zalvobex.lib.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridLineDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    /**
     * Thickness in pixels of both bars; it is also the inset taken off each end of the horizontal
     * bar.
     */
    private float mDividerHeight = 1f;//分割线高度，默认为1px

    public GridLineDecoration() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#11000000"));
    }

    /**
     * 设置分割线的颜色
     *
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * 设置分割线的高度
     */
    public void setDividerHeight(float dividerHeight) {
        this.mDividerHeight = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) != 0) {//第一项不需要偏移Item
                // Here the values named ...X are y coordinates and those named ...Y are x
                // coordinates, matching their order in drawRect below; with thickness 1 and an
                // item top of 200, the bar spans y 199 to 200 and x from the left padding plus 1
                // to the width minus the right padding minus 1.
                float topLeftX = child.getTop() - mDividerHeight;
                float topLeftY = parent.getPaddingLeft() + mDividerHeight;
                float bottomRightX = child.getTop();
                float bottomRightY = parent.getWidth() - parent.getPaddingRight() - mDividerHeight;
                //画Item上方的横线，左右边界都缩小一个分割线的宽度。
                c.drawRect(topLeftY, topLeftX, bottomRightY, bottomRightX, mPaint);

                // Vertical bar: x from the item's left minus the thickness to its left, y from its
                // top to its bottom; an item left of 270 with thickness 1 gives x 269 to 270.
                float left = child.getTop();
                float top = child.getBottom();
                float right = child.getLeft() - mDividerHeight;
                float bottom = child.getLeft();
                //画左侧的竖线
                c.drawRect(right, left, bottom, top, mPaint);
            }
        }
    }
}
