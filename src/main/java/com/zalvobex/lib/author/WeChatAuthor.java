/*
 * Runs WeChat login in three steps. startAuthor subscribes to WeChatCodeObserver and sends a
 * SendAuth request. onSuccess receives the code and exchanges it for a token. requestUserInfo adds
 * the nickname and reports success. Every failure goes through failed, and both outcomes reach the
 * AuthorCallback stored by startAuthor. The subscription is removed once a code or failure
 * arrives, when sending fails, and in release.
 */
package com.zalvobex.lib.author;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zalvobex.lib.Constants;
import com.zalvobex.lib.callback.AuthorCallback;
import com.zalvobex.lib.net.Http;
import com.zalvobex.lib.net.SimpleCallback;
import com.zalvobex.lib.utils.LogUtils;
import com.zalvobex.lib.wechat.WeChatCodeCallback;
import com.zalvobex.lib.wechat.WeChatCodeObserver;
import com.zalvobex.lib.wechat.WeChatToken;
import com.zalvobex.lib.wechat.WeChatUserInfo;
import com.telvolia.util.NetConstants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权登录：发 SendAuth 请求，WeChatEntryActivity 经 WeChatCodeObserver 送回 code，
 * 再用 code 换 access_token、openid 和昵称。结果在网络线程回调。
 */
public class WeChatAuthor implements Author, WeChatCodeCallback {
    /**
     * Base of WeChat's sns API, passed through NetConstants.host before use; the two requests use
     * the relative paths oauth2/access_token and userinfo.
     */
    private static final String WX_API = "https://api.weixin.qq.com/sns/";

    /**
     * 微信未安装或请求没有发出
     */
    public static final int ERROR_NOT_SENT = -1;
    /**
     * 微信没有返回 code（拒绝或取消）
     */
    public static final int ERROR_NO_CODE = -2;

    private AuthorCallback mCallback;
    private IWXAPI api;

    public WeChatAuthor(Activity activity) {
        // Built on the application context, so the API object does not hold the activity; the
        // appId is registered before any request is sent.
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), Constants.WX_APP_ID, true);
        api.registerApp(Constants.WX_APP_ID);
    }

    @Override
    public void startAuthor(AuthorCallback callback) {
        LogUtils.d("WECHAT");
        // Stored before any check, so even the not-installed failure reaches the caller.
        this.mCallback = callback;
        if (!api.isWXAppInstalled()) {
            LogUtils.d("WECHAT not installed");
            failed(ERROR_NOT_SENT, "微信未安装");
            return;
        }
        // Subscribing before sendReq means a code delivered through WeChatEntryActivity cannot
        // arrive unheard. If sending fails, the subscription is undone right away.
        WeChatCodeObserver.getInstance().addObserver(this);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state is "author" followed by the current epoch milliseconds, so each request carries a
        // different value.
        req.state = "author" + System.currentTimeMillis();
        if (!api.sendReq(req)) {
            WeChatCodeObserver.getInstance().deleteObserver(this);
            failed(ERROR_NOT_SENT, "微信授权请求发送失败");
        }
    }

    @Override
    public void onSuccess(String code) {
        // Unsubscribing first keeps a second delivery for this request from starting another
        // exchange.
        WeChatCodeObserver.getInstance().deleteObserver(this);
        LogUtils.d("code:" + code);
        new Http.Builder()
                .baseUrl(NetConstants.host(WX_API))
                .url("oauth2/access_token")
                .addParams("appid", Constants.WX_APP_ID)
                .addParams("secret", Constants.WX_APP_SECRET)
                .addParams("code", code)
                .addParams("grant_type", "authorization_code")
                .build()
                .get(new SimpleCallback<WeChatToken>() {
                    @Override
                    public Class<WeChatToken> getType() {
                        return WeChatToken.class;
                    }

                    @Override
                    public void onSuccess(WeChatToken token) {
                        // A reply without an openid counts as a failure and passes on the reply's
                        // errcode and errmsg. A null token reports ERROR_NO_CODE and "empty
                        // token".
                        if (token == null || TextUtils.isEmpty(token.getOpenid())) {
                            failed(token == null ? ERROR_NO_CODE : token.getErrcode(),
                                    token == null ? "empty token" : token.getErrmsg());
                            return;
                        }
                        // Only a token with an openid reaches the user-info step.
                        requestUserInfo(token);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        failed(code, error);
                    }
                });
    }

    /**
     * 取昵称；取不到时仍以 openid、token 报成功，昵称为空
     */
    private void requestUserInfo(WeChatToken token) {
        // Built before the request so that both the success and failure branches below can report
        // it.
        final AuthorInfo info = new AuthorInfo();
        info.setPlatName("Wechat");
        info.setOpenId(token.getOpenid());
        info.setToken(token.getAccessToken());
        new Http.Builder()
                .baseUrl(NetConstants.host(WX_API))
                .url("userinfo")
                .addParams("access_token", token.getAccessToken())
                .addParams("openid", token.getOpenid())
                .build()
                .get(new SimpleCallback<WeChatUserInfo>() {
                    @Override
                    public Class<WeChatUserInfo> getType() {
                        return WeChatUserInfo.class;
                    }

                    @Override
                    public void onSuccess(WeChatUserInfo userInfo) {
                        if (userInfo != null) {
                            // If userInfo is null, nickname stays null and login still succeeds.
                            info.setNickname(userInfo.getNickname());
                        }
                        success(info);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        // The code and error are dropped here; the caller sees a failed nickname
                        // lookup only as a null nickname.
                        success(info);
                    }
                });
    }

    @Override
    public void onFailed() {
        // Reached when WeChat returns no code; the subscription is removed so the observer no
        // longer references this instance.
        WeChatCodeObserver.getInstance().deleteObserver(this);
        failed(ERROR_NO_CODE, "微信授权失败");
    }

    private void success(AuthorInfo info) {
        LogUtils.d("WECHAT authorInfo:" + info);
        // mCallback is null after release, so replies that arrive after the activity is destroyed
        // go nowhere.
        if (mCallback != null)
            mCallback.authorSuccess(info);
    }

    private void failed(int code, String error) {
        if (mCallback != null)
            mCallback.authorFailed(code, error);
    }

    /**
     * 微信的结果经 WeChatEntryActivity 送达，不走 onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void release() {
        WeChatCodeObserver.getInstance().deleteObserver(this);
        mCallback = null;
    }
}
