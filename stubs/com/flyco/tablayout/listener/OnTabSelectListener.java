/*
 * Stand-in for com.flyco.tablayout.listener.OnTabSelectListener (FlycoTabLayout, not served by Maven
 * Central): told by the tab layouts here when the user taps a tab. A tap on another tab calls
 * onTabSelect, a tap on the selected tab calls onTabReselect. setCurrentTab calls neither.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
