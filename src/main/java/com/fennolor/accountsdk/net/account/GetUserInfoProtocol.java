/*
 * Fetches and edits account profile data through requests on "ui/{uid}" paths under
 * Protocol.getUrlPrefix(). Each request reads the response body into AccountInfo with JsonUtils.
 * It then parses any nested "class" JSON object into a Grade and attaches it. On success, both
 * getUserInfo overloads and modifyUserInfo write the result into UserManager's AccountInfo and
 * AccountUser before calling the caller's callback. getChildInfo only passes the result on.
 * Failures go to the callback unchanged, and a null callback is allowed in every method.
 */
package com.fennolor.accountsdk.net.account;

import android.text.TextUtils;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.Grade;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.interceptor.JRParseInterceptor;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能：获取用户信息
 */
public class GetUserInfoProtocol {

    /**
     * 功能: 获取用户账户信息；
     *
     */
    public static void getUserInfo(final CommonCallback<AccountInfo> callback) {
        // The id here and the token below are both read from UserManager at call time, so they
        // belong to whichever account is stored when the request is built.
        String url = "ui/" + UserManager.newInstance().getUserId();
        ViseHttp.GET(url)
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new JrRequestCallback<AccountInfo>(new JRParseInterceptor<AccountInfo>() {
                    @Override
                    public AccountInfo parseData(String responseBody) {
                        // The full body is mapped first; the "class" key is then read separately
                        // below and attached with setGrade.
                        AccountInfo accountInfo =  JsonUtils.parseData(responseBody, AccountInfo.class);
                        try {
                            // The same body is parsed a second time with org.json, only to reach
                            // the nested "class" object.
                            JSONObject obj = new JSONObject(responseBody);
                            if (obj.has("class")) {
                                JSONObject classObj = obj.optJSONObject("class");
                                // optJSONObject returns null when "class" holds a non-object value
                                // such as a string or JSON null, and in that case no grade is set.
                                if (classObj != null) {
                                    Grade grade = JsonUtils.parseData(classObj.toString(), Grade.class);
                                    accountInfo.setGrade(grade);
                                }
                            }
                        }catch (Exception e) {
                            // Any exception in the grade step is printed and swallowed, so the
                            // AccountInfo from the first parse is still returned, without a grade.
                            e.printStackTrace();
                        }
                        return accountInfo;
                    }

                    @Override
                    public boolean isIntercept() {
                        return true;
                    }
                }) {
                    @Override
                    public void onSuccess(AccountInfo accountInfo) {
                        if (accountInfo != null) {
                            DebugLog.d("accountInfo:" + accountInfo.toString());
                        }
                        // This runs even when accountInfo is null, so UserManager's AccountInfo is
                        // overwritten by whatever the parse produced.
                        UserManager.newInstance().updateAccountInfo(accountInfo);

                        AccountUser accountUser = UserManager.newInstance().getAccountUser();
                        // The merge needs both a stored AccountUser and a parsed result; if either
                        // is missing, the stored user is left as it was.
                        if (accountUser != null && accountInfo != null) {
                            accountUser.setUstatus(accountInfo.getUstatus());
                            // The same getUser() value is written to both uinfo and user, so the
                            // two fields hold the same object after a refresh.
                            accountUser.setUinfo(accountInfo.getUser());
                            accountUser.setUser(accountInfo.getUser());
                            Grade grade = accountInfo.getGrade();
                            // The grade is only replaced when the response had a usable "class"
                            // object; a response without one keeps the stored grade.
                            if (grade != null) {
                                accountUser.setGrade(grade);
                            }
                            UserManager.newInstance().updateAccountUser(accountUser);
                        }

                        // The callback is called after UserManager has been updated, so code in
                        // the callback already sees the refreshed account.
                        if (callback != null) {
                            callback.onSuccess(accountInfo);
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
                        return AccountInfo.class;
                    }
                });

    }

    /**
     * 功能：获取指定用户信息
     * @param uid 获取用户id
     * @param token 登录用户token
     * @param callback
     */
    public static void getUserInfo(final String uid, final String token, final CommonCallback<AccountInfo> callback) {
        // Unlike the no-argument overload, the uid and token come from the caller, and the uid is
        // also sent as a query param.
        String url = "ui/" + uid;
        ViseHttp.GET(url)
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("token", token)
                .addParam("uid", uid)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new JrRequestCallback<AccountInfo>(new JRParseInterceptor<AccountInfo>() {
                    @Override
                    public AccountInfo parseData(String responseBody) {
                        // Same two-step parse as above: first the full body into AccountInfo, then
                        // the "class" object into a Grade.
                        AccountInfo accountInfo =  JsonUtils.parseData(responseBody, AccountInfo.class);
                        try {
                            JSONObject obj = new JSONObject(responseBody);
                            if (obj.has("class")) {
                                JSONObject classObj = obj.optJSONObject("class");
                                if (classObj != null) {
                                    Grade grade = JsonUtils.parseData(classObj.toString(), Grade.class);
                                    accountInfo.setGrade(grade);
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        return accountInfo;
                    }

                    @Override
                    public boolean isIntercept() {
                        return true;
                    }
                }) {
                    @Override
                    public void onSuccess(AccountInfo accountInfo) {
                        if (accountInfo != null) {
                            DebugLog.d("accountInfo:" + accountInfo.toString());
                        }
                        // The success path is the same as in the no-argument overload: it
                        // overwrites UserManager's AccountInfo and merges into the stored
                        // AccountUser, even when uid is not the stored user's id.
                        UserManager.newInstance().updateAccountInfo(accountInfo);

                        AccountUser accountUser = UserManager.newInstance().getAccountUser();
                        if (accountUser != null && accountInfo != null) {
                            accountUser.setUstatus(accountInfo.getUstatus());
                            accountUser.setUinfo(accountInfo.getUser());
                            accountUser.setUser(accountInfo.getUser());
                            Grade grade = accountInfo.getGrade();
                            if (grade != null) {
                                accountUser.setGrade(grade);
                            }
                            UserManager.newInstance().updateAccountUser(accountUser);
                        }

                        if (callback != null) {
                            callback.onSuccess(accountInfo);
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
                        return AccountInfo.class;
                    }
                });

    }

    /**
     * 功能：获取子账号的信息
     * @param chidUid
     * @param token
     */
    public static void getChildInfo(long chidUid, String token, final CommonCallback<AccountInfo> callback) {
        // The long child id is appended directly to the path, giving "ui/" followed by its decimal
        // digits.
        String url = "ui/" + chidUid;
        // The common account params are taken as a map so the uid entry can be replaced before the
        // request is built.
        Map<String, Object> params = HttpUtils.getAccountCommonParams();
        params.remove("uid");
        //公共参数中的uid替换为子账号的uid
        params.put("uid", chidUid);
        // The token is put into the same map, so the request gets all its params through the
        // single addParams call below.
        params.put("token", token);
        ViseHttp.GET(url)
                .baseUrl(Protocol.getUrlPrefix())
                .addParams(params)
                .request(new JrRequestCallback<AccountInfo>(new JRParseInterceptor<AccountInfo>() {
                    @Override
                    public AccountInfo parseData(String responseBody) {
                        // Same grade merge as the other requests; any exception leaves the child's
                        // AccountInfo without a grade.
                        AccountInfo accountInfo =  JsonUtils.parseData(responseBody, AccountInfo.class);
                        try {
                            JSONObject obj = new JSONObject(responseBody);
                            if (obj.has("class")) {
                                JSONObject classObj = obj.optJSONObject("class");
                                if (classObj != null) {
                                    Grade grade = JsonUtils.parseData(classObj.toString(), Grade.class);
                                    accountInfo.setGrade(grade);
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        return accountInfo;
                    }

                    @Override
                    public boolean isIntercept() {
                        return true;
                    }
                }) {
                    @Override
                    public void onSuccess(AccountInfo accountInfo) {
                        // UserManager is not touched here, so reading a child account never
                        // changes the stored account or user.
                        if (accountInfo != null) {
                            DebugLog.d("accountInfo:" + accountInfo.toString());
                        }

                        if (callback != null) {
                            callback.onSuccess(accountInfo);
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
                        return AccountInfo.class;
                    }
                });
    }

    /**
     * 功能: 修改用户资料信息；
     * 资源路径：ui/{uid}
     */
    public static void modifyUserInfo(int gender, String avatarUrl, String birthday,
                                      String nickname, String area, String province,
                                      String city, final CommonCallback<AccountInfo> callback) {
        // The request goes to the stored user's own path, and the token below is also read from
        // UserManager.
        String string_url = "ui/" + UserManager.newInstance().getUserId();

        String realAvatar = "";
        String preAvatarUrl = "";
        // An empty or null avatarUrl clears realAvatar; otherwise the configured avatar base URL
        // is stripped so that only the relative part is sent.
        if (TextUtils.isEmpty(avatarUrl)) {
            realAvatar = "";
        }else {
            preAvatarUrl = ConfigUtils.getAvatarBaseUrl();
            // TextUtils.isEmpty also covers null, so a missing base URL is turned into an empty
            // string before it is used in replaceAll.
            if (TextUtils.isEmpty(preAvatarUrl)) {
                preAvatarUrl = "";
            }
            // For example, with base P and avatarUrl P + "x.png", realAvatar becomes "x.png".
            realAvatar = avatarUrl.replaceAll(preAvatarUrl,"").trim();
        }

        boolean hasModify = false;
        // The stored avatar is stripped the same way, so two URLs that differ only by the base
        // prefix compare as equal.
        UInfo oldUInfo = UserManager.newInstance().getAccountUser().getUinfo();
        if (oldUInfo != null) {
            String userPreAvatar = oldUInfo.getAvatar() == null ? "" : oldUInfo.getAvatar();
            String oldAvatar = userPreAvatar.replaceAll(preAvatarUrl,"").trim();
            // Continuing the example: if the stored avatar is also P + "x.png", oldAvatar is
            // "x.png", hasModify is false, and no avatar param is sent.
            hasModify = !TextUtils.equals(realAvatar, oldAvatar);
            DebugLog.d("hasModifyHeader:" +hasModify+ ",realAvatar:" + realAvatar + ",userHeader:" + oldAvatar);
        }else {
            // With no stored UInfo there is nothing to compare against, so the avatar is always
            // sent.
            hasModify = true;
        }
        DebugLog.d("hasModifyHeader:" + hasModify + ",realAvatar:" + realAvatar);

        Map<String,Object> params = new HashMap<>();
        params.put("token", UserManager.newInstance().getAccountToken());
        params.put("gender", gender);
        // The avatar key is only added when it changed, so an unchanged avatar is left out of the
        // POST body.
        if(hasModify) {
            params.put("avatar", realAvatar);
        }
        params.put("birthday", birthday);
        params.put("nickname", nickname);
        params.put("area", area);
        params.put("province", province);
        params.put("city", city);
        // The profile params are added before the common account params.
        ViseHttp.POST(string_url)
                .baseUrl(Protocol.getUrlPrefix())
                .addParams(params)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new JrRequestCallback<AccountInfo>(new JRParseInterceptor<AccountInfo>() {
                    @Override
                    public AccountInfo parseData(String responseBody) {
                        // Same grade merge as in getUserInfo, although the success path below does
                        // not copy the grade into the stored user.
                        AccountInfo accountInfo =  JsonUtils.parseData(responseBody, AccountInfo.class);
                        try {
                            JSONObject obj = new JSONObject(responseBody);
                            if (obj.has("class")) {
                                JSONObject classObj = obj.optJSONObject("class");
                                if (classObj != null) {
                                    Grade grade = JsonUtils.parseData(classObj.toString(), Grade.class);
                                    accountInfo.setGrade(grade);
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        return accountInfo;
                    }

                    @Override
                    public boolean isIntercept() {
                        return true;
                    }
                }) {
                    @Override
                    public void onSuccess(AccountInfo accountInfo) {
                        if (accountInfo != null) {
                            DebugLog.d("accountInfo:" + accountInfo.toString());
                        }
                        UserManager.newInstance().updateAccountInfo(accountInfo);

                        AccountUser accountUser = UserManager.newInstance().getAccountUser();
                        if (accountUser != null && accountInfo != null) {
                            accountUser.setUstatus(accountInfo.getUstatus());

                            // getUser() is preferred and getUinfo() is the fallback; when both are
                            // null, the stored uinfo and user stay unchanged.
                            UInfo uInfo = accountInfo.getUser();
                            UInfo userInfo = accountInfo.getUinfo();
                            if (uInfo != null) {
                                accountUser.setUinfo(uInfo);
                                accountUser.setUser(uInfo);
                            }else if (userInfo != null){
                                accountUser.setUinfo(userInfo);
                                accountUser.setUser(userInfo);
                            }

                            UserManager.newInstance().updateAccountUser(accountUser);
                            // Listeners are notified only after updateAccountUser has stored the
                            // merged user, and only when the merge ran.
                            UserManager.newInstance().notifyUserInfoChanged();
                        }

                        // The callback gets the raw parsed result even when no merge happened.
                        if (callback != null) {
                            callback.onSuccess(accountInfo);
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
                        return AccountInfo.class;
                    }
                });
    }
}
