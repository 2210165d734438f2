/*
 * Lets Weex JavaScript pages trigger native app actions such as login, logout, audio playback,
 * sharing, book downloads, payment-free navigation and statistics. Most methods pass their
 * arguments straight to the static helpers in JREventModule, usually adding the Android Context of
 * the Weex instance that hosts the calling page. The last three methods do their own work instead:
 * they parse a JSON argument and build the reply themselves. The two teacher-page methods share
 * one rule, which maps a page name and the user's role to a flag sent back through the callback.
 */
package com.telvolia.weex.module;

import android.text.TextUtils;

import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.util.UIHelper;
import com.telvolia.weexcommon.module.JREventModule;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 由各种小功能组成
 */
public class WXJREventModule extends WXModule {

    @JSMethod
    //退出登录
    public void toLogout() {
        DebugLog.d("toLogout");
        // mWXSDKInstance is the Weex instance inherited from WXModule, so navigation starts from
        // the Context of the page that made the call.
        JREventModule.toLogout(mWXSDKInstance.getContext());
    }

    @JSMethod
    //隐藏悬浮音频
    public void toHidePauseFloatAudioPlay(JSCallback cb) {

        // Unlike most methods here, no Context is passed, so the helper works only through the
        // callback.
        JREventModule.toHidePauseFloatAudioPlay(cb);
    }

    @JSMethod
    //显示悬浮音频
    public void toShowFloatAudioPlay(JSCallback cb) {
        DebugLog.d("");
        JREventModule.toShowFloatAudioPlay(cb);
    }

    @JSMethod
    //播放悬浮音频
    public void toPlayAudioUseFloatPlay(String audio, JSCallback cb) {
        DebugLog.d("audio:" + audio);
        JREventModule.toPlayAudioUseFloatPlay(mWXSDKInstance.getContext(), audio, cb);
    }

    @JSMethod
    //打开相册
    public void toOpenAlbum(String albumInfo, JSCallback cb) {
        JREventModule.toOpenAlbum(mWXSDKInstance.getContext(), albumInfo, cb);
    }

    @JSMethod
    //打开登录界面
    public void toLogin() {
        DebugLog.d("");
        JREventModule.toLogin(mWXSDKInstance.getContext());
    }

    @JSMethod
    //打开H5页面
    public void toWebForUrl(String url) {
        DebugLog.d(url);
        JREventModule.toWebForUrl(mWXSDKInstance.getContext(), url);

    }

    @JSMethod
    //检测升级
    public void toUpdateAPP() {
        // Takes no Context and reports nothing back to the page.
        JREventModule.toUpdateAPP();
    }

    @JSMethod
    //向百度统计发送数据
    public void toBaiduStatistic(String eventKey, String eventValue) {
        DebugLog.d("eventKey:"+eventKey+" ,eventValue:"+eventValue);
        JREventModule.toBaiduStatistic(mWXSDKInstance.getContext(), eventKey, eventValue);
    }

    @JSMethod
    // 设置
    public void toSetting(String shouldUpdate) {
        DebugLog.d(shouldUpdate) ;
        JREventModule.toSetting(mWXSDKInstance.getContext(), shouldUpdate);
    }

    @JSMethod
    // 打开书籍
    public void toOpenBook(String bookArg, String extraArg) {
        DebugLog.d("var1:"+bookArg+" ,var2:"+extraArg);
        JREventModule.toOpenBook(mWXSDKInstance.getContext(), bookArg, extraArg);
    }

    @JSMethod
    // 单个项目分享
    public void shareInfo(String info, JSCallback callback) {
        DebugLog.d("分享信息 info:"+info);
        JREventModule.shareInfo(mWXSDKInstance.getContext(), info, callback);
    }

    @JSMethod
    //截屏分享
    public void shareScreen(String info, JSCallback callback) {
        DebugLog.d("截屏分享 screenInfo:"+info);
        JREventModule.shareScreen(mWXSDKInstance.getContext(), info, callback);
    }

    @JSMethod
    //跳转界面
    public void toMoreBook(String jumpInfo) {
        DebugLog.d("var:"+jumpInfo);
        JREventModule.toMoreBook(mWXSDKInstance.getContext(), jumpInfo);
    }

    /**
     * With uiThread = false, Weex runs this on a background thread, so the helper and the callback
     * must not touch views directly.
     */
    @JSMethod(uiThread = false)
    //获取书籍下载缓存状态
    public void getBkCacheStatus(long bookId, JSCallback cb) {
        DebugLog.d("bookId:"+bookId);
        JREventModule.getBkCacheStatus(bookId, cb) ;
    }

    @JSMethod(uiThread = false)
    //删除缓存
    public void removeBookCache(String resId, JSCallback callback) {
        // Also runs off the UI thread; the resource id is passed as a string, while
        // getBkCacheStatus takes a numeric book id.
        JREventModule.removeBookCache(resId, callback);
    }

    @JSMethod(uiThread = false)
    //下载并打开书籍
    public void downAndOpenBook(String type, JSCallback callback) {
        // Also runs off the UI thread, but it still passes the page Context to the helper.
        JREventModule.downAndOpenBook(mWXSDKInstance.getContext(), type, callback);
    }

    @JSMethod
    public void toUserSpace(long userId) {
        JREventModule.toUserSpace(mWXSDKInstance.getContext(), userId);
    }

    @JSMethod
    //打开筛选结果
    public void toOpenFilterResults(String typeId, String filter, JSCallback callback) {
        DebugLog.d("data:"+typeId);
        JREventModule.toOpenFilterResults(mWXSDKInstance.getContext(), typeId, filter, callback);
    }

    @JSMethod
    public void outAppWebForUrl(String url) {
        JREventModule.outAppWebForUrl(mWXSDKInstance.getContext(), url);
    }

    //家长校验
    @JSMethod
    public void parentConfirm(String verifyType, JSCallback callback) {
        DebugLog.d("verifyType:"+verifyType);
        // No Context is passed here either; the result reaches the page only through the callback.
        JREventModule.parentConfirm(verifyType,callback);
    }

    //跳转个人信息界面
    @JSMethod
    public void toUserInfoPage() {
        JREventModule.toUserInfoPage(mWXSDKInstance.getContext());
    }

    //跳转到频道界面
    @JSMethod
    public void jumpToChannel(String type, JSCallback cb){
        JREventModule.jumpToChannel(mWXSDKInstance.getContext(), type, cb) ;
    }

    //版权保护中 点击查看详情
    @JSMethod
    public void copyrightShowString(String p, JSCallback cb) {
        // The argument must be a JSON object string; optString gives an empty string for a missing
        // "msg" or "btn" key.
        try {
            JSONObject obj = new JSONObject(p) ;
            String msg = obj.optString("msg") ;
            String btn = obj.optString("btn") ;
            JREventModule.copyrightShowString(mWXSDKInstance.getContext(), msg, btn, cb) ;
        } catch (JSONException e) {
            // If the JSON is malformed, the stack trace is only printed and cb is never called, so
            // the page gets no reply.
            e.printStackTrace();
        }
    }

    @JSMethod
    public void hasTeachersPage(String p, JSCallback cb) {
        try {
            // Only reports whether the page may be shown and never navigates. For example,
            // "teacherCenter" gives flag 1 only when the role is 3, "teacherPushBooks" always
            // gives 1, and any other name gives 0.
            String pageName = new JSONObject(p).optString("pageName") ;
            Map<String, Object> map = new HashMap<>() ;
            if (TextUtils.equals(pageName, "teacherCenter")) {
                //教师中心界面
                int role = UserManager.newInstance().getUserRole() ;
                map.put("flag", (role == 3) ? 1 : 0) ;
            } else if (TextUtils.equals(pageName, "teacherPushBooks")) {
                //教师推荐
                map.put("flag", 1) ;
            } else {
                map.put("flag", 0) ;
            }
            // invokeAndKeepAlive keeps the callback usable after this reply, so the page can use
            // the same callback again.
            cb.invokeAndKeepAlive(map);
        } catch (JSONException e) {
            // As above, invalid JSON leaves the callback uncalled.
            e.printStackTrace();
        }
    }

    @JSMethod
    public void toTeachersPage(String p, JSCallback cb) {
        try {
            // Uses the same page-name and role rule as hasTeachersPage, but it also opens the
            // matching screen before replying.
            String pageName = new JSONObject(p).optString("pageName") ;
            Map<String, Object> map = new HashMap<>() ;
            if (TextUtils.equals(pageName, "teacherCenter")) {
                //教师中心界面
                int role = UserManager.newInstance().getUserRole() ;
                map.put("flag", (role == 3) ? 1 : 0) ;
                // When the role is not 3, the reply is flag 0 and no screen opens.
                if (role == 3) {
                    UIHelper.showTeacherActivity(mWXSDKInstance.getContext());
                }
            } else if (TextUtils.equals(pageName, "teacherPushBooks")) {
                //教师推荐
                UIHelper.showRecommend(mWXSDKInstance.getContext(), false);
                // The recommendation screen opens with false as its second argument, whatever the
                // user's role.
                map.put("flag", 1) ;
            } else {
                map.put("flag", 0) ;
            }
            // The reply is sent after any screen has been launched.
            cb.invokeAndKeepAlive(map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
