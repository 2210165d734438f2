/*
 * Lays children out left to right and wraps to a new row when the next child, margins included,
 * would pass the right padding. onMeasure measures every child, then compute walks them in order,
 * stores each child's final bounds as a Rect in its tag and returns the total width and height.
 * onLayout only reads those tags, so it relies on a measure pass having run for the current
 * children. Any tag a caller sets on a child is replaced.
 */
package com.telvolia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin-aware params, which compute reads.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //基类提供的方法
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec); //总宽度

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec); //总高度

        int width = 0;
        int height = 0;


        // compute starts at the left padding, so subtracting only the right padding gives the
        // right bound for wrapping.
        Map<String, Integer> map = compute(widthSize - getPaddingRight());

        // EXACTLY uses the given width and AT_MOST the computed one; under UNSPECIFIED the width
        // stays 0.
        if (widthMode == MeasureSpec.EXACTLY) {
            //说明widthSize是精确值
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = map.get("allChildWidth");
        }
        // Any non-exact height mode, UNSPECIFIED included, takes the summed row heights.
        if (heightMode == MeasureSpec.EXACTLY) {
            //说明heightSize是精确值
            height = heightSize;
        } else {
            height = map.get("allChildHeight");
        }

        //调用基类的设置View大小的函数,将测量的值传进去
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        //按compute中保存的位置摆放子View
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect rect = (Rect) getChildAt(i).getTag();
            // The Rect coordinates are already relative to this layout, so l and t are not added.
            child.layout(rect.left, rect.top, rect.right, rect.bottom);

        }
    }


    private Map<String, Integer> compute(int widthDefault) {
        int x = getPaddingLeft(); //初始x坐标
        int y = getPaddingTop();  //初始y坐标

        int lineHeight = 0;    //行高（当前行中最高的子View的高度）

        boolean isFirstLine = true;

        //父容器的宽度
        int width = widthDefault;


        for (int i = 0; i < getChildCount(); i++) {  //遍历所有子孩子

            View child = getChildAt(i);  //获取索引i的子孩子

            int childWidth = child.getMeasuredWidth();

            int childHeight = child.getMeasuredHeight();

            // Children from XML or added without params get MarginLayoutParams; params of another
            // type passed to addView make this cast throw ClassCastException.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            childWidth += lp.leftMargin + lp.rightMargin;
            childHeight += lp.topMargin + lp.bottomMargin;

            // Example with 300 px available, no left padding and children 120 px wide including
            // margins: x goes 0, 120, 240, and the third child would reach 360, so it starts a new
            // row one line height lower.
            if (x + childWidth > width) { //换行情况
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = childHeight;
                isFirstLine = false;
            }

            // Row height is the tallest child in the row, margins included; each child is placed
            // at the row's top plus its own top margin.
            lineHeight = Math.max(lineHeight, childHeight);  //得到行最大高度

            //真实值
            x += childWidth;
            // x has already advanced past this child, so the left edge is x minus the full width
            // plus the left margin, and the right edge drops the right margin.
            child.setTag(new Rect(x - childWidth + lp.leftMargin, y + lp.topMargin, x - lp.rightMargin, y + childHeight - lp.bottomMargin));
        }

        Map<String, Integer> map = new HashMap<>();

        // A single row reports its used width, including both paddings; multiple rows report
        // the full available width.
        if (isFirstLine) {
            //只有一行
            map.put("allChildWidth", x + getPaddingRight());
        } else {
            map.put("allChildWidth", width);
        }

        // y is the top of the last row, so adding that row's height and the bottom padding gives
        // the full content height.
        map.put("allChildHeight", y + lineHeight + getPaddingBottom());

        return map;
    }
}
