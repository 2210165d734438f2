/*
 * Signs the user in and then tells the app's screens to refresh. Account SDK flows end in the two
 * loginJoyReader overloads, which call ApiTelvolia.loginJR with a uid and token and then fetch
 * author info. After author info arrives, a series of ShelfEvent posts on EventBus asks
 * subscribers to reload, and uploadUserType sends statistics. The partner flow in thirdLogin
 * builds a parameter map, signs it with the channel secret in signOParams and posts it through
 * request; dealResponseData stores the returned user and then chains into loginJR. The static
 * beginTime links the start of a login to the duration statistic sent at its end.
 */
package com.telvolia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fennolor.accountsdk.AccountSdk;
import com.fennolor.accountsdk.OnLoginListener;
import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.net.Protocol;
import com.fennolor.accountsdk.net.account.GetUserInfoProtocol;
import com.telvolia.AppManager;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.AuthorInfo;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.bean.UserVip;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.cache.TimestampCache;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.request.BaseHttpRequest;
import com.telvolia.corelib.http.request.BaseRequest;
import com.telvolia.corelib.util.AppIdUtils;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.MapUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.event.CloseEvent;
import com.telvolia.primary.home.PrimaryHomeActivity;
import com.telvolia.third.CkcBookManager;
import com.telvolia.ui.MainActivity;
import com.telvolia.util.event.ShelfEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

import org.json.JSONObject;

/**
 * Every member is static, and beginTime is the only state shared between calls.
 */
public class LoginHelper {

    /**
     * Written at the start of each loginJoyReader call and read by uploadUserType to report
     * elapsed login time; a later login overwrites the start time of an earlier one.
     */
    private static long beginTime;

    /**
     * Asks the account SDK for the current user and passes the reply to the two-argument
     * loginJoyReader; on error or cancel it only posts a refresh through showHomePage.
     */
    public static void userLogin(Context context) {
        AccountSdk.getInstance().getUserInfo(new OnLoginListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                if (jsonObject != null) {
                    DebugLog.d("更新用户信息" + jsonObject);
                }
                // A null reply is passed on too, so loginJoyReader falls back to the token and uid
                // cached in UserManager.
                loginJoyReader(context, jsonObject);
            }

            @Override
            public void onError(Exception exception) {
                showHomePage();
                DebugLog.d("onError");
            }

            @Override
            public void onCancel() {
                DebugLog.d("onCancel");
                showHomePage();

            }
        });
    }

    /**
     * Starts no activity; it only posts a refreshAllPageAndData ShelfEvent for subscribers to
     * handle.
     */
    private static void showHomePage() {
        ShelfEvent h = new ShelfEvent(ShelfEvent.refreshAllPageAndData);
        EventBus.getDefault().post(h);
    }

    /**
     * 帐号登录
     */
    public static boolean accountLogin(int loginOtherType, Context context) {
        // Starts an SDK social login, passing 998, loginOtherType and false as given; the boolean
        // returned is whatever snslogin reports, and the login result arrives later through the
        // listener.
        boolean result = AccountSdk.getInstance().snslogin(context, 998, loginOtherType, new OnLoginListener() {

            @Override
            public void onComplete(JSONObject jsonObject) {
                DebugLog.d("");
                // The audio player is reset before the check below, so it is reset even when the
                // loginJR step is skipped.
                AudioPlayManager.getInstance().reset();
                // When UserManager already reports a completed login, nothing more happens;
                // otherwise the SDK reply goes on to loginJoyReader.
                if (UserManager.newInstance().isJrLoginSuccess()) {
                } else {
                    loginJoyReader(context, jsonObject);
                }
            }

            @Override
            public void onError(Exception exception) {
                DebugLog.d("accountLogin-->error");

            }

            @Override
            public void onCancel() {
            }

        }, false);
        return result;
    }

    /**
     * 根据传入或本地缓存的用户信息（token/uid）登录joyreader
     */
    public static void loginJoyReader(final Context context, final JSONObject jsonObject) {
        // Start mark for the UL_main duration that uploadUserType reports once author info has
        // arrived.
        beginTime = System.currentTimeMillis();
        String token;
        String userId;
        // optString returns an empty string for a missing key, so an SDK reply without token or
        // uid still reaches loginJR, with empty values.
        if (jsonObject != null) {
            DebugLog.d("jsonObject:" + jsonObject);
            token = jsonObject.optString("token");
            userId = jsonObject.optString("uid");
        } else {
            token = UserManager.newInstance().getAccountToken();
            userId = UserManager.newInstance().getUserId();
        }

        // Steps run in a fixed order: the SDK-login event, clearing the gesture-guide preferences,
        // then the author-info request. The refresh events, uploadUserType and the home-screen
        // check all wait until author info succeeds.
        ApiTelvolia.loginJR(context, userId, token, new CommonCallback<JRUser>() {
            @Override
            public void onSuccess(JRUser jrUser) {
                ShelfEvent mine = new ShelfEvent(ShelfEvent.loginAccountSDK);
                EventBus.getDefault().post(mine);
                com.telvolia.readUtil.PreferenceUtils.clearGestureGuideSp(context);
                ApiTelvolia.authorInfo(new CommonCallback<AuthorInfo>() {
                    @Override
                    public void onSuccess(AuthorInfo info) {
                        // Cleared before any refresh event is posted, so handlers of those events
                        // run after the home-page timestamps are gone.
                        TimestampCache.getInstance().clearHomePage();

                        ShelfEvent h = new ShelfEvent(ShelfEvent.reFreseMineForSwitchUser);
                        EventBus.getDefault().post(h);

                        ShelfEvent mine = new ShelfEvent(ShelfEvent.payrefreshSetting);
                        EventBus.getDefault().post(mine);

                        ShelfEvent e = new ShelfEvent(ShelfEvent.refreshAllPageAndData);
                        EventBus.getDefault().post(e);

                        ShelfEvent shelfEvent = new ShelfEvent(ShelfEvent.requestBasis);
                        EventBus.getDefault().post(shelfEvent);
                        // Called inside this success callback because it reads AuthorInfo from
                        // UserManager, not from the info argument.
                        uploadUserType(context);

                        // 没有打开的界面时启动首页
                        Stack<Activity> stack = AppManager.getAppManager().getActivityStack();
                        // A home screen is started only when AppManager holds no activity;
                        // CommonUtils.isPrimaryVersion chooses which home activity class to start.
                        if (stack == null || stack.size() == 0) {
                            Intent homeIntent;
                            DebugLog.d("startMainActivity");
                            if (CommonUtils.isPrimaryVersion()) {
                                homeIntent = new Intent(context, PrimaryHomeActivity.class);
                            } else {
                                homeIntent = new Intent(context, MainActivity.class);
                            }
                            // context may not be an Activity, and Android requires
                            // FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
                            // not an Activity.
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(homeIntent);
                        }
                        // Posted last, after any home screen has been started.
                        EventBus.getDefault().post(new CloseEvent(10));
                    }

                    @Override
                    public void onFailed(int errno, String strMsg) {
                    }
                });
            }

            @Override
            public void onFailed(int errno, String strMsg) {
            }
        });
    }

    /**
     * Follows the same steps as the two-argument overload but never starts a home screen. It
     * reports the author-info outcome to callback: onSuccess(null) after the refresh events and
     * uploadUserType have run, or onFailed with the server's errno and message.
     */
    public static void loginJoyReader(final Context context, final JSONObject jsonObject, final CommonCallback<Object> callback) {
        beginTime = System.currentTimeMillis();
        String token;
        String userId;
        if (jsonObject != null) {
            DebugLog.d("jsonObject:" + jsonObject);
            token = jsonObject.optString("token");
            userId = jsonObject.optString("uid");
        } else {
            token = UserManager.newInstance().getAccountToken();
            userId = UserManager.newInstance().getUserId();
        }
        ApiTelvolia.loginJR(context, userId, token, new CommonCallback<JRUser>() {
            @Override
            public void onSuccess(JRUser jrUser) {
                ShelfEvent mine = new ShelfEvent(ShelfEvent.loginAccountSDK);
                EventBus.getDefault().post(mine);
                com.telvolia.readUtil.PreferenceUtils.clearGestureGuideSp(context);
                ApiTelvolia.authorInfo(new CommonCallback<AuthorInfo>() {
                    @Override
                    public void onSuccess(AuthorInfo info) {
                        TimestampCache.getInstance().clearHomePage();

                        ShelfEvent h = new ShelfEvent(ShelfEvent.reFreseMineForSwitchUser);
                        EventBus.getDefault().post(h);

                        ShelfEvent mine = new ShelfEvent(ShelfEvent.payrefreshSetting);
                        EventBus.getDefault().post(mine);

                        ShelfEvent e = new ShelfEvent(ShelfEvent.refreshAllPageAndData);
                        EventBus.getDefault().post(e);

                        ShelfEvent shelfEvent = new ShelfEvent(ShelfEvent.requestBasis);
                        EventBus.getDefault().post(shelfEvent);
                        uploadUserType(context);
                        // callback may be null; with null, the outcome is simply not reported.
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        EventBus.getDefault().post(new CloseEvent(10));
                    }

                    @Override
                    public void onFailed(int errno, String strMsg) {
                        if (callback != null) {
                            callback.onFailed(errno, strMsg);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int errno, String strMsg) {
            }
        });
    }

    /**
     * Fetches author info outside of login. On success the home-page timestamps are cleared every
     * time, and the payrefreshSetting and payrefreshShelf events are posted only when noticeShelf
     * is true.
     */
    public static void getAuthorInfo(final boolean noticeShelf) {
        ApiTelvolia.authorInfo(new CommonCallback<AuthorInfo>() {
            @Override
            public void onSuccess(AuthorInfo info) {

                TimestampCache.getInstance().clearHomePage();
                if (noticeShelf) {
                    ShelfEvent mine = new ShelfEvent(ShelfEvent.payrefreshSetting);
                    EventBus.getDefault().post(mine);

                    ShelfEvent refresh = new ShelfEvent(ShelfEvent.payrefreshShelf);
                    EventBus.getDefault().post(refresh);
                }
            }

            @Override
            public void onFailed(int errno, String strMsg) {

            }
        });
    }

    /**
     * Sends one statistics event that classifies the user by the three VIP maps in AuthorInfo, in
     * the Chinese or English variant according to TDevice.isZh. Branches are checked in order and
     * the first match wins: free when all maps are empty, then all-VIP, then English VIP, then
     * Chinese VIP. Example: a self map holding only vip_L_en, with empty family and school maps,
     * fails the first two tests and sends the English-VIP event. A self map with one other key and
     * empty family and school maps matches no branch, so no type event is sent.
     */
    private static void uploadUserType(Context context) {
        boolean isZh = TDevice.isZh(context);
        AuthorInfo authorInfo = UserManager.newInstance().getAuthorInfo();
        LinkedHashMap<String, UserVip> mSelfUserVipList = authorInfo.getSelfVipList();
        LinkedHashMap<String, UserVip> mFamilyUserVipList = authorInfo.getFamilyVipList();
        LinkedHashMap<String, UserVip> mSchoolUserVipList = authorInfo.getSchoolVipList();
        if (mSelfUserVipList.size() == 0 && mFamilyUserVipList.size() == 0 && mSchoolUserVipList.size() == 0) {
            baiduMtjEvent(isZh ? "UL_env_chinese_type_free" : "UL_env_english_type_free", isZh ? "中文环境下，免费用户" : "英文环境下，免费用户", context);
        } else if ((mSelfUserVipList.size() >= 2 && mSelfUserVipList.containsKey("vip_L_en") && mSelfUserVipList.containsKey("vip_L_zh")) || mFamilyUserVipList.size() >= 2 || mSchoolUserVipList.size() >= 2) {
            baiduMtjEvent(isZh ? "UL_env_chinese_type_all" : "UL_env_english_type_all", isZh ? "中文环境下，全VIP用户" : "英文环境下，全VIP用户", context);
        } else if (mSelfUserVipList.containsKey("vip_L_en") || mFamilyUserVipList.containsKey("vip_L_en") || mSchoolUserVipList.containsKey("vip_L_en")) {
            baiduMtjEvent(isZh ? "UL_env_chinese_type_english" : "UL_env_eglish_type_english", isZh ? "中文环境下，英文VIP用户" : "英文环境下，英文VIP用户", context);
        } else if (mSelfUserVipList.containsKey("vip_L_zh") || mFamilyUserVipList.containsKey("vip_L_zh") || mSchoolUserVipList.containsKey("vip_L_zh")) {
            baiduMtjEvent(isZh ? "UL_env_chinese_type_chinese" : "UL_env_english_type_chinese", isZh ? "中文环境下，中文VIP用户" : "英文环境下，中文VIP用户", context);
        }
        // Sent after whichever branch ran, or none: the milliseconds since beginTime, labelled
        // with the account name.
        BaiduMtjUtils.onEventDuration(context, "UL_main", getAccountName(), System.currentTimeMillis() - beginTime);
    }

    private static void baiduMtjEvent(String event1, String event2, Context context) {
        BaiduMtjUtils.onEvent(context, event1, event2);
    }

    /**
     * Guest, normal and any unknown type all map to the same name.
     */
    private static String getAccountName() {
        // Turns UserManager's account type into the label used for the UL_main duration event.
        int type = UserManager.newInstance().baseCheckOnUst();
        String accountName;
        switch (type) {
            case UserManager.ACCOUNT_TYPE_GUEST:
                accountName = "一账通";
                break;
            case UserManager.ACCOUNT_TYPE_NORMAL:
                accountName = "一账通";
                break;
            case UserManager.ACCOUNT_TYPE_WEIXIN:
                accountName = "微信";
                break;
            case UserManager.ACCOUNT_TYPE_QQ:
                accountName = "QQ";
                break;
            case UserManager.ACCOUNT_TYPE_WEIBO:
                accountName = "微博";
                break;
            case UserManager.ACCOUNT_TYPE_FACEBOOK:
                accountName = "Facebook";
                break;
            case UserManager.ACCOUNT_TYPE_FORCLASS:
                accountName = " ForClass";
                break;
            case UserManager.ACCOUNT_TYPE_LEJIAOLEXUE:
                accountName = "乐教乐学";
                break;
            default:
                accountName = "一账通";
                break;
        }
        return accountName;
    }


    public static boolean isGuestUser() {
        String accountGuest = UserManager.newInstance().getUserGuestStatus();
        // Both conditions must hold: user role equal to 2 and a guest status string beginning with
        // "1".
        boolean isGuest = UserManager.newInstance().getUserRole() == 2 && accountGuest.startsWith("1");
        return isGuest;
    }

    /**
     * 获取用户信息
     */
    public static void getAccountUserInfo(CommonCallback<AccountInfo> callback) {
        // Passes callback straight to GetUserInfoProtocol; no work is done here.
        GetUserInfoProtocol.getUserInfo(callback);
    }

    /**
     * @param userId           用户id 必填
     * @param ptoken           用户令牌
     * @param pnickname        用户昵称
     * @param channelId        渠道id
     * @param secretKey        渠道密钥
     * @param checkUserUrl     渠道方用户验证url
     * @param mobile           手机号码
     * @param deviceId         设备唯一身份标识
     */
    public static void thirdLogin(Context context, String userId, String ptoken, String pnickname, String channelId, String secretKey, String checkUserUrl,
                                  String mobile, String deviceId, CommonCallback<JRUser> callback) {
        // Runs before the checks below, so CkcBookManager receives the channel and key even when
        // the checks stop the login.
        CkcBookManager.getInstance().setChannelAndSecretKey(channelId, secretKey);
        // A missing userId, channelId or secretKey ends the call with a log line only, and
        // callback is not invoked.
        if (TextUtils.isEmpty(userId)) {
            Log.e("acme 登录失败", "userId 不能为空");
            return;
        }
        if (TextUtils.isEmpty(channelId)) {
            Log.e("acme 登录失败", "channelId 不能为空");
            return;
        }
        if (TextUtils.isEmpty(secretKey)) {
            Log.e("acme 登录失败", "secretKey不能为空");
            return;
        }
        // Optional values enter the map only when they are non-empty, so they are left out of the
        // signed string as well.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", AppIdUtils.getAppId());
        if (!TextUtils.isEmpty(checkUserUrl)) {
            params.put("checkUserUrl", checkUserUrl);
        }

        params.put("device", TDevice.getUniqueId(context));
        if (!TextUtils.isEmpty(pnickname)) {
            params.put("pnickname", pnickname);
        }
        if (!TextUtils.isEmpty(ptoken)) {
            params.put("ptoken", ptoken);
        }
        params.put("puid", userId);
        params.put("partner", channelId);
        // The millisecond timestamp is sent as a string and is part of the signed content.
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        // mobile and deviceId are sent together as a JSON string under extra, added only when at
        // least one of them is present; if put throws, the trace is printed and the request
        // continues without extra.
        try {
            JSONObject object = new JSONObject();
            if (!TextUtils.isEmpty(mobile)) {
                object.put("mobile", mobile);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                object.put("deviceId", deviceId);
            }
            if (!TextUtils.isEmpty(mobile) || !TextUtils.isEmpty(deviceId)) {
                params.put("extra", object.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // sign is computed over every other entry, so it has to be put into the map last; putting
        // it in earlier would make it part of its own hash.
        String signOParams = signOParams(params, secretKey);
        params.put("sign", signOParams);
        // Only the key set is logged, not the values.
        DebugLog.e("login params:" + params.keySet());
        request(context, params, callback);
    }

    /**
     * Posts the partner login to the account URL prefix from Protocol. A success body goes to
     * dealResponseData to be parsed, and a transport failure goes straight to callback with its
     * code and message.
     */
    private static void request(final Context context, Map<String, Object> params, final CommonCallback<JRUser> callback) {
        // dealRequestParams drops "sign" from the params; the partner's sign goes with them
        Object sign = params.get("sign");
        ViseHttp
                .POST("api/partner/login").baseUrl(Protocol.getUrlPrefix())
                .addParams(BaseHttpRequest.dealRequestParams(false, params, BaseRequest.SignType.TYPE_SS))
                .addParam("sign", sign)
                .addHeader("Connection", "keep-alive")
                .setSignType(BaseRequest.SignType.TYPE_SIGN)
                .tag(System.currentTimeMillis())
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        System.out.println("acme  LoginHelper 登录成功");
                        DebugLog.d("data:" + data);
                        dealResponseData(context, data, callback);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        System.out.println("acme  LoginHelper 登录失败");
                        if (callback != null) {
                            callback.onFailed(errCode, errMsg);
                        }
                    }
                });
    }

    /**
     * Parses the partner login reply. retCode 1 means success, any other retCode is passed to
     * callback along with retMsg, and a reply without retCode or one that fails to parse gives
     * callback -1. On success the user is stored first, and then loginJR runs with the same
     * callback, so the caller's final result comes from loginJR.
     */
    private static void dealResponseData(final Context mContext, String data, CommonCallback<JRUser> callback) {
        DebugLog.d("data:" + data);
        try {
            JSONObject resultObject = new JSONObject(data);
            if (resultObject.has("retCode")) {
                int retCode = resultObject.optInt("retCode");
                if (1 == retCode) {
                    System.out.println("acme  dealResponseData 登录成功");
                    // optJSONObject returns null when retMap is missing; the NullPointerException
                    // from toString lands in the catch below as an unknown failure.
                    AccountUser user = JsonUtils.parseData(resultObject.optJSONObject("retMap").toString(), AccountUser.class);
                    DebugLog.d("user:" + user);
                    UserManager.newInstance().updateAccountUser(user);
                    UserData userData = UserData.getInstance(mContext);
                    // The uid and token for loginJR are read from the SDK's UserData, not from the
                    // reply itself.
                    String userId = String.valueOf(userData.getUid());
                    String ptoken = userData.getToken();
                    ApiTelvolia.loginJR(mContext, userId, ptoken, callback);
                } else {
                    if (callback != null) {
                        System.out.println("acme  dealResponseData 失败");
                        int reCode = resultObject.optInt("retCode");
                        String msg = resultObject.optString("retMsg");
                        callback.onFailed(reCode, msg);
                    }
                }
            } else {
                if (callback != null) {
                    callback.onFailed(-1, "未知原因登录失败");
                    System.out.println("acme  dealResponseData 未知原因登录失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed(-1, "未知原因登录失败");
                System.out.println("acme  dealResponseData Exception 未知原因登录失败");
            }
        }
        System.out.println("acme  dealResponseData 解析数据结束");
    }

    /**
     * Builds the signature. Entries are ordered by MapUtils.sortObjectMapByKey, written as
     * key=value&, the secretKey is appended after the last &, and the whole string is MD5-hashed.
     * Example: entries appid=3 then puid=7 with secret k give appid=3&puid=7&k.
     */
    private static String signOParams(HashMap<String, Object> map, String secretKey) {
        StringBuilder param = new StringBuilder();
        Map<String, Object> params = MapUtils.sortObjectMapByKey(map, true);
        if (params.size() > 0) {
            Iterator<String> it = params.keySet().iterator();
            String key;
            while (it.hasNext()) {
                key = it.next();
                param.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        // Always true. With a non-empty map the builder ends in &; with an empty map lastIndexOf
        // returns -1, which equals length() - 1, so only the secret is hashed.
        if (param.lastIndexOf("&") == param.length() - 1) {
            param.append(secretKey);
        }
        DebugLog.d("md后：" + TDevice.MD5(param.toString()));
        return TDevice.MD5(param.toString());
    }
}
