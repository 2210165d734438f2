/*
 * Logs in by posting "login" with the login name, area code and a Base64-encoded password, adding
 * the common account params. Each request reads the body into AccountUser and attaches a Grade
 * parsed from a nested "class" object. The full login first sets a preference flag and cancels
 * other ViseHttp requests. On success it saves the last login name, clears the user cache and
 * stores the new AccountUser before calling the callback. onlyLogin sends the same request but
 * keeps no local state.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.fennolor.util.EncodeUtil;
import com.fennolor.util.PreferenceUtils;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.Grade;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.interceptor.JRParseInterceptor;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SPUtils;

import org.json.JSONObject;

/**
 * 功能：登录协议
 */
public class LoginProtocol {

    /**
     * 登录接口
     *
     * 接口地址：login
     * 请求方式：POST
     * 请求参数及其描述：
     * loginname：用户名，邮箱或手机号
     * pwd：登录密码
     *
     * @param userName 用户名/邮箱/手机号
     * @param password 密码（未经过加密）
     * @param telCode  国际区号
     */
    public static void login(final String userName, String password, String telCode, final CommonCallback<AccountUser> callback) {
        // The flag is written here and again in the overload below; this overload always passes
        // false, so the plain password gets encoded there.
        SPUtils.getInstance().put("KEY_ADD_DEVICE_TYPE", true);
        login(userName, password, telCode, false, callback);
    }

    /**
     * 登录接口
     *
     * 接口地址：login
     * 请求方式：POST
     * 请求参数及其描述：
     * loginname：用户名，邮箱或手机号
     * pwd：登录密码
     *
     * @param userName 用户名/邮箱/手机号
     * @param password 密码（是否经过加密由参数isInputEncodePwd决定）
     * @param telCode  国际区号
     * @param isInputEncodePwd 输入的密码是否经过加密了
     */
    public static void login(final String userName, String password, String telCode, boolean isInputEncodePwd, final CommonCallback<AccountUser> callback) {
        SPUtils.getInstance().put("KEY_ADD_DEVICE_TYPE", true);
        // This cancel runs before the login request is built, so it does not affect the login
        // itself.
        ViseHttp.cancelAll();
        // When isInputEncodePwd is true, the password must already be in the encoded form the
        // server expects, because it is sent unchanged.
        String pwd = isInputEncodePwd ? password : EncodeUtil.encryptByBase64(password);//未编码的密码先做Base64编码
        ViseHttp.POST("login")
                .baseUrl(Protocol.getUrlPrefix())
                .addParams(HttpUtils.getAccountCommonParams())
                .addParam("loginname", userName)
                .addParam("telCode", telCode)
                .addParam("pwd",pwd)
                .setLocalCache(false)
                .request(new JrRequestCallback<AccountUser>(new JRParseInterceptor<AccountUser>() {
                    @Override
                    public AccountUser parseData(String responseBody) {
                        // As in the profile requests, the body is mapped first, and the "class"
                        // object is then parsed separately into a Grade.
                        AccountUser accountUser =  JsonUtils.parseData(responseBody, AccountUser.class);
                        try {
                            JSONObject obj = new JSONObject(responseBody);
                            if (obj.has("class")) {
                                JSONObject classObj = obj.optJSONObject("class");
                                if (classObj != null) {
                                    Grade grade = JsonUtils.parseData(classObj.toString(), Grade.class);
                                    accountUser.setGrade(grade);
                                }
                            }
                        }catch (Exception e) {
                            // A failure while reading "class" is printed and swallowed, so the
                            // AccountUser is returned without a grade.
                            e.printStackTrace();
                        }
                        return accountUser;
                    }

                    @Override
                    public boolean isIntercept() {
                        return true;
                    }
                }) {

                    @Override
                    public void onSuccess(AccountUser accountUser) {
                        //登录成功后，保存最后次的登录名
                        PreferenceUtils.setPrefString(SuperApplication.newInstance().getApplicationContext(),"username_log_lasttime", userName );

                        // The cache is cleared before updateAccountUser, so the newly logged-in
                        // user is the last thing written and is not removed by the clear.
                        UserManager.newInstance().clearUserCache();
                        UserManager.newInstance().updateAccountUser(accountUser);
                        if (callback != null) {
                            // The callback runs only after the login name is saved and the new
                            // user is stored.
                            callback.onSuccess(accountUser);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onFailed(code, msg);
                        }
                    }

                    @Override
                    protected Class getClassType() {
                        return AccountUser.class;
                    }
                });
    }

    /**
     * Sends the same login request, but does not cancel other requests, does not write the
     * preference flag, and does not save the name or the user.
     */
    public static void onlyLogin(String userName, String password, final CommonCallback<AccountUser> callback) {
        // The password is always treated as plain text here and encoded before sending.
        String pwd=EncodeUtil.encryptByBase64(password);
        ViseHttp.POST("login")
                .baseUrl(Protocol.getUrlPrefix())
                .addParams(HttpUtils.getAccountCommonParams())
                .addParam("loginname", userName)
                .addParam("telCode", "")
                .addParam("pwd",pwd)
                .setLocalCache(false)
                .request(new JrRequestCallback<AccountUser>(new JRParseInterceptor<AccountUser>() {
                    @Override
                    public AccountUser parseData(String responseBody) {
                        AccountUser accountUser =  JsonUtils.parseData(responseBody, AccountUser.class);
                        try {
                            JSONObject obj = new JSONObject(responseBody);
                            if (obj.has("class")) {
                                JSONObject classObj = obj.optJSONObject("class");
                                if (classObj != null) {
                                    Grade grade = JsonUtils.parseData(classObj.toString(), Grade.class);
                                    accountUser.setGrade(grade);
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        return accountUser;
                    }

                    @Override
                    public boolean isIntercept() {
                        return true;
                    }
                }) {

                    @Override
                    public void onSuccess(AccountUser accountUser) {
                        // The parsed AccountUser goes only to the caller; UserManager is left
                        // unchanged.
                        if (callback != null) {
                            callback.onSuccess(accountUser);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onFailed(code, msg);
                        }
                    }

                    @Override
                    protected Class getClassType() {
                        return AccountUser.class;
                    }
                });
    }

}
