/*
 * Stand-in for com.flyco.tablayout.SlidingTabLayout2 (FlycoTabLayout, not served by Maven Central):
 * the SlidingTabLayout row of tabs bound to a ViewPager2, one tab per TabTitleEntity. The row
 * follows the pager's page; a tap on a tab tells the OnTabSelectListener first and then moves the
 * pager to that page; setCurrentTab moves both without telling the listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class SlidingTabLayout2 extends TitleEntityTabs {

    private ViewPager2 viewPager;

    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            onPagerScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public SlidingTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds to {@code viewPager} with one tab per entity. */
    public void setViewPager(ViewPager2 viewPager, List<TabTitleEntity> titles) {
        if (this.viewPager != null) {
            this.viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
        this.viewPager = viewPager;
        viewPager.registerOnPageChangeCallback(pageCallback);
        setTitles(titles, viewPager.getCurrentItem());
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        if (viewPager != null && viewPager.getAdapter() != null
                && currentTab < viewPager.getAdapter().getItemCount()) {
            viewPager.setCurrentItem(currentTab);
        }
    }

    @Override
    void onTabClickSelected(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }
}
