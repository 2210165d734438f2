package com.telvolia.corelib.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 跳转应用市场更新
 */
public class MarketCheckUtils {

    private static final String GOOGLE_PLAY = "com.android.vending";

    private MarketCheckUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 打开本应用的市场详情页：有 Google Play 时用 Google Play，否则交给任意市场，都没有时打开网页
     */
    public static void marKetControl(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK is needed because context may be a non-Activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AppUtils.isInstalled(context, GOOGLE_PLAY)) {
            // Pinning the package lets only that app handle the intent. Without it, any market app
            // can respond.
            intent.setPackage(GOOGLE_PLAY);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.e("no market:" + e.getMessage());
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ex) {
                DebugLog.e("no browser:" + ex.getMessage());
            }
        }
    }
}
