package com.telvolia.push;

import android.content.Context;

import java.util.List;

/**
 * All push function definition
 */
public interface PushInter {
    /**
     * init push
     */
    void initPush(Context context, String appId, String appKey);

    /**
     * stop push
     */
    void stopPush(Context context);

    /**
     * restart push
     */
    void reStartPush(Context context);

    /**
     * resume push
     */
    void resumePush(Context context);

    /**
     * Check switch state
     */
    boolean isPushEnabled(Context context);

    /**
     * Do not disturb mode
     */
    void setNoDisturbMode(Context context, int beginHour, int beginMinute, int endHour, int endMinute);

    /**
     * The list is handed to the backend as is. Results arrive later in the receiver's onSetTags
     * callback.
     */
    void setTags(Context context, List<String> tags);

    /**
     * Results arrive later in the receiver's onDelTags callback.
     */
    void delTags(Context context, List<String> tags);

    /**
     * Custom notification builder for the given id
     */
    void setNotificationBuilder(Context context, int id, Object nm);

    /**
     * Default notification builder
     */
    void setDefaultNotificationBuilder(Context context, Object nm);
}
