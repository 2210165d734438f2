/*
 * Stand-in for com.flyco.tablayout.SlidingTabLayout2 (FlycoTabLayout, not served by Maven Central):
 * the SlidingTabLayout row of tabs bound to a ViewPager2, one tab per TabTitleEntity. The row
 * follows the pager's page; a tap on a tab tells the OnTabSelectListener first and then moves the
 * pager to that page; setCurrentTab moves both without telling the listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout2 extends TabStrip {

    private ViewPager2 viewPager;
    private List<TabTitleEntity> titles = new ArrayList<>();
    private List<Integer> selectChangeStyleList;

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
        super(context, attrs, false);
        textSelectColor = Color.WHITE;
        textUnselectColor = 0xAAFFFFFF;
        textSizeSp = 16;
        indicatorPaint.setColor(Color.WHITE);
    }

    /** Binds to {@code viewPager} with one tab per entity. */
    public void setViewPager(ViewPager2 viewPager, List<TabTitleEntity> titles) {
        if (this.viewPager != null) {
            this.viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
        this.viewPager = viewPager;
        this.titles = titles == null ? new ArrayList<>() : new ArrayList<>(titles);
        viewPager.registerOnPageChangeCallback(pageCallback);
        currentTab = viewPager.getCurrentItem();
        rebuildTabs();
    }

    /** Indexes of the tabs that take their text colors from their TabTitleEntity. */
    public void setSelectChangeStyleList(List<Integer> selectChangeStyleList) {
        this.selectChangeStyleList = selectChangeStyleList;
        updateTabSelection();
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
    int getTabCount() {
        return titles.size();
    }

    @Override
    View createTabView(int index) {
        return TitleEntityTabs.createTabView(this, titles.get(index));
    }

    @Override
    int tabTextColor(int index, boolean selected) {
        return TitleEntityTabs.textColor(titles, selectChangeStyleList, index, selected,
                super.tabTextColor(index, selected));
    }

    @Override
    void onTabClickSelected(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }
}
