/*
 * Stand-in for com.baidu.android.pushservice.CustomPushNotificationBuilder (Baidu push SDK, not
 * served by Maven Central): a notification look from a layout, with the ids of its icon, title and
 * text views and the icon's drawable.
 */
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder extends PushNotificationBuilder {

    protected final int layoutId;
    protected final int layoutIconId;
    protected final int layoutTitleId;
    protected final int layoutTextId;
    protected int layoutIconDrawable;

    public CustomPushNotificationBuilder(int layoutId, int layoutIconId, int layoutTitleId, int layoutTextId) {
        this.layoutId = layoutId;
        this.layoutIconId = layoutIconId;
        this.layoutTitleId = layoutTitleId;
        this.layoutTextId = layoutTextId;
    }

    public void setLayoutDrawable(int layoutIconDrawable) {
        this.layoutIconDrawable = layoutIconDrawable;
    }
}
