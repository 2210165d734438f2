/*
 * Static queries about the device and app: screen class and size, soft keyboard hiding, EXIF
 * rotation, network state, UI language, package version, device identifiers and MD5-based request
 * signatures. Each query reads the system service or Build field it needs at call time, and the
 * class holds no mutable state. getAndroidId, getDeviceIMEI, getMAC and getSerialNumber return ""
 * instead of null when a value is unavailable. Every signature method ends in MD5, which delegates
 * to EncodeUtil.encodeByMD5.
 */
package com.telvolia.corelib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.telvolia.corelib.SuperApplication;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 设备信息：屏幕、网络、版本、设备标识、语言，以及请求签名
 */
public class TDevice {
    /**
     * 接口签名默认密钥（调用方可传入其他密钥）
     */
    private static final String API_SIGN_KEY = "API_SIGN_KEY_PLACEHOLDER";

    private TDevice() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    // ---------------------------------------------------------------- 屏幕

    /**
     * 手机（最小宽度小于 600dp）
     */
    public static boolean isPhone(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Prefers smallestScreenWidthDp, which ignores orientation: 411dp is a phone and 800dp is
        // not. When that value is undefined, the screenLayout size class decides, and SIZE_LARGE
        // or above is not a phone.
        if (configuration.smallestScreenWidthDp != Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED) {
            return configuration.smallestScreenWidthDp < 600;
        }
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 平板
     */
    public static boolean isPad(Context context) {
        // Exactly the negation of isPhone, so every device is one or the other.
        return !isPhone(context);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5
        // and becomes 28, not 27.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // These resource metrics can be smaller than the physical screen, for example without the
        // navigation bar; getRealScreenSize gives the full size.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕真实尺寸（含状态栏、导航栏），[0] 宽 [1] 高
     */
    public static int[] getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            // Fallback when the window service is missing: the usable size from resources, which
            // may leave out the system bars.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            point.set(dm.widthPixels, dm.heightPixels);
        }
        return new int[]{point.x, point.y};
    }

    public static void hideSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With no focused view the decor view is used, so a window token is still available for
        // hideSoftInputFromWindow.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftKeyboard(activity, view);
    }

    /**
     * 图片 EXIF 中的旋转角度（0/90/180/270）
     */
    public static int getExifOrientation(String filepath) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            // -1 marks a missing tag and, like the flipped and transposed orientations, falls to
            // the default and leaves 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            DebugLog.e("getExifOrientation:" + e.getMessage());
        }
        return degree;
    }

    // ---------------------------------------------------------------- 网络

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前是否为移动网络
     */
    public static boolean getCurrentNetType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // True only for a connected mobile network; Wi-Fi, Ethernet and no network all give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context or a missing service gives null, which both callers turn into false.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    // ---------------------------------------------------------------- 语言

    private static Locale getLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // From API 24 the first entry of the locale list is the primary language; older versions
        // only have the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    /**
     * 当前语言是否为中文
     */
    public static boolean isZh(Context context) {
        Locale locale = getLocale(context);
        return locale != null && "zh".equalsIgnoreCase(locale.getLanguage());
    }

    /**
     * 当前语言是否为简体中文
     */
    public static boolean isZhCN(Context context) {
        Locale locale = getLocale(context);
        if (locale == null || !"zh".equalsIgnoreCase(locale.getLanguage())) {
            return false;
        }
        // Counts as simplified when the region is CN, the script is Hans, or neither is set:
        // zh-CN, zh-Hans-HK and plain zh pass, while zh-TW and zh-HK fail.
        return "CN".equalsIgnoreCase(locale.getCountry()) || "Hans".equalsIgnoreCase(locale.getScript())
                || (TextUtils.isEmpty(locale.getCountry()) && TextUtils.isEmpty(locale.getScript()));
    }

    // ---------------------------------------------------------------- 版本

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for basic package data only; a missing package is logged and gives null,
            // which the callers turn into "" or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.e("getPackageInfo:" + e.getMessage());
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        // Takes its context from SuperApplication.newInstance() instead of a parameter, so that
        // context must be available when this runs.
        PackageInfo info = getPackageInfo(SuperApplication.newInstance());
        return info == null ? 0 : info.versionCode;
    }

    // ---------------------------------------------------------------- 设备标识

    /**
     * 设备 id：安装时生成并保存的 UUID
     */
    public static String getDeviceId(Context context) {
        return Installation.installationId(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 由 ANDROID_ID 与硬件信息算出的设备唯一码
     */
    public static String getUniqueId(Context context) {
        // Joins the Android ID, six Build fields and the serial number without separators before
        // hashing, so the result changes if any part changes, and an empty serial or Android ID
        // still gives a hash.
        String src = getAndroidId(context) + Build.BOARD + Build.BRAND + Build.DEVICE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + getSerialNumber();
        return EncodeUtil.encodeByMD5(src);
    }

    /**
     * IMEI，无权限或无电话功能时返回 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // From API 26 getImei replaces getDeviceId; without permission either call throws
                // SecurityException, which the catch below turns into "".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = tm.getImei();
                } else {
                    imei = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            DebugLog.d("getDeviceIMEI:" + e.getMessage());
        }
        return imei == null ? "" : imei;
    }

    /**
     * WLAN MAC 地址，取不到时返回 ""
     */
    @SuppressLint("HardwareIds")
    public static String getMAC(Context context) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is used; other interfaces, and wlan0 with no
                // hardware address, are skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // %02X prints a byte as two unsigned hex digits, so bytes 0x0A and 0xAB give
                    // "0A:AB" once the trailing colon is removed.
                    sb.append(String.format("%02X:", b));
                }
                // bytes is non-empty here, so there is always a final colon to drop.
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        } catch (Exception e) {
            DebugLog.d("getMAC:" + e.getMessage());
        }
        try {
            // Second source, reached only when no wlan0 address was found or the interface scan
            // threw.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                WifiInfo info = wm.getConnectionInfo();
                if (info != null && info.getMacAddress() != null) {
                    return info.getMacAddress();
                }
            }
        } catch (Exception e) {
            DebugLog.d("getMAC:" + e.getMessage());
        }
        return "";
    }

    /**
     * 设备序列号，无权限时取 Build.SERIAL
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber() {
        String serial = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // getSerial needs a phone-state permission from API 26; a SecurityException is
                // logged, and Build.SERIAL is used instead.
                serial = Build.getSerial();
            }
        } catch (Exception e) {
            DebugLog.d("getSerialNumber:" + e.getMessage());
        }
        // Empty results, Build.UNKNOWN and every result before API 26 fall back to Build.SERIAL.
        if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial)) {
            serial = Build.SERIAL;
        }
        // null or Build.UNKNOWN from either source becomes "", so getUniqueId appends nothing for
        // it.
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }

    // ---------------------------------------------------------------- 签名

    /**
     * 32 位小写 MD5
     */
    public static String MD5(String str) {
        return EncodeUtil.encodeByMD5(str);
    }

    /**
     * 公共参数签名 sig = MD5(key + timestamp)
     */
    public static String generateSign(String timestamp) {
        // Key and timestamp are joined with no separator, so the same timestamp string always
        // gives the same signature.
        return MD5(API_SIGN_KEY + timestamp);
    }

    /**
     * 用户信息参数签名，与 generateSign(timestamp) 相同
     */
    public static String generateSig(String timestamp) {
        return generateSign(timestamp);
    }

    /**
     * 请求参数签名（默认密钥）
     */
    public static String generateSign(String timestamp, String params) {
        // Signs with the class's default key; the three-argument overload takes any other key.
        return generateSign(API_SIGN_KEY, timestamp, params);
    }

    /**
     * 请求参数签名 ssig = MD5(key + timestamp + 排序拼接后的参数)
     */
    public static String generateSign(String key, String timestamp, String params) {
        // params is hashed exactly as given and nothing is sorted here, so the caller must pass
        // the already sorted and joined string the verifying side expects.
        return MD5(key + timestamp + params);
    }
}
