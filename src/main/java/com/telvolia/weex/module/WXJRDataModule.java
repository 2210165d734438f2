/*
 * Forwards user info, config, version update and password encoding requests from Weex scripts to
 * the static JRDataModule methods, passing each script callback through unchanged.
 */
package com.telvolia.weex.module;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.weexcommon.module.JRDataModule;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

public class WXJRDataModule extends WXModule {

    @JSMethod
    public void getUinfo(JSCallback callback) {
        DebugLog.d("");
        JRDataModule.getUinfo(callback);
    }

    @JSMethod
    public void getConfig(JSCallback callback) {
        JRDataModule.getConfig(callback);
    }

    @JSMethod
    public void updateVinfo(JSCallback callback) {
        JRDataModule.updateVinfo(callback);
    }

    @JSMethod
    public void passWordEncode(String psw, JSCallback callback) {
        // The password string goes to JRDataModule unchanged; the encoding is done there.
        JRDataModule.passWordEncode(psw, callback);
    }

}
