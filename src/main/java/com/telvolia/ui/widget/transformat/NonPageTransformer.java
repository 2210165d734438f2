/*
 * A shared transformer that only sets a page's horizontal scale to 0.999, used as the default
 * wrapped transformer.
 */
package com.telvolia.ui.widget.transformat;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NonPageTransformer implements ViewPager.PageTransformer {

    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999f);
    }

}
