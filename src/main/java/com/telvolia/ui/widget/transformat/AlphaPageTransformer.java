/*
 * Fades ViewPager pages by their offset from the centre: fully opaque at 0, falling linearly to
 * the minimum alpha at -1 and 1, and held at the minimum beyond. The wrapped transformer runs
 * first through the base class.
 */
package com.telvolia.ui.widget.transformat;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 透明度渐变效果
 */
public class AlphaPageTransformer extends BasePageTransformer {
    private static final float DEFAULT_MIN_ALPHA = 0.5f;
    private float mMinAlpha;

    public AlphaPageTransformer() {
        this(DEFAULT_MIN_ALPHA);
    }

    public AlphaPageTransformer(float minAlpha) {
        this(minAlpha, NonPageTransformer.INSTANCE);
    }

    public AlphaPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this(DEFAULT_MIN_ALPHA, pageTransformer);
    }


    /**
     * Any minAlpha is stored unchecked; values outside 0 to 1 give alphas outside that range.
     */
    public AlphaPageTransformer(float minAlpha, ViewPager.PageTransformer pageTransformer) {
        this.mMinAlpha = minAlpha;
        this.mPageTransformer = pageTransformer;
    }

    @Override
    public void pageTransform(View page, float position) {
        page.setScaleX(0.999f);
        if (position < -1) {
            page.setAlpha(mMinAlpha);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) {
                // With minAlpha 0.5 and position -0.25: (0.75)(0.5) = 0.375, so alpha is 0.875.
                float scaleFactor = (1 + position) * (1 - mMinAlpha);
                page.setAlpha(mMinAlpha + scaleFactor);
            } else {
                // Mirrors the left side: position 0.5 gives (0.5)(0.5) + 0.5 = 0.75.
                float scaleFactor = (1 - position) * (1 - mMinAlpha);
                page.setAlpha(mMinAlpha + scaleFactor);
            }

        } else {//(1,+Inf]
            page.setAlpha(mMinAlpha);
        }
    }

}
