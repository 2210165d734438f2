/*
 * Logs the device maker and returns the shared PushProxy, which wraps the new BDPushImpl only on
 * the first call.
 */
package com.telvolia.push;

import android.os.Build;

import com.telvolia.corelib.util.DebugLog;

/**
 * Push proxy factory
 */
public class PushProxyFactory {

    public static PushProxy getProxy() {
        DebugLog.d("设备厂商型号：" + Build.MANUFACTURER);
        PushInter push = new BDPushImpl();
        return PushProxy.getInstance(push);
    }
}
