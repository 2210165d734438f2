/*
 * Wraps one NotificationBuilderInter in a lazily created singleton that itself implements the
 * interface, forwarding each setJR call unchanged to the wrapped builder. The wrapped builder is
 * fixed by whichever call to getInstance creates the instance; getNotificationBuilderInter exposes
 * it for callers that need the concrete type.
 */
package com.telvolia.push.notification;

public class NotificationBuilderProxy implements NotificationBuilderInter{
    private NotificationBuilderInter mNotificationBuilderInter;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed proxy.
     */
    private static volatile NotificationBuilderProxy mProxy;
    private NotificationBuilderProxy(NotificationBuilderInter notificationBuilderInter){
        this.mNotificationBuilderInter = notificationBuilderInter;
    }

    /**
     * Only the first call's argument is used; later calls return the existing proxy and ignore
     * their argument, so passing a different builder afterwards has no effect.
     */
    public static NotificationBuilderProxy getInstance(NotificationBuilderInter notificationBuilderInter){
        if(mProxy == null){
            synchronized (NotificationBuilderProxy.class){
                // Checked again inside the lock because another thread may have created the proxy
                // between the first check and acquiring the lock.
                if(mProxy == null){
                    mProxy = new NotificationBuilderProxy(notificationBuilderInter);
                }
            }
        }
        return mProxy;
    }

    public NotificationBuilderInter getNotificationBuilderInter() {
        return mNotificationBuilderInter;
    }

    @Override
    public void setJRStatusBarIcon(int statusBarIcon) {
        mNotificationBuilderInter.setJRStatusBarIcon(statusBarIcon);
    }

    @Override
    public void setJRLayoutDrawable(int layoutDrawable) {
        mNotificationBuilderInter.setJRLayoutDrawable(layoutDrawable);
    }

    @Override
    public void setJRNotificationTitle(String title) {
        mNotificationBuilderInter.setJRNotificationTitle(title);
    }

    @Override
    public void setJRNotificationText(String text) {
        mNotificationBuilderInter.setJRNotificationText(text);
    }

    @Override
    public void setJRNotificationFlags(int flags) {
        mNotificationBuilderInter.setJRNotificationFlags(flags);
    }

    @Override
    public void setJRNotificationDefaults(int defaults) {
        mNotificationBuilderInter.setJRNotificationDefaults(defaults);
    }

    @Override
    public void setJRNotificationSound(String sound) {
        mNotificationBuilderInter.setJRNotificationSound(sound);
    }

    @Override
    public void setJRNotificationVibrate(long[] vibrate) {
        mNotificationBuilderInter.setJRNotificationVibrate(vibrate);
    }

    @Override
    public void setJRChannelId(String channelId) {
        mNotificationBuilderInter.setJRChannelId(channelId);
    }

    @Override
    public void setJRChannelName(String channelName) {
        mNotificationBuilderInter.setJRChannelName(channelName);
    }
}
