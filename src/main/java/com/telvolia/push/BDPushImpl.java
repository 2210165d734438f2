/*
 * Implements PushInter on top of the Baidu PushManager. initPush turns on the Huawei, Xiaomi, Oppo
 * and Vivo proxy channels and then starts the service with the api_key value from the manifest
 * meta-data. The other methods pass their arguments unchanged to the matching PushManager call.
 * The two notification-builder methods take a plain Object and act only when it is a
 * PushNotificationBuilder.
 */
package com.telvolia.push;

import android.content.Context;
import android.os.Build;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushNotificationBuilder;
import com.telvolia.corelib.util.DebugLog;

import java.util.List;

public class BDPushImpl implements PushInter {

    @Override
    public void initPush(Context mContext, String userId, String sex) {
        // The userId and sex arguments are not used, so setup depends only on the context and the
        // manifest data.
        initWithApiKey(mContext);
    }

    // 用 apikey 初始化,即用 application 里的 push api key 初始化
    private void initWithApiKey(Context context) {
        DebugLog.d("设备厂商型号：" + Build.MANUFACTURER);
        // The vendor proxies are switched on before startWork is called. The Xiaomi and Oppo
        // credentials come from the constants in JRPushManager.
        PushManager.enableHuaweiProxy(context, true);
        PushManager.enableXiaomiProxy(context, true, JRPushManager.xmAppId, JRPushManager.xmAppKey);
        PushManager.enableOppoProxy(context, true, JRPushManager.opAppKey, JRPushManager.opAppSecret);
        PushManager.enableVivoProxy(context, true);
        // apikey 存放于 manifest 的 meta-data 中
        PushManager.startWork(context, 0,
                PushUtils.getMetaValue(context, "api_key"));
    }

    @Override
    public void stopPush(Context context) {
        PushManager.stopWork(context);
    }

    @Override
    public void reStartPush(Context context) {
        PushManager.reStartWork(context);
    }

    @Override
    public void resumePush(Context context) {
        PushManager.resumeWork(context);
    }

    @Override
    public boolean isPushEnabled(Context context) {
        return PushManager.isPushEnabled(context);
    }

    @Override
    public void setNoDisturbMode(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        PushManager.setNoDisturbMode(context, startHour, startMinute, endHour, endMinute);
    }

    @Override
    public void setTags(Context context, List<String> tags) {
        PushManager.setTags(context, tags);
    }

    @Override
    public void delTags(Context context, List<String> tags) {
        PushManager.delTags(context, tags);
    }

    @Override
    public void setNotificationBuilder(Context context, int builderId, Object customBuilder) {
        // Any other type, including null, is ignored without an error, so passing a wrong object
        // changes nothing.
        if (customBuilder instanceof PushNotificationBuilder){
            PushManager.setNotificationBuilder(context, builderId, (PushNotificationBuilder) customBuilder);
        }
    }

    @Override
    public void setDefaultNotificationBuilder(Context context, Object customBuilder) {
        if (customBuilder instanceof PushNotificationBuilder){
            PushManager.setDefaultNotificationBuilder(context, (PushNotificationBuilder) customBuilder);
        }
    }


}
