/*
 * Exposes page, navigation and loading operations to uni-app JavaScript, mostly by forwarding each
 * @UniJSMethod call unchanged to the static EpageModule helpers. The one stateful exchange is
 * alert, which stores the JS callback in the callback field and shows the dialog on an Activity.
 * onActivityResult later hands the result and that stored callback to
 * EpageModule.dealActivityResult. The field keeps only the latest callback, so a second alert
 * before the first result replaces it.
 */
package com.telvolia.mp.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.weex.module.EpageModule;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class UniEpageModule extends UniModule {

    /**
     * Set only by alert and read only in onActivityResult; it is null until alert has run.
     */
    private UniJSCallback callback;

    /**
     * 获取相关手机参数
     */
    @UniJSMethod
    public void getCurrentSize(UniJSCallback callback) {
        // The JS callback is passed through untouched; this module never invokes it itself.
        EpageModule.getCurrentSize(callback);
    }


    /**
     * 获取导航栏自定义按钮位置
     */
    @UniJSMethod
    public void getNaviBtnFrame(UniJSCallback callback) {
        EpageModule.getNaviBtnFrame(callback);
    }

    /**
     * 隐藏weex自定义的topnavibar
     */
    @UniJSMethod
    public void hideWeexNavCtlBtns() {
        DebugLog.d("隐藏navibar");
        EpageModule.hideWeexNavCtlBtns();
    }

    /**
     * 顶部导航栏设置
     */

    @UniJSMethod
    public void setSysTopBarShowStatus(String params) {
        EpageModule.setSysTopBarShowStatus(params);
    }


    /**
     * 仅打印日志
     */
    @UniJSMethod
    public void goToUrl(String appId) {
        DebugLog.d(appId);
    }


    /**
     * @param forcedAllScreen 强制小程序（原生app）全屏显示
     */
    @UniJSMethod
    public void openWeexPGM(String forcedAllScreen) {
        DebugLog.d("");
        // The flag is forwarded as the string received, with no parsing here.
        EpageModule.openWeexPGM(forcedAllScreen);
    }


    /**
     * 顶部导航更多弹出框
     */
    @UniJSMethod
    public void setWeexNavMoreBtns(String str) {
        DebugLog.d(str);
        EpageModule.setWeexNavMoreBtns(str);
    }

    /**
     * 弹出提示框，结果在onActivityResult中回调
     */
    @UniJSMethod(uiThread = true)

    public void alert(String jsCallbackToken, UniJSCallback callback) {
        // Saved before the dialog opens so that onActivityResult can deliver the result to it.
        this.callback = callback;


        Context context = mWXSDKInstance.getContext();
        Context uiContext = mWXSDKInstance.getUIContext();

        DebugLog.d("context:" + context);
        DebugLog.d("uiContext:" + uiContext);

        // The instance context is tried first, and the UI context only if the first is not an
        // Activity. If neither is one, no dialog opens and the saved callback gets no result.
        if (context instanceof Activity) {
            EpageModule.alert((Activity) context, jsCallbackToken);
        } else {
            if (uiContext instanceof Activity) {
                EpageModule.alert((Activity) uiContext, jsCallbackToken);
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = mWXSDKInstance.getContext();
        Context uiContext = mWXSDKInstance.getUIContext();

        DebugLog.d("context:" + context);
        DebugLog.d("uiContext:" + uiContext);
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to dealActivityResult, whatever the requestCode. The callback may be
        // null if alert never ran on this module.
        EpageModule.dealActivityResult(requestCode, resultCode, data, callback);
    }


    /**
     * 关闭当前程序
     */
    @UniJSMethod
    public void closePGM() {
        DebugLog.d("关闭当前程序");
        EpageModule.closePGM();
    }

    /**
     * 关闭weex容器
     */

    @UniJSMethod
    public void close(String cb) {
        DebugLog.d(cb);
        EpageModule.close(cb);
    }


    /**
     * 显示失败
     */
    @UniJSMethod
    public void showLoadingFail() {
        EpageModule.showLoadingFail();
    }


    /**
     * 停止加载
     */
    @UniJSMethod
    public void endWeexLoadingWithAni(int duration) {
        EpageModule.endWeexLoadingWithAni(duration);
    }


    /**
     * 缓存weex信息
     */
    @UniJSMethod
    public void perCachePages(String pages) {
        EpageModule.perCachePages(pages);
    }

}
