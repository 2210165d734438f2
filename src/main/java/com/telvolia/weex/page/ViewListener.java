/*
 * Lets a host hide its navigation bar when WeexPageView receives WxHideNavEvent.
 */
package com.telvolia.weex.page;

public interface ViewListener {
    public void hideNavBar();
}
