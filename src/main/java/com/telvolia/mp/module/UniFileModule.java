/*
 * Bridges save, read and delete calls from uni-app JavaScript to the static FileModule helpers,
 * passing arguments through unchanged. Save and read answer through the JS callback. Delete takes
 * none, so JavaScript gets no result for it.
 */
package com.telvolia.mp.module;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.weexcommon.module.FileModule;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class UniFileModule extends UniModule {


    /**
     * 存储文件
     */
    @UniJSMethod
    public void saveFile(String key, String data, UniJSCallback jsCallback, String filename) {
        // Arguments keep the JS call order, with the callback third and filename last.
        FileModule.saveFile(key, data, jsCallback, filename);
    }


    /**
     * 读取文件
     */

    @UniJSMethod
    public void getFile(String filename, String fileKey, UniJSCallback jsCallback) {
        FileModule.getFile(filename, fileKey, jsCallback);
    }


    /**
     * 删除文件
     */
    @UniJSMethod
    public void delFile(String filename) {
        DebugLog.d(filename);
        FileModule.delFile(filename);
    }

}
