/*
 * Stand-in for com.flyco.tablayout.listener.CustomTabEntity (FlycoTabLayout, not served by Maven
 * Central): one tab of a CommonTabLayout, as the callers build it (new TabEntity(title,
 * selectedIconId, unselectedIconId)). CommonTabLayout shows the title; the two icon ids are
 * carried for the entity but not drawn by the stand-in.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
