/*
 * Exposes page-level native calls to Weex scripts, mostly by forwarding each call to a static
 * method of EpageModule. A few methods add their own logic. getCurrentSize can reset the
 * instance's viewport width in landscape, and goToUrl posts a delayed EventBus event. The
 * loadingShow and loadingUnshow pair answer the script with a flag before driving
 * WeexLoadingManager. The callback given to alert is kept in a field, so the later
 * onActivityResult delivered to this module can hand the result back to that same script callback.
 */
package com.telvolia.weex.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.event.WxRefreshPageEvent;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.weex.bean.WxShowBean;
import com.telvolia.weex.bean.WxUnShowBean;
import com.telvolia.weex.manager.WeexLoadingManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

public class WXEpageModule extends WXModule {

    /**
     * Holds the callback from the last alert call, since each call replaces it. onActivityResult
     * uses whichever one is held at that moment, which is null if alert was never called on this
     * instance.
     */
    private JSCallback callback;

    /**
     * 获取页面宽高
     *
     * @param callback
     */
    @JSMethod
    public void getCurrentSize(JSCallback callback) {
        EpageModule.getCurrentSize(callback, mWXSDKInstance);
        Context context = SuperApplication.newInstance().getApplicationContext();
        Configuration configuration = context.getResources().getConfiguration();
        // The viewport is adjusted only off the primary version and only in landscape. The
        // delegate call above always runs before this change.
        if (!CommonUtils.isPrimaryVersion()) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The math is integer, with the multiplication done first. For example, with
                // fullWindowWidth 1920, fullWindowHeight 1080, safeWidth 0 and a 60 px status bar,
                // the width is 1920*750/1020 = 1411, since the fraction is dropped.
                mWXSDKInstance.setInstanceViewPortWidth(CommonConstants.fullWindowWidth * 750 / (CommonConstants.fullWindowHeight - CommonConstants.safeWidth - ScreenUtils.getStatusBarHeight(context)), false);
            }
        }
    }

    /**
     * 获取navi导航按钮尺寸
     *
     * @param callback
     */
    @JSMethod
    public void getNaviBtnFrame(JSCallback callback) {
        EpageModule.getNaviBtnFrame(callback);
    }

    /**
     * 隐藏系统导航栏bar
     */
    @JSMethod
    public void hideWeexNavCtlBtns() {
        DebugLog.d("隐藏navibar");
        EpageModule.hideWeexNavCtlBtns();
    }

    /**
     * 设置系统导航栏的显示状态
     *
     * @param obj
     */
    @JSMethod
    public void setSysTopBarShowStatus(String obj) {
        EpageModule.setSysTopBarShowStatus(obj);
    }

    /**
     * 跳转降级一个webview
     *
     * @param item
     */
    @JSMethod
    public void goToUrl(final String item) {
        DebugLog.d(item);
        // The event is posted 1000 ms later through the container view, so it runs on that view's
        // UI message queue. item is passed to WxRefreshPageEvent unchanged.
        mWXSDKInstance.getContainerView().postDelayed(() -> EventBus.getDefault().post(new WxRefreshPageEvent(item)), 1000);
    }

    /**
     * weex 中打开pgm路径
     *
     * @param param
     */
    @JSMethod
    public void openWeexPGM(String param) {
        EpageModule.openWeexPGM(param);
    }

    /**
     * 设置WEEX页面右上角导航条 按钮
     *
     * @param content
     */
    @JSMethod
    public void setWeexNavMoreBtns(String content) {
        DebugLog.d(content);
        EpageModule.setWeexNavMoreBtns(content);
    }

    /**
     * 打开相册 拍照 等操作
     *
     * @param type
     * @param callback
     */
    @JSMethod
    public void alert(String type, JSCallback callback) {
        this.callback = callback;
        // The instance context is tried first and the UI context second. If neither is an
        // Activity, no alert is shown, but the callback stays stored.
        Context context = mWXSDKInstance.getContext();
        Context activity = mWXSDKInstance.getUIContext();
        if (context instanceof Activity) {
            EpageModule.alert((Activity) context, type);
        } else {
            if (activity instanceof Activity) {
                EpageModule.alert((Activity) activity, type);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = mWXSDKInstance.getContext();
        Context activity = mWXSDKInstance.getUIContext();
        DebugLog.d("context:" + context);
        DebugLog.d("uiContext:" + activity);
        super.onActivityResult(requestCode, resultCode, data);
        // Hands over the callback stored by the last alert call. Results are not filtered by
        // requestCode here, so every activity result reaches the delegate.
        EpageModule.dealActivityResult(requestCode, resultCode, data, callback);
    }

    /**
     * 关闭当前程序
     */
    @JSMethod
    public void closePGM() {
        DebugLog.d("关闭当前程序");
        EpageModule.closePGM();
    }

    @JSMethod
    public void close(String url) {
        DebugLog.d(url);
        EpageModule.close(url);
    }

    /**
     * 弹窗加载窗口，显示失败
     */
    @JSMethod
    public void showLoadingFail() {
        DebugLog.d("");
        EpageModule.showLoadingFail();
    }

    /**
     * 结束菊花等待
     *
     * @param animated
     */
    @JSMethod
    public void endWeexLoadingWithAni(int animated) {
        EpageModule.endWeexLoadingWithAni(animated);
    }


    /**
     * webpage缓存
     *
     * @param item
     */
    @JSMethod
    public void perCachePages(String item) {
        DebugLog.d("urls:" + item);
        EpageModule.perCachePages(item);
    }

    @JSMethod
    public void loadingShow(String data, JSCallback callback) {
        DebugLog.d("data:" + data);
        WxShowBean wxShowBean = JsonUtils.parseData(data, WxShowBean.class);
        Map<String, Integer> cacheData = new HashMap<>();
        // A payload that parses to null answers flag 0 and shows nothing.
        if (wxShowBean == null) {
            cacheData.put("flag", 0);
            callback.invokeAndKeepAlive(cacheData);
            return;
        }
        // With an empty msg, a type that is empty or equal to "none" answers flag 0 and shows
        // nothing. For example, {"msg":"","type":"none"} gives 0, while {"msg":"","type":"bg"} or
        // any non-empty msg gives 1 and shows the loading view.
        if (TextUtils.isEmpty(wxShowBean.getMsg())) {//文案为空
            if (TextUtils.isEmpty(wxShowBean.getType())) {//不展示背景
                cacheData.put("flag", 0);
                callback.invokeAndKeepAlive(cacheData);
                return;
            }
        }
        if (TextUtils.isEmpty(wxShowBean.getMsg())) {
            if (TextUtils.equals("none", wxShowBean.getType())) {
                cacheData.put("flag", 0);
                callback.invokeAndKeepAlive(cacheData);
                return;
            }
        }
        // The flag is sent before the loading view is shown. invokeAndKeepAlive leaves the
        // callback usable for later answers.
        cacheData.put("flag", 1);
        callback.invokeAndKeepAlive(cacheData);

        WeexLoadingManager.getInstance().loadingShow(wxShowBean);
    }

    @JSMethod
    public void loadingUnshow(String data, JSCallback callback) {
        DebugLog.d("data:" + data);
        WxShowBean wxShowBean = WeexLoadingManager.getInstance().getCurrentShow();
        Map<String, Integer> jsonCallbackData = new HashMap<>();
        // The flag tells whether a loading view was current before this call: 1 if one was, 0 if
        // none was.
        jsonCallbackData.put("flag", wxShowBean == null ? 0 : 1);
        callback.invokeAndKeepAlive(jsonCallbackData);

        // The hide request is made even when nothing is showing. The parsed bean goes to
        // loadingShowHide as returned, with no null check.
        WxUnShowBean unShowBean = JsonUtils.parseData(data, WxUnShowBean.class);
        WeexLoadingManager.getInstance().loadingShowHide(unShowBean);
    }
}
