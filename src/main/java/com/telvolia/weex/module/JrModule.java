/*
 * Lets modules answer either the Apache Weex runtime or the uni-app runtime. Callbacks and
 * instances arrive as generic values and are dispatched by their runtime class.
 */
package com.telvolia.weex.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telvolia.safe.ParentVerificationActivity;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.bridge.JSCallback;

public class JrModule {

    /**
     * Anything that is neither a JSCallback nor a UniJSCallback, null included, is ignored without
     * error. The keep-alive form lets the script callback be called again later.
     */
    public static <T> void invokeAndKeepAlive(Object data, T callback) {
        if (callback instanceof JSCallback) {
            ((JSCallback) callback).invokeAndKeepAlive(data);
        } else if (callback instanceof UniJSCallback) {
            ((UniJSCallback) callback).invokeAndKeepAlive(data);
        }
    }

    /**
     * One-shot counterpart of invokeAndKeepAlive, with the same dispatch and the same silent
     * ignore.
     */
    public static <T> void invoke(Object data, T callback) {
        if (callback instanceof JSCallback) {
            ((JSCallback) callback).invoke(data);
        } else if (callback instanceof UniJSCallback) {
            ((UniJSCallback) callback).invoke(data);
        }
    }

    /**
     * Two separate checks cover the org.apache.weex and com.taobao.weex instance classes; any
     * other object gets no event.
     */
    public static <T> void fireGlobalEventCallback(String eventName, Map<String, Object> params, T callback) {
        if (callback instanceof WXSDKInstance) {
            ((WXSDKInstance) callback).fireGlobalEventCallback(eventName, params);
        }
        if (callback instanceof com.taobao.weex.WXSDKInstance) {
            ((com.taobao.weex.WXSDKInstance) callback).fireGlobalEventCallback(eventName, params);
        }
    }

    //启动家长验证页面
    public static void startParentVerification(int requestCode, Context activity, String verifyKey) {
        Intent intent = new Intent(activity, ParentVerificationActivity.class);
        intent.putExtra("verifyType", verifyKey);
        // The verification page starts only when the context is an Activity. The key travels as
        // the verifyType extra, and the result returns under requestCode.
        if (activity instanceof Activity) {
            ((Activity) activity).startActivityForResult(intent, requestCode);
        }
    }

}
