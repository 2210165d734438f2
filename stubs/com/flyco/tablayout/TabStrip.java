/*
 * Stand-in for the shared part of the com.flyco.tablayout tab layouts (FlycoTabLayout, not served
 * by Maven Central): not a class of the library, only the row of tabs that the stand-ins
 * SlidingTabLayout, SlidingTabLayout2, CommonTabLayout and SegmentTabLayout build on. A horizontal
 * scroll view holding a LinearLayout of tab views; it keeps the current index, colors the selected
 * tab, draws an indicator under it (sliding with a pager's scroll when a subclass reports one),
 * and turns taps into OnTabSelectListener calls.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

abstract class TabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private final boolean equalWidthTabs;

    int currentTab;
    int textSelectColor;
    int textUnselectColor;
    float textSizeSp;
    float indicatorHeight;

    /** Page the pager is scrolling from, and how far towards the next one (0..1). */
    private int scrollPosition;
    private float scrollOffset;

    private OnTabSelectListener listener;

    /**
     * @param equalWidthTabs true: the tabs share the width equally; false: each tab is as wide as
     *                       its title and the row scrolls when they don't fit.
     */
    TabStrip(Context context, AttributeSet attrs, boolean equalWidthTabs) {
        super(context, attrs);
        this.equalWidthTabs = equalWidthTabs;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
    }

    /** Number of tabs the data holds. */
    abstract int getTabCount();

    /** The view shown for tab {@code index}; a TextView of its title unless a subclass says otherwise. */
    abstract View createTabView(int index);

    /** Text color of tab {@code index} when it is or isn't the selected one. */
    int tabTextColor(int index, boolean selected) {
        return selected ? textSelectColor : textUnselectColor;
    }

    /** Called after a tap selected another tab and the listener was told; pager layouts follow it. */
    void onTabClickSelected(int index) {
    }

    final TextView newTitleView(CharSequence title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        int pad = (int) dp(equalWidthTabs ? 4 : 12);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    /** Rebuilds the tab views from the data; the current index is kept while it is still a tab. */
    final void rebuildTabs() {
        tabsContainer.removeAllViews();
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            View tab = createTabView(i);
            final int index = i;
            tab.setOnClickListener(v -> onTabClick(index));
            LinearLayout.LayoutParams lp = equalWidthTabs
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        if (currentTab >= count) {
            currentTab = 0;
        }
        scrollPosition = currentTab;
        scrollOffset = 0f;
        updateTabSelection();
    }

    private void onTabClick(int index) {
        if (index == currentTab) {
            if (listener != null) {
                listener.onTabReselect(index);
            }
            return;
        }
        selectTab(index);
        if (listener != null) {
            listener.onTabSelect(index);
        }
        onTabClickSelected(index);
    }

    /** Marks {@code index} as the current tab without telling the listener. */
    final void selectTab(int index) {
        currentTab = index;
        scrollPosition = index;
        scrollOffset = 0f;
        updateTabSelection();
    }

    /** Lets the indicator follow a pager that is between two pages. */
    final void onPagerScrolled(int position, float offset) {
        scrollPosition = position;
        scrollOffset = offset;
        invalidate();
    }

    final void updateTabSelection() {
        int count = tabsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(tabTextColor(i, selected));
            }
        }
        if (currentTab < count) {
            post(this::scrollToCurrentTab);
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        if (currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0 || scrollPosition >= count) {
            return;
        }
        View from = tabsContainer.getChildAt(scrollPosition);
        float left = from.getLeft();
        float right = from.getRight();
        if (scrollOffset > 0f && scrollPosition + 1 < count) {
            View to = tabsContainer.getChildAt(scrollPosition + 1);
            left += (to.getLeft() - left) * scrollOffset;
            right += (to.getRight() - right) * scrollOffset;
        }
        float base = tabsContainer.getLeft();
        indicatorRect.set(base + left, 0, base + right, getHeight());
        drawIndicator(canvas, indicatorRect);
    }

    /** Draws the indicator for the tab occupying {@code tabBounds}: a bar under its middle part. */
    void drawIndicator(Canvas canvas, RectF tabBounds) {
        float inset = tabBounds.width() / 4f;
        canvas.drawRect(tabBounds.left + inset, tabBounds.bottom - indicatorHeight,
                tabBounds.right - inset, tabBounds.bottom, indicatorPaint);
    }

    final float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setCurrentTab(int currentTab) {
        selectTab(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
