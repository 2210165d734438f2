/*
 * Runs the kids' login screen's network steps and reports each outcome to the attached
 * PrimaryLoginIView. Password login, the follow-up backend login and cancelling a pending
 * unregistration all send failures to view.loginFailed. QR login first fetches a token with
 * getQrCodeToken, then polls queryQrCodeLoginResult, which stores the scanned account in
 * UserManager before the caller's callback runs. Every callback reads getView() again and skips
 * the update when it is null, since a response can arrive after the screen has gone.
 */
package com.telvolia.primary.account;

import android.content.Context;
import android.text.TextUtils;

import com.fennolor.accountsdk.net.Protocol;
import com.fennolor.accountsdk.net.account.CancelUnregisterProtocol;
import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SampleRequestCallback;
import com.telvolia.api.interf.SimpleRequestCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.primary.bean.QrCodeLoginBean;

import org.json.JSONObject;

/**
 * 低幼版登录页的 Presenter：账号密码登录、扫码登录（取二维码token、轮询扫码结果）、取消注销和登录爱读家后台
 */
public class PrimaryLoginPresenter extends BasePresenter<PrimaryLoginIView> {

    /**
     * 获取扫码登录用的二维码token，成功后交给页面生成二维码
     */
    public void getQrCodeToken() {
        // The request targets the account server's URL prefix from Protocol and carries the shared
        // account parameters from HttpUtils.
        ViseHttp.POST("qrcode/login/token")
                .baseUrl(Protocol.getUrlPrefix())
                .addParams(HttpUtils.getAccountCommonParams())
                .setLocalCache(false)
                .request(new SimpleRequestCallback(new CommonCallback<JRResponseData>() {
                    @Override
                    public void onSuccess(JRResponseData data) {
                        PrimaryLoginIView view = getView();
                        if (view == null) {
                            return;
                        }
                        // The token is read from retMap when it is present, otherwise from
                        // retinfo; a null response leaves obj null.
                        JSONObject obj = data == null ? null : (data.getRetMap() != null ? data.getRetMap() : data.getRetinfo());
                        // optString gives an empty string when the key is absent, so a missing
                        // token, an empty token and a null response all end in loadQrCodeFailed.
                        String token = obj == null ? "" : obj.optString("token");
                        if (TextUtils.isEmpty(token)) {
                            view.loadQrCodeFailed();
                        } else {
                            view.showQrCode(token);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The error code and message are only logged; the view just learns that
                        // the QR code failed to load.
                        DebugLog.d("code:" + code + ",msg:" + msg);
                        PrimaryLoginIView view = getView();
                        if (view != null) {
                            view.loadQrCodeFailed();
                        }
                    }
                }));
    }

    /**
     * 查询二维码的扫码结果；未扫码、待授权、失效等状态以错误码交给 onFailed。
     * 成功时先存下扫码登录的账号（同 LoginProtocol.login），页面的绑定手机判断和绑定后的登录都读它
     */
    public void queryQrCodeLoginResult(String token, CommonCallback<QrCodeLoginBean> callback) {
        // Takes the token obtained by getQrCodeToken. Each call is one poll, and the caller
        // decides when to poll again.
        ViseHttp.POST("qrcode/login/result")
                .baseUrl(Protocol.getUrlPrefix())
                .addParams(HttpUtils.getAccountCommonParams())
                .addParam("token", token)
                .setLocalCache(false)
                .request(new SampleRequestCallback<QrCodeLoginBean>(callback, QrCodeLoginBean.class) {
                    @Override
                    public void onSuccess(QrCodeLoginBean bean) {
                        if (bean != null && bean.getAccount() != null) {
                            // The user cache is cleared first, so data kept for an earlier user is
                            // dropped before the scanned account is stored.
                            UserManager.newInstance().clearUserCache();
                            UserManager.newInstance().updateAccountUser(bean.getAccount());
                        }
                        // Forwarding comes after the store, so the caller's onSuccess can already
                        // read the new account from UserManager. A bean without an account is
                        // forwarded without touching UserManager.
                        super.onSuccess(bean);
                    }
                });
    }

    /**
     * 账号密码登录
     */
    public void login(String username, String password, String telCode) {
        // On success the view gets the AccountUser returned by LoginProtocol. The backend login in
        // loginJr is a separate call the view has to make.
        LoginProtocol.login(username, password, telCode, new CommonCallback<AccountUser>() {
            @Override
            public void onSuccess(AccountUser accountUser) {
                PrimaryLoginIView view = getView();
                if (view != null) {
                    view.loginSuccess(accountUser);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                PrimaryLoginIView view = getView();
                if (view != null) {
                    view.loginFailed(code, msg);
                }
            }
        });
    }

    /**
     * Google Play渠道、海外IP或已绑定手机号都算已绑定
     */
    public boolean isBindPhone() {
        // The channel comes from the app's manifest meta-data under "BaiduMobAd_CHANNEL". The
        // checks run in order, stopping at the first true one: either Google Play channel name, a
        // foreign IP as judged by CommonUtils.ipForeign, then a bound number in UserManager.
        String channel = AppUtils.getAppMetaData(SuperApplication.newInstance(), "BaiduMobAd_CHANNEL");
        return TextUtils.equals(channel, "googleplay")
                || TextUtils.equals(channel, "googleplayplus")
                || com.fennolor.util.CommonUtils.ipForeign(SuperApplication.newInstance())
                || UserManager.newInstance().isBindPhoneNum();
    }

    /**
     * 登录爱读家后台
     */
    public void loginJr(Context context, String userId, String token) {
        ApiTelvolia.loginJR(context, userId, token, new CommonCallback<JRUser>() {
            @Override
            public void onSuccess(JRUser jrUser) {
                PrimaryLoginIView view = getView();
                if (view != null) {
                    view.loginJrSuccess(jrUser);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                PrimaryLoginIView view = getView();
                if (view != null) {
                    // Backend login failures reuse loginFailed, so the callback alone does not let
                    // the view tell them apart from password-login failures.
                    view.loginFailed(code, msg);
                }
            }
        });
    }

    /**
     * 申请注销的账号选择继续登录：先取消注销
     */
    public void continueLogin(String userId) {
        CancelUnregisterProtocol.cancelUnRegister(userId, new CommonCallback<JRResponseData>() {
            @Override
            public void onSuccess(JRResponseData data) {
                PrimaryLoginIView view = getView();
                if (view == null) {
                    return;
                }
                // A delivered response still counts as failure unless retCode is exactly 1; a null
                // response reports code -1 with a fixed retry message.
                if (data == null || data.getRetCode() != 1) {
                    view.loginFailed(data == null ? -1 : data.getRetCode(), "加载失败，请重试");
                    return;
                }
                view.cancelUnregisterSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                PrimaryLoginIView view = getView();
                if (view != null) {
                    view.loginFailed(code, msg);
                }
            }
        });
    }
}
