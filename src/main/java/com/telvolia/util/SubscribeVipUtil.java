/*
 * Thin wrapper that hands opening the membership screen to UIHelper.
 */
package com.telvolia.util;

import android.content.Context;

/**
 * 开通会员入口
 */
public class SubscribeVipUtil {

    /**
     * 打开会员开通页
     */
    public static void goVip(Context context) {
        UIHelper.showVipActivity(context, true);
    }
}
