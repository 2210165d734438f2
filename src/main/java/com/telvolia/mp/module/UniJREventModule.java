/*
 * Exposes native actions to uni-app JavaScript pages; most methods log their arguments and pass
 * them to static methods of JREventModule, usually with the page's Context. shareInfo and
 * parentConfirm work differently: each starts an activity for a result and stores its JS callback
 * in the one uniJSCallback field. onActivityResult then matches the request code and sends back a
 * map holding the returned "flag" string. Because both flows share that field, a second call made
 * before the first result arrives replaces the earlier callback. Both launches run only when the
 * instance context is an Activity.
 */
package com.telvolia.mp.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.mp.ui.UniAppJumpActivity;
import com.telvolia.safe.ParentVerificationActivity;
import com.telvolia.weexcommon.module.JREventModule;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class UniJREventModule extends UniModule {

    /**
     * onActivityResult tells the verification flow and the share flow apart by these two codes, so
     * they must stay distinct.
     */
    private static final int REQUEST_CODE_VERIFY = 100;  // 请求码
    private static final int REQUEST_CODE_SHARE = 101;  // 请求码
    /**
     * Holds the callback of whichever of shareInfo or parentConfirm ran last, and both result
     * branches answer through it.
     */
    private UniJSCallback uniJSCallback;

    /**
     * 退出登录
     */
    @UniJSMethod
    public void toLogout() {
        DebugLog.d("toLogout");
        JREventModule.toLogout(mWXSDKInstance.getContext());
    }

    /**
     * 暂停的时候关闭悬浮播放音频
     */
    @UniJSMethod
    public void toHidePauseFloatAudioPlay(UniJSCallback callback) {
        // Only the callback is forwarded here; no Context is passed.
        JREventModule.toHidePauseFloatAudioPlay(callback);
    }

    /**
     * 显示悬浮播放音频
     */
    @UniJSMethod
    public void toShowFloatAudioPlay(UniJSCallback callback) {
        DebugLog.d("");
        JREventModule.toShowFloatAudioPlay(callback);
    }

    /**
     * 使用悬浮播放音频播放声音
     */
    @UniJSMethod
    public void toPlayAudioUseFloatPlay(String audio, UniJSCallback callback) {
        DebugLog.d("audio:" + audio);
        JREventModule.toPlayAudioUseFloatPlay(mWXSDKInstance.getContext(), audio, callback);
    }

    /**
     * 用于打开专辑
     */
    @UniJSMethod
    public void toOpenAlbum(String albumInfo, UniJSCallback callback) {
        JREventModule.toOpenAlbum(mWXSDKInstance.getContext(), albumInfo, callback);
    }

    /**
     * 跳转登录
     */
    @UniJSMethod
    public void toLogin() {
        DebugLog.d("");
        JREventModule.toLogin(mWXSDKInstance.getContext());
    }

    /**
     * 打开网页
     */
    @UniJSMethod
    public void toWebForUrl(String url) {
        DebugLog.d(url);
        JREventModule.toWebForUrl(mWXSDKInstance.getContext(), url);
    }

    /**
     * 跳转到更新apk
     */
    @UniJSMethod
    public void toUpdateAPP() {
        JREventModule.toUpdateAPP();
    }

    /**
     * 百度统计的数据
     */
    @UniJSMethod
    public void toBaiduStatistic(String eventKey, String eventValue) {
        DebugLog.d("eventKey:" + eventKey + " ,eventValue:" + eventValue);
        JREventModule.toBaiduStatistic(mWXSDKInstance.getContext(), eventKey, eventValue);
    }

    /**
     * 跳转设置页面
     */
    @UniJSMethod
    public void toSetting(String settingInfo) {
        DebugLog.d(settingInfo);
        JREventModule.toSetting(mWXSDKInstance.getContext(), settingInfo);
    }

    /**
     * 跳转打开书籍
     */
    @UniJSMethod
    public void toOpenBook(String bookInfo, String extraInfo) {
        DebugLog.d("var1:" + bookInfo + " ,var2:" + extraInfo);
        JREventModule.toOpenBook(mWXSDKInstance.getContext(), bookInfo, extraInfo);
    }

    /**
     * 分享。
     *
     * @param shareInfo 分享信息
     */
    @UniJSMethod
    public void shareInfo(String shareInfo, UniJSCallback uniJSCallback) {
        DebugLog.d("分享信息 info:" + shareInfo);
        // Stored before launching so onActivityResult can answer this call; it overwrites any
        // callback still waiting on parentConfirm.
        this.uniJSCallback = uniJSCallback;
        Context context = mWXSDKInstance.getContext();
        Intent intent = new Intent(context, UniAppJumpActivity.class);
        // UniAppJumpActivity reads this key, and a non-empty value makes it run a share instead of
        // opening a mini program.
        intent.putExtra("uniShareInfo", shareInfo);  // 分享信息
        // A result can only be requested from an Activity; with any other Context nothing starts
        // and the stored callback is never invoked.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SHARE);
        }
    }


    /**
     * 截屏分享
     */
    @UniJSMethod
    public void shareScreen(String screenInfo, UniJSCallback callback) {
        DebugLog.d("截屏分享 screenInfo:" + screenInfo);
        JREventModule.shareScreen(mWXSDKInstance.getContext(), screenInfo, callback);
    }

    /**
     * 跳转到更多书籍。
     */
    @UniJSMethod
    public void toMoreBook(String moreInfo) {
        DebugLog.d("var:" + moreInfo);
        JREventModule.toMoreBook(mWXSDKInstance.getContext(), moreInfo);
    }

    /**
     * 获取书籍缓存情况
     */
    @UniJSMethod(uiThread = false)
    public void getBkCacheStatus(long bookId, UniJSCallback callback) {
        // Declared with uiThread = false, so it does not run on the UI thread; only the id and
        // callback are forwarded, without a Context.
        DebugLog.d("bookId:" + bookId);
        JREventModule.getBkCacheStatus(bookId, callback);
    }


    /**
     * 下载书籍并打开。
     */
    @UniJSMethod(uiThread = false)
    public void downAndOpenBook(String bookInfo, UniJSCallback callback) {
        // Also runs off the UI thread (uiThread = false), though it still hands the instance
        // Context along.
        JREventModule.downAndOpenBook(mWXSDKInstance.getContext(), bookInfo, callback);
    }

    /**
     * 个人主页接口
     */
    @UniJSMethod
    public void toUserSpace(long userId) {
        JREventModule.toUserSpace(mWXSDKInstance.getContext(), userId);
    }

    /**
     * 单独的筛选结果页。
     *
     * @param data   page data map
     * @param filter 筛选类型   filter
     */
    @UniJSMethod
    public void toOpenFilterResults(String data, String filter, UniJSCallback callback) {
        DebugLog.d("data:" + data);
        JREventModule.toOpenFilterResults(mWXSDKInstance.getContext(), data, filter, callback);
    }

    /**
     * 在应用外打开网址
     */
    @UniJSMethod
    public void outAppWebForUrl(String url) {
        JREventModule.outAppWebForUrl(mWXSDKInstance.getContext(), url);
    }

    /**
     * 跳转家长验证页面
     *
     * @param verifyType 验证类别。
     */
    @UniJSMethod
    public void parentConfirm(String verifyType, UniJSCallback callback) {
        DebugLog.d("verifyType:" + verifyType);
        // This is the field shareInfo also writes, so whichever of the two calls came last
        // receives the next result.
        this.uniJSCallback = callback;
        Context context = mWXSDKInstance.getContext();
        Intent intent = new Intent(context, ParentVerificationActivity.class);
        // ParentVerificationActivity is expected to return a "flag" extra, which onActivityResult
        // reads.
        intent.putExtra("verifyType", verifyType);  // 家长验证类型。
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_VERIFY);
        }
    }

    /**
     * 跳转页面回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply is sent only for RESULT_OK with non-null data; a cancelled or empty result
        // leaves the JS side unanswered.
        if (requestCode == REQUEST_CODE_VERIFY && resultCode == Activity.RESULT_OK && data != null) {
            String flag = data.getStringExtra("flag");  // 1: 同意跳转, 0: 取消跳转
            DebugLog.d("flag:" + flag);
            Map<String, Object> result = new HashMap<>();
            result.put("flag", flag);
            if (uniJSCallback != null) {
                // invokeAndKeepAlive leaves the JS callback usable, so the same callback can be
                // answered again by a later result.
                uniJSCallback.invokeAndKeepAlive(result);
            }
        }
        // This is a separate if rather than else-if, but the codes differ, so at most one branch
        // runs; for example, code 101 with flag "1" sends {flag: "1"} to the stored callback.
        if (requestCode == REQUEST_CODE_SHARE && resultCode == Activity.RESULT_OK && data != null) {
            DebugLog.d("UniAppJumpActivity");
            String flag = data.getStringExtra("flag");  // 1: 分享成功, 0: 分享失败
            DebugLog.d("flag:" + flag);
            Map<String, Object> result = new HashMap<>();
            result.put("flag", flag);
            if (uniJSCallback != null) {
                uniJSCallback.invokeAndKeepAlive(result);
            }
        }
    }

    /**
     * 跳转个人信息页面
     */
    @UniJSMethod
    public void toUserInfoPage() {
        JREventModule.toUserInfoPage(mWXSDKInstance.getContext());
    }

    /**
     * 跳转栏目
     */
    @UniJSMethod
    public void jumpToChannel(String channelInfo, UniJSCallback callback) {
        JREventModule.jumpToChannel(mWXSDKInstance.getContext(), channelInfo, callback);
    }
}
