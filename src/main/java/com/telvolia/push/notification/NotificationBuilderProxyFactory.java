/*
 * Creates a builder from R's notification layout and view ids and returns the shared proxy, which
 * keeps only the first builder.
 */
package com.telvolia.push.notification;

import telvolia.kids_iread.R;

public class NotificationBuilderProxyFactory {
    public static NotificationBuilderProxy getNotificationBuilderProxy(){
        return NotificationBuilderProxy.getInstance(new BDNotificationBuilderImpl(R.layout.notification_baidu,
                R.id.iv_notification_baidu,R.id.tv_title_baidu,R.id.tv_des_baidu));
    }
}
