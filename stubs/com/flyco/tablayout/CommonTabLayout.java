/*
 * Stand-in for com.flyco.tablayout.CommonTabLayout (FlycoTabLayout, not served by Maven Central):
 * a row of equally wide tabs, one per CustomTabEntity, titled with getTabTitle(), with an
 * indicator bar under the selected one. It is bound to no pager: a tap selects the tab and tells
 * the OnTabSelectListener; the callers move their pager from there and call setCurrentTab from
 * their pager's page listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabStrip {

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, true);
        textSelectColor = 0xFF333333;
        textUnselectColor = 0xFF999999;
        textSizeSp = 14;
        indicatorPaint.setColor(Color.parseColor("#4B6A87"));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        tabEntities.clear();
        if (tabEntitys != null) {
            tabEntities.addAll(tabEntitys);
        }
        rebuildTabs();
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    @Override
    int getTabCount() {
        return tabEntities.size();
    }

    @Override
    View createTabView(int index) {
        return newTitleView(tabEntities.get(index).getTabTitle());
    }
}
