/*
 * Opens a mini-program screen from Weex: the JSON payload is parsed into an MpResource, passed as
 * the "mpResource" extra to UniAppJumpActivity, and the caller is then answered with flag 1.
 */
package com.telvolia.weexcommon.module;

import android.content.Context;
import android.content.Intent;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.mp.resource.MpResource;
import com.telvolia.mp.ui.UniAppJumpActivity;
import com.telvolia.weex.module.JrModule;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
public class OpenMpModule extends JrModule {

    /**
     * 打开小程序
     *
     * @param data         传入参数
     * @param mWXSDKInstance 回调Weex载体
     */
    public static <T> void openApp(Context context, String data, T mWXSDKInstance) {
        DebugLog.d("str:" + data);
        MpResource mpResource = JsonUtils.parseData(data, MpResource.class);
        Intent intent = new Intent(context, UniAppJumpActivity.class);
        intent.putExtra("mpResource", mpResource);
        context.startActivity(intent);

        Map<String, Object> map = new HashMap<>();
        // Flag 1 is sent as soon as startActivity returns, so it only means the launch was
        // requested, not that the mini-program opened.
        map.put("flag", 1);
        invokeAndKeepAlive(map, mWXSDKInstance);
    }
}
