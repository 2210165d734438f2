/*
 * Shrinks ViewPager pages by their distance from the current position: offset 0 is full size, and
 * offsets of one page or more get mMinScale. The vertical pivot is set to the middle on every
 * call, and the horizontal pivot moves toward the edge facing the centre page.
 */
package com.telvolia.widget.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图切换效果：当前页原大小，两侧页面按离开中心的距离缩小，最小缩放到 minScale。
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private final float mMinScale;

    public ScaleInTransformer(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        int width = page.getWidth();
        int height = page.getHeight();
        page.setPivotY(height / 2f);
        if (position < -1) {
            // 左侧屏幕外
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setPivotX(width);
        } else if (position <= 1) {
            // A linear blend from 1 at position 0 to mMinScale at ±1. For example, mMinScale 0.8
            // and position -0.5 give 0.8 + 0.2 × 0.5 = 0.9.
            float scale = mMinScale + (1 - mMinScale) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            // 左侧页以右边缘为轴缩小，右侧页以左边缘为轴缩小，靠近当前页
            if (position < 0) {
                // The pivot runs from the centre at 0 to the right edge at -1; position -0.5 puts
                // it at 0.75 × width.
                page.setPivotX(width * (0.5f + 0.5f * -position));
            } else {
                // This mirrors the left side: the pivot goes from width/2 at 0 to the left edge at
                // 1.
                page.setPivotX(width * 0.5f * (1 - position));
            }
        } else {
            // 右侧屏幕外
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setPivotX(0);
        }
    }
}
