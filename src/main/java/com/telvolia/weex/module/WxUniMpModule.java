/*
 * Lets Weex pages open an external mini-program by passing the JSON app info and callback to
 * OpenMpModule.
 */
package com.telvolia.weex.module;

import com.telvolia.weexcommon.module.OpenMpModule;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

public class WxUniMpModule extends WXModule {

    @JSMethod
    public void openApp(String appInfo, JSCallback callback) {
        OpenMpModule.openApp(mWXSDKInstance.getContext(), appInfo, callback);
    }
}
