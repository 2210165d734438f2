/*
 * Stand-in for the tab views of the com.flyco.tablayout sliding tab layouts (FlycoTabLayout, not
 * served by Maven Central): not a class of the library, only what SlidingTabLayout and
 * SlidingTabLayout2 share for tabs given as TabTitleEntity: white titles on a coloured bar. A tab shows its title, or its title
 * picture (loaded with Glide, at titlePicW x titlePicH pixels when those are set). Tabs whose index
 * is in the select-change-style list take their selected and normal text colors from the entity.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.view.View;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

abstract class TitleEntityTabs extends TabStrip {

    List<TabTitleEntity> titles = new ArrayList<>();
    private List<Integer> selectChangeStyleList;

    TitleEntityTabs(Context context, AttributeSet attrs) {
        super(context, attrs, false);
        textSelectColor = Color.WHITE;
        textUnselectColor = 0xAAFFFFFF;
        textSizeSp = 16;
        indicatorPaint.setColor(Color.WHITE);
    }

    /** One tab per entity, the pager's current page selected. */
    void setTitles(List<TabTitleEntity> titles, int currentItem) {
        this.titles = titles == null ? new ArrayList<>() : new ArrayList<>(titles);
        currentTab = currentItem;
        rebuildTabs();
    }

    /** Indexes of the tabs that take their text colors from their TabTitleEntity. */
    public void setSelectChangeStyleList(List<Integer> selectChangeStyleList) {
        this.selectChangeStyleList = selectChangeStyleList;
        updateTabSelection();
    }

    @Override
    int getTabCount() {
        return titles.size();
    }

    @Override
    View createTabView(int index) {
        return createTabView(this, titles.get(index));
    }

    @Override
    int tabTextColor(int index, boolean selected) {
        return textColor(titles, selectChangeStyleList, index, selected, super.tabTextColor(index, selected));
    }

    private static View createTabView(TabStrip strip, TabTitleEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getTitlePic())) {
            return strip.newTitleView(entity == null ? "" : entity.getTitle());
        }
        FrameLayout box = new FrameLayout(strip.getContext());
        int pad = (int) strip.dp(12);
        box.setPadding(pad, 0, pad, 0);
        ImageView iv = new ImageView(strip.getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setContentDescription(entity.getTitle());
        int w = entity.getTitlePicW() > 0 ? entity.getTitlePicW() : ViewGroup.LayoutParams.WRAP_CONTENT;
        int h = entity.getTitlePicH() > 0 ? entity.getTitlePicH() : ViewGroup.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.gravity = android.view.Gravity.CENTER;
        box.addView(iv, lp);
        Glide.with(iv).load(entity.getTitlePic()).into(iv);
        return box;
    }

    /** The entity's color for this state, or {@code fallback} when the tab has none or it doesn't parse. */
    private static int textColor(List<TabTitleEntity> entities, List<Integer> selectChangeStyleList,
                         int index, boolean selected, int fallback) {
        if (entities == null || index >= entities.size() || selectChangeStyleList == null
                || !selectChangeStyleList.contains(index)) {
            return fallback;
        }
        TabTitleEntity entity = entities.get(index);
        String color = selected ? entity.getSelectedColor() : entity.getNormalColor();
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
