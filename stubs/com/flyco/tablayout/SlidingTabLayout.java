/*
 * Stand-in for com.flyco.tablayout.SlidingTabLayout (FlycoTabLayout, not served by Maven Central):
 * a scrolling row of tabs bound to a ViewPager. The titles come from a TabTitleEntity list, or from
 * the adapter's page titles. The row follows the pager's page; a tap on a tab tells the
 * OnTabSelectListener first and then moves the pager to that page; setCurrentTab moves both
 * without telling the listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends TitleEntityTabs {

    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            onPagerScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds to {@code viewPager}, one tab per page, titled with the adapter's page titles. */
    public void setViewPager(ViewPager viewPager) {
        List<TabTitleEntity> list = new ArrayList<>();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            list.add(new TabTitleEntity(title == null ? "" : title.toString()));
        }
        setViewPager(viewPager, list);
    }

    /** Binds to {@code viewPager} with one tab per entity. */
    public void setViewPager(ViewPager viewPager, List<TabTitleEntity> titles) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        setTitles(titles, viewPager.getCurrentItem());
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        if (viewPager != null && viewPager.getAdapter() != null
                && currentTab < viewPager.getAdapter().getCount()) {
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
