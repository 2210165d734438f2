/*
 * Detects a display cutout and measures the top safe area. On API 28 and up it reads the
 * DisplayCutout from the root window insets of the Activity found by unwrapping the context. If no
 * non-empty cutout is found, it runs four probes in turn, each using reflection or a feature flag,
 * and each returns false on any Throwable. The cutout path needs an Activity whose decor view is
 * attached to a window, because the root insets are null before then.
 */
package com.telvolia.corelib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

/**
 * 刘海屏（挖孔屏）判断与安全区高度
 */
public class NotchUtils {
    /**
     * The flag value passed to FtFeature.isFeatureSupport.
     */
    private static final int VIVO_NOTCH = 0x00000020;

    private NotchUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 是否为刘海屏：Android P 以上看 DisplayCutout，以下看各厂商接口
     */
    public static boolean hasNotchInScreen(Context context) {
        DisplayCutout cutout = getDisplayCutout(context);
        // An empty bounding list means a cutout object exists but covers nothing, so the probes
        // still run.
        if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
            return true;
        }
        // The probes short-circuit: a later one runs only if every earlier one returned false.
        return hasNotchInXiaoMi(context) || hasNotchInOppo(context) || hasNotchInVivo(context)
                || hasNotchInHuawei(context);
    }

    /**
     * 顶部安全区高度：刘海高度与状态栏高度取大者
     */
    public static int getSafeAreaHeight(Context context) {
        int statusBarHeight = getStatusBarHeight(context);
        DisplayCutout cutout = getDisplayCutout(context);
        if (cutout != null) {
            // For example, a 110 px cutout inset and a 72 px status bar give 110. Without a
            // readable cutout, only the status bar height is used.
            return Math.max(cutout.getSafeInsetTop(), statusBarHeight);
        }
        return statusBarHeight;
    }

    /**
     * 状态栏高度（px）
     */
    @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name. An id of 0 means it was not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // Falls back to 24 dp converted to px. At density 2.75 this gives 66 + 0.5, which
        // truncates to 66.
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 小米：系统属性 ro.miui.notch == 1
     */
    public static boolean hasNotchInXiaoMi(Context context) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("getInt", String.class, int.class);
            // getInt is static, so the receiver is null. A missing property returns the default 0.
            Object value = get.invoke(null, "ro.miui.notch", 0);
            return value instanceof Integer && (Integer) value == 1;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * OPPO：系统特性 com.oppo.feature.screen.heteromorphism
     */
    public static boolean hasNotchInOppo(Context context) {
        try {
            // An absent feature returns false. The catch only guards against the call itself
            // failing.
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * VIVO：android.util.FtFeature.isFeatureSupport(0x20)
     */
    public static boolean hasNotchInVivo(Context context) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> cls = context.getClassLoader().loadClass("android.util.FtFeature");
            Method method = cls.getMethod("isFeatureSupport", int.class);
            // For a static method the receiver argument is ignored, so passing the Class object
            // works.
            Object value = method.invoke(cls, VIVO_NOTCH);
            return value instanceof Boolean && (Boolean) value;
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean hasNotchInHuawei(Context context) {
        try {
            Class<?> cls = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = cls.getMethod("hasNotchInScreen");
            // This is also a static call, and any non-Boolean result counts as false.
            Object value = method.invoke(cls);
            return value instanceof Boolean && (Boolean) value;
        } catch (Throwable e) {
            return false;
        }
    }

    private static DisplayCutout getDisplayCutout(Context context) {
        // DisplayCutout exists only from API 28, so earlier versions rely on the probes alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    private static Activity findActivity(Context context) {
        // Walks down the chain of wrappers and stops at the first Activity. It returns null once
        // it reaches a base that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
