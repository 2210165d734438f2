/*
 * Reads the channel string from the BaiduMobAd_CHANNEL manifest meta-data, using
 * SuperApplication's application context.
 */
package com.fennolor.accountsdk;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.AppUtils;

/**
 * 渠道号：与公共请求参数的 channel 相同，取自 manifest 的 BaiduMobAd_CHANNEL
 */
public class UmsChannel {

    public static String getChannel() {
        return AppUtils.getAppMetaData(SuperApplication.newInstance().getApplicationContext(), "BaiduMobAd_CHANNEL");
    }
}
