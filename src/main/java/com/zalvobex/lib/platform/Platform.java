/*
 * Abstract base for a share target that exposes its display name, icon and platform key.
 * CklShareActivity switches on these string constants to pick a Share implementation.
 */
package com.zalvobex.lib.platform;

import android.graphics.Bitmap;
import android.os.Parcelable;

/**
 * @className: Platform
 * @description: 平台, 微信，qq，微博等。
 */
public abstract class Platform implements Parcelable {
    public static final String SYSTEM = "SystemPlatform";
    public static final String WECHAT = "Wechat";
    public static final String WECHAT_MOMENTS = "WechatMoments";
    public static final String WECHAT_FAV = "WechatFavorite";
    public static final String QQ = "QQ";
    public static final String QQ_ZONE = "QZone";
    public static final String WEIBO = "SinaWeibo";

    public abstract String getName();

    public abstract Bitmap getBitmap();

    public abstract String getPlatform();
}
