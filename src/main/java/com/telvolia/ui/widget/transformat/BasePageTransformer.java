/*
 * Lets page transformers be chained: each call first runs the wrapped transformer, then the
 * subclass effect.
 */
package com.telvolia.ui.widget.transformat;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    public static final float DEFAULT_CENTER = 0.5f;
    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    @Override
    public void transformPage(View page, float position) {
        // A null wrapped transformer is skipped; only the subclass effect applies.
        if (mPageTransformer != null) {
            mPageTransformer.transformPage(page, position);
        }
        // Runs last, so anything it sets overrides the wrapped transformer's values.
        pageTransform(page, position);
    }

    protected abstract void pageTransform(View page, float position);
}
