/*
 * Reports network state through ConnectivityManager, fetched from the application context. A null
 * context gives false. isConnected only asks whether the active network is connected. isAvailable
 * uses the capability check on API 23 and up, and otherwise falls back to the older NetworkInfo
 * test.
 */
package com.telvolia.corelib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 网络状态
 */
public class NetWorkUtil {

    private NetWorkUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 是否有已连接的网络
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = getManager(context);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 网络是否可用（已连接且可访问外网）
     */
    public static boolean isAvailable(Context context) {
        ConnectivityManager cm = getManager(context);
        if (cm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
            if (capabilities != null) {
                // The INTERNET capability says the network is meant to reach the internet. It does
                // not mean that access was validated.
                return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        }
        // This is reached on older versions, or when there is no active network or its
        // capabilities cannot be read.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }

    private static ConnectivityManager getManager(Context context) {
        if (context == null) {
            return null;
        }
        // The service is looked up from the application context, so the result does not depend on
        // an Activity's context.
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
