/*
 * Forwards file save, read and delete requests from Weex scripts to the static FileModule methods,
 * passing the script's callback through unchanged.
 */
package com.telvolia.weex.module;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.weexcommon.module.FileModule;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

public class WXFileModule extends WXModule {

    /**
     * 保存文件
     *
     * @param name
     * @param data
     * @param callback
     * @param id
     */
    @JSMethod
    public void saveFile(String name, String data, JSCallback callback, String id) {
        // The argument order differs between the two calls: here id comes last, while getFile
        // takes it second, and scripts must match each order.
        FileModule.saveFile(name, data, callback, id);
    }

    /**
     * 获取保存的文件
     *
     * @param data
     * @param id
     * @param callback
     */
    @JSMethod
    public void getFile(String data, String id, JSCallback callback) {
        FileModule.getFile(data, id, callback);
    }

    @JSMethod
    public void delFile(String data) {
        DebugLog.d(data);
        FileModule.delFile(data);
    }

}
