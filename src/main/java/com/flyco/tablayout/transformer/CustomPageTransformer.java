/*
 * Stretches ViewPager2 pages vertically and fades them by their distance from the center.
 */
package com.flyco.tablayout.transformer;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class CustomPageTransformer implements ViewPager2.PageTransformer{

    @Override
    public void transformPage(View page, float position) {
        float scale = 1- Math.abs(position);
        // Position 0 gives 1.765 and position ±1 gives 0.85.
        float s = 0.85f+ scale*0.915f;
        page.setScaleY(s);
        page.setAlpha(0.5f+scale*0.5f);
    }
}
