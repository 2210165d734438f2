/*
 * Tells whether a Context can still be used to start an image load, refusing activities that are
 * finishing or destroyed.
 */
package com.telvolia.corelib.pictureselector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 图片加载前的检查：Glide 不能对已销毁或正在结束的 Activity 发起请求
 */
public class ImageLoaderUtils {

    /**
     * context 可用于发起图片请求时返回 true
     */
    public static boolean assertValidRequest(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        }
        // Only one wrapper level is unwrapped: a ContextThemeWrapper around a destroyed Activity
        // gives false, while an application context or a deeper chain gives true.
        if (context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base instanceof Activity) {
                return !isDestroy((Activity) base);
            }
        }
        return true;
    }

    private static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
