/*
 * Logs connectivity events from ConnectivityManager through DebugLog and takes no other action.
 * Each callback writes only a debug line. onCapabilitiesChanged also names the transport, but only
 * for validated networks.
 */
package com.telvolia.net;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.telvolia.corelib.util.DebugLog;

public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

    /**
     * 网络可用的回调
     */
    @Override
    public void onAvailable(Network network) {
        DebugLog.d("网络已连接");
    }

    /**
     * 网络即将断开的回调
     */
    @Override
    public void onLosing(Network network, int maxMsToLive) {
        // maxMsToLive is the platform's estimate, in milliseconds, of how long the network will
        // last before it is lost.
        DebugLog.d("maxMsToLive:"+maxMsToLive);
    }

    @Override
    public void onLost(Network network) {
        DebugLog.d("网络已断开");
    }

    /**
     * 网络不可用的回调
     */
    @Override
    public void onUnavailable() {
        DebugLog.d("");
    }

    /**
     * 当建立网络连接时，回调连接的属性
     */
    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // Networks without NET_CAPABILITY_VALIDATED are skipped, so a link with no confirmed
        // internet access logs nothing here.
        if(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            // Wi-Fi is tested before cellular, so a network that reports both transports is logged
            // as Wi-Fi.
            if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
                DebugLog.d("onCapabilitiesChanged: 网络类型为wifi");
            }else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
                DebugLog.d("onCapabilitiesChanged: 蜂窝网络");
            }else{
                DebugLog.d("onCapabilitiesChanged: 其他网络");
            }

        }
    }

    /**
     * 在网络链接信息改变的时候会调用的方法，这里的链接信息
     * 不是指客户端的联网状态的改变，具体你可以参考LinkProperties
     * 这个类，这个类里面保存有，当前网络设备的，比如IP，端口，还有路由等等。
     */
    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        DebugLog.d("");
    }
}
