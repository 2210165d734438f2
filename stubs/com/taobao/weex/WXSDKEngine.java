// Stand-in for com.taobao.weex.WXSDKEngine (the Weex engine inside the uni-app SDK, not served by
// Maven Central): keeps the uni-app modules registered with it; com.taobao.weex.WXSDKInstance makes
// and calls them.
package com.taobao.weex;

import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends UniModule>> sModules = new HashMap<>();

    public static boolean registerModule(String moduleName, Class<? extends UniModule> moduleClass) {
        if (moduleName == null || moduleClass == null) {
            return false;
        }
        synchronized (sModules) {
            sModules.put(moduleName, moduleClass);
        }
        return true;
    }

    static Class<? extends UniModule> getModuleClass(String moduleName) {
        synchronized (sModules) {
            return sModules.get(moduleName);
        }
    }
}
