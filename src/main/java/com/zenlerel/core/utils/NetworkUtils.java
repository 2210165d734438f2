/*
 * Static check for a connected active network through ConnectivityManager. A null service or no
 * active network yields false, and so does a network that is only connecting, since isConnected
 * must be true.
 */
package com.zenlerel.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * 当前是否有可用（已连接）的网络
     */
    public static boolean isNetworkAvaliable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
