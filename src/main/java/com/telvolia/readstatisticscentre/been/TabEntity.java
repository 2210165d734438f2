/*
 * One tab of the reading statistics page for the tab layout library: a title and two icon ints,
 * set by the constructor and returned through the CustomTabEntity getters.
 */
package com.telvolia.readstatisticscentre.been;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 读书统计页的标签
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

}
