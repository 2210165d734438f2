/*
 * Lets uni-app JavaScript open another app: the JSON parameter string and callback are logged,
 * then passed with the page Context to OpenMpModule.openApp.
 */
package com.telvolia.mp.module;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.weexcommon.module.OpenMpModule;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class UniMpModule extends UniModule {

    /**
     * 通用打开app
     *
     * @param str json 参数
     */
    @UniJSMethod
    public void openApp(String str, UniJSCallback callback) {
        DebugLog.d("str: " + str);
        OpenMpModule.openApp(mWXSDKInstance.getContext(), str, callback);
    }

}
