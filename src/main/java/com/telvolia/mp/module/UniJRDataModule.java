/*
 * Forwards getUinfo, getConfig, updateVinfo and passWordEncode calls from uni-app JavaScript
 * unchanged to the static JRDataModule methods of the same names. Results return through the JS
 * callback each call passes in, and the module keeps no state.
 */
package com.telvolia.mp.module;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.weexcommon.module.JRDataModule;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class UniJRDataModule extends UniModule {

    @UniJSMethod
    public void getUinfo(UniJSCallback jsCallback) {
        DebugLog.d("");
        JRDataModule.getUinfo(jsCallback);
    }

    @UniJSMethod
    public void getConfig(UniJSCallback jsCallback) {
        JRDataModule.getConfig(jsCallback);
    }


    @UniJSMethod
    public void updateVinfo(UniJSCallback jsCallback) {
        DebugLog.d("");
        JRDataModule.updateVinfo(jsCallback);
    }

    @UniJSMethod
    public void passWordEncode(String key, UniJSCallback jsCallback) {
        // The key is passed along as received, ahead of the callback.
        JRDataModule.passWordEncode(key, jsCallback);
    }
}
