/*
 * Takes an external launch intent, logs the user in by one of several routes, and then opens a
 * destination screen. doUserLogin reads channel credentials, reading-mode flags and a "userType"
 * extra from the intent, and uses userType to pick a route: reuse an existing session or open the
 * login screen, guest login, class-account login, or third-party channel login that can reuse an
 * earlier session. Each successful route ends in jump, which waits for a config request and then
 * calls doJump. doJump picks the target page from the intent extras, and either starts that page
 * or hands the prepared intent to a ThirdLoginSuccessCallback. The routes share state through the
 * static forClassAccount flag, the "<package>_loginAppId" preference, and a preference that maps
 * each third-party user id to the local user id it last logged in as.
 */
package com.telvolia.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennolor.accountsdk.net.account.AnonProtocol;
import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.telvolia.AppContext;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.AuthorInfo;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.business.bean.ConfigCacheBean;
import com.telvolia.business.privacy.ConfigCacheRequest;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.base.ActivityManager;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.mode.CacheMode;
import com.telvolia.corelib.http.request.BaseRequest;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.AppIdUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.NetWorkUtil;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.event.ReLoginEvent;
import com.telvolia.library.booklibrary.BookLibActivity;
import com.telvolia.library.booklibrary.bean.BookLibHomeBean;
import com.telvolia.library.booklibrary.bean.TabBean;
import com.telvolia.primary.account.PrimaryLoginActivity;
import com.telvolia.primary.home.PrimaryHomeActivity;
import com.telvolia.primary.search.PrimarySearchActivity;
import com.telvolia.primary.weex.PrimaryWxPageActivity;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.readUtil.ReadModeUtils;
import com.telvolia.third.inter.ThirdLoginSuccessCallback;
import com.telvolia.third.ui.view.BookChannelActivity;
import com.telvolia.third.ui.view.BookshelfListThirdActivity;
import com.telvolia.third.ui.view.BookshelfThirdActivity;
import com.telvolia.third.ui.view.NetDisconnectedActivity;
import com.telvolia.third.ui.view.ThirdMineBookshelfActivity;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.TalentWorksActivity;
import com.telvolia.util.FileUtil;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.NetConstants;
import com.telvolia.util.SecurityUtils;
import com.telvolia.util.UIHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import telvolia.kids_iread.R;

public class UserLoginUtils {

    /**
     * Set to true only on the "forclass" route. Only the three-argument doUserLogin resets it to
     * false, so a direct call to the four-argument overload keeps whatever value an earlier call
     * left.
     */
    private static boolean forClassAccount;

    public static boolean isForClassAccount() {
        return forClassAccount;
    }

    /**
     * Entry point with no callback, so every destination is started directly. A third-channel
     * package that is offline is sent to NetDisconnectedActivity and never reaches the login
     * logic. NEW_TASK is needed because the context here may not be an Activity.
     */
    public static void doUserLogin(final Context context, final Intent intentParam, final boolean inner) {
        forClassAccount = false;
        boolean thirdUser = CommonUtils.isThirdChannelPackage();
        boolean netConnected = NetWorkUtil.isConnected(context);
        if (thirdUser && !netConnected) {
            Intent intent = new Intent(context, NetDisconnectedActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        doUserLogin(context, intentParam, inner,null);
    }

    /**
     * intentParam must be non-null, because extras are read from it at once. If either channelId
     * or secretKey is empty, both are replaced as a pair by the TV or non-TV defaults. For
     * example, channelId "12" with no secretKey still ends up with the default channel, not "12".
     */
    public static void doUserLogin(final Context context, final Intent intentParam, final boolean inner,ThirdLoginSuccessCallback thirdLoginSuccessCallback) {
        String channelId = intentParam.getStringExtra("channelId");
        String secretKey = intentParam.getStringExtra("secretKey");
        DebugLog.d("channelId:" + channelId);
        if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(channelId)) {
            if (CommonUtils.isTvVersion()) {
                channelId = "4";
                secretKey = "YOUR_TV_SECRET_KEY";
            } else {
                channelId = "3256215";
                secretKey = "YOUR_SECRET_KEY";
            }
        }
        DebugLog.d("channelId:" + channelId);
        // Stored even when the extra is absent, so any value left by an earlier launch is
        // overwritten.
        SPUtils.getInstance().put("jr_sn", intentParam.getStringExtra("jr_sn"));

        String specificityConfig = intentParam.getStringExtra("specificityConfig");
        // The channel pair and the specificity config are handed to CkcBookManager before routing,
        // so every login route below sees them.
        CkcBookManager.getInstance().setChannelAndSecretKey(channelId, secretKey);
        CkcBookManager.getInstance().setTBConfig(specificityConfig);

        String userType = intentParam.getStringExtra("userType");
        DebugLog.d("userType:" + userType);
        // A switch on a null String throws NullPointerException, so a missing userType becomes ""
        // and falls into the default branch.
        userType = TextUtils.isEmpty(userType) ? "" : userType;

        boolean autoRead = intentParam.getBooleanExtra("autoRead", false);
        boolean autoExitBook = intentParam.getBooleanExtra("autoExitBook", false);
        boolean autoExitApp = intentParam.getBooleanExtra("autoExitApp", false);
        DebugLog.d("autoRead:" + autoRead + ",autoExitBook:" + autoExitBook + ",autoExitApp:" + autoExitApp);

        // The three reading-mode flags default to false when absent, so a launch without them
        // turns off any flags an earlier launch set.
        ReadModeUtils.setAutoRead(autoRead);
        ReadModeUtils.setAutoExitBook(autoExitBook);
        ReadModeUtils.setAutoExitApp(autoExitApp);
        SPUtils.getInstance().put("jr_call_by_third", true);
        // The first case requires a real (non-guest) account, "any" also accepts a guest session,
        // "forclass" uses class-account credentials, and every other value, including "", goes to
        // thirdLogin.
        switch (userType) {
            case "telvolia":
                userLogin(context, intentParam, false, inner,thirdLoginSuccessCallback);
                break;
            case "forclass":
                forClassAccount = true;
                doForClassLogin(context, intentParam, inner,thirdLoginSuccessCallback);
                break;
            case "any":
                userLogin(context, intentParam, true, inner,thirdLoginSuccessCallback);
                break;
            default:
                thirdLogin(context, intentParam, inner,thirdLoginSuccessCallback);
                break;
        }
    }

    /**
     * Credentials come from the encrypted extras when accountEncrypted is non-empty, with both
     * decrypted using the same utcTime; otherwise the plain username and password extras are used.
     * The current session is logged out before the new login.
     */
    private static void doForClassLogin(final Context context, final Intent intentParam, final boolean inner,ThirdLoginSuccessCallback thirdLoginSuccessCallback) {
        if (TDevice.isNetworkConnected(context)) {
            String accountEncrypted = intentParam.getStringExtra("accountEncrypted");
            String pwdEncrypted = intentParam.getStringExtra("pwdEncrypted");
            String utcTime = intentParam.getStringExtra("utcTime");
            String userName;
            String password;
            if (!TextUtils.isEmpty(accountEncrypted)) {
                userName = SecurityUtils.decryptContent(accountEncrypted, utcTime);
                password = SecurityUtils.decryptContent(pwdEncrypted, utcTime);
            } else {
                userName = intentParam.getStringExtra("username");
                password = intentParam.getStringExtra("password");
            }
            AppContext.getInstance().Logout();
            DebugLog.e("userName:" + userName);

            final String spKey = context.getPackageName() + "_loginAppId";
            // The login-app-id marker is cleared first and written back only when the second login
            // stage succeeds. thirdChannelLogin compares this marker with the current app id
            // before it reuses a session.
            SPUtils.getInstance().put(spKey, "");
            LoginProtocol.login(userName, password, "", new CommonCallback<AccountUser>() {
                @Override
                public void onSuccess(AccountUser accountUser) {
                    try {
                        DebugLog.e("accountUser:" + accountUser.toString());
                        // The account object is serialized to JSON and parsed again, because the
                        // second login stage takes a JSONObject rather than the bean.
                        String json = JsonUtils.obj2String(accountUser);
                        JSONObject jsonObject = new JSONObject(json);
                        LoginHelper.loginJoyReader(context, jsonObject, new CommonCallback<Object>() {
                            @Override
                            public void onFailed(int code, String msg) {
                                DebugLog.e("");
                                // Navigation goes ahead even when the second stage fails, and in
                                // both branches jump receives inner=true whatever the caller
                                // passed.
                                jump(context, intentParam, true,thirdLoginSuccessCallback);
                            }

                            @Override
                            public void onSuccess(Object data) {
                                DebugLog.e("");
                                SPUtils.getInstance().put(spKey, AppIdUtils.getAppId());
                                jump(context, intentParam, true,thirdLoginSuccessCallback);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(int code, String msg) {
                    DebugLog.e("code:" + code + ",msg:" + msg);
                    ToastUtils.showToast(context, msg, ToastUtils.LONG);
                    // Besides the toast, the retry dialog reruns this whole method with the same
                    // intent, including the logout and the decryption.
                    showRetryDialog(context, intentParam, inner,thirdLoginSuccessCallback);
                }
            });
        } else {
            ToastUtils.showToast(context, context.getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
            // With no network there is no retry; the only action offered is to close the app's
            // activity list.
            showExitDialog();
        }
    }

    /**
     * Falls back to userLogin with guests refused when the intent does not mark a third-party
     * user, or when userId is empty or the literal text "null" in any letter case. Only a usable
     * userId reaches the channel login.
     */
    private static void thirdLogin(final Context context, final Intent intentParam, final boolean inner,ThirdLoginSuccessCallback thirdLoginSuccessCallback) {
        String userId = intentParam.getStringExtra("userId");
        if (!CommonUtils.isThirdUser(intentParam)) {
            userLogin(context, intentParam, false, inner,thirdLoginSuccessCallback);
        } else {
            if (TextUtils.isEmpty(userId) || "null".equalsIgnoreCase(userId)) {
                userLogin(context, intentParam, false, inner,thirdLoginSuccessCallback);
            } else {
                thirdChannelLogin(context, intentParam, inner,thirdLoginSuccessCallback);
            }
        }
    }

    /**
     * With isGuest true, any successful login session, guest or not, goes straight to jump;
     * otherwise a guest login is made. With isGuest false, the session must be logged in and not a
     * guest, or the login screen opens. The login-screen branch never calls
     * thirdLoginSuccessCallback.
     */
    private static void userLogin(final Context context, final Intent intentParam, boolean isGuest, final boolean inner,ThirdLoginSuccessCallback thirdLoginSuccessCallback) {
        DebugLog.d("isGuest:" + isGuest);
        if (isGuest) {
            if (UserManager.newInstance().isJrLoginSuccess()) {
                jump(context, intentParam, inner,thirdLoginSuccessCallback);
            } else {
                guestLogin(context, intentParam, inner,thirdLoginSuccessCallback);
            }
        } else {
            if (UserManager.newInstance().isJrLoginSuccess() && !UserManager.newInstance().isGuest()) {
                jump(context, intentParam, inner,thirdLoginSuccessCallback);
            } else {
                toLoginEntry(context, intentParam);
            }
        }
    }

    /**
     * On success the gesture-guide preference is cleared and the second login stage runs. On
     * failure only a toast is shown, with no navigation and no retry.
     */
    private static void guestLogin(final Context context, final Intent intentParam, final boolean inner,ThirdLoginSuccessCallback thirdLoginSuccessCallback) {
        AnonProtocol.guestLogin(new CommonCallback<AccountUser>() {
            @Override
            public void onSuccess(AccountUser authToken) {
                PreferenceUtils.clearGestureGuideSp(context);
                loginJoyReaderAndJump(context, intentParam, inner,thirdLoginSuccessCallback);
            }

            @Override
            public void onFailed(int i, String s) {
                Toast.makeText(context, s, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static void loginJoyReaderAndJump(final Context context, final Intent intentParam, final boolean inner,ThirdLoginSuccessCallback thirdLoginSuccessCallback) {
        // Uses the user id and account token that UserManager holds after the guest login. The
        // author-info result is ignored: jump runs whether that call succeeds or fails.
        ApiTelvolia.loginJR(context, UserManager.newInstance().getUserId(),
                UserManager.newInstance().getAccountToken(), new CommonCallback<JRUser>() {
                    @Override
                    public void onSuccess(JRUser jrUser) {
                        ApiTelvolia.authorInfo(new CommonCallback<AuthorInfo>() {
                            @Override
                            public void onSuccess(AuthorInfo authorInfo) {
                                jump(context, intentParam, inner,thirdLoginSuccessCallback);
                            }

                            @Override
                            public void onFailed(int i, String s) {
                                jump(context, intentParam, inner,thirdLoginSuccessCallback);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        DebugLog.e("登录失败");
                        // On failure nothing is opened here; a ReLoginEvent of TYPE_THIRD is
                        // posted for any subscriber to handle.
                        EventBus.getDefault().post(new ReLoginEvent(ReLoginEvent.TYPE_THIRD));
                    }
                });
    }

    /**
     * Reuses the caller's intent, so every launch extra travels on to the login screen. setFlags
     * replaces any flags already set with CLEAR_TOP alone.
     */
    private static void toLoginEntry(Context context, final Intent intentParam) {
        FileUtil.checkCacheFolder();
        intentParam.setClass(context, PrimaryLoginActivity.class);
        intentParam.putExtra("isFirst", true);
        intentParam.putExtra("hideVisitor", true);
        intentParam.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intentParam);
    }

    /**
     * Like toLoginEntry, this retargets and starts the given intent itself; here the home screen
     * differs between the primary version and the default build.
     */
    private static void toMain(Context context, final Intent intentParam) {
        FileUtil.checkCacheFolder();
        if (CommonUtils.isPrimaryVersion()) {
            intentParam.setClass(context, PrimaryHomeActivity.class);
        } else {
            intentParam.setClass(context, MainActivity.class);
        }
        intentParam.putExtra("isFirst", true);
        intentParam.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intentParam);
    }


    /**
     * Reuses a cached login only when two things hold: the stored login-app-id equals the current
     * app id, meaning an earlier channel login finished under this id, and the local user id
     * equals the one recorded for this third-party userId. Otherwise the cache is cleared and a
     * full channel login is made. The channel pair is read from the intent again here, separately
     * from the fallback in doUserLogin.
     */
    private static void thirdChannelLogin(final Context context, final Intent intentParam, final boolean inner,ThirdLoginSuccessCallback thirdLoginSuccessCallback) {
        String userId = intentParam.getStringExtra("userId");
        String spKey = context.getPackageName() + "_loginAppId";
        String loginAppId = SPUtils.getInstance().getString(spKey, "");
        String token = intentParam.getStringExtra("token");
        String channelId = intentParam.getStringExtra("channelId");
        String secretKey = intentParam.getStringExtra("secretKey");
        boolean isAppInstall = TextUtils.equals(AppIdUtils.getAppId(), loginAppId);
        if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(channelId)) {
            if (CommonUtils.isTvVersion()) {
                channelId = "4";
                secretKey = "YOUR_TV_SECRET_KEY";
            } else {
                channelId = "3256215";
                secretKey = "YOUR_SECRET_KEY";
                // Only the non-TV default branch forces a fresh login; a TV launch with default
                // credentials can still reuse the cached session.
                isAppInstall = false;
            }
        }

        String checkUserUrl = intentParam.getStringExtra("checkUserUrl");
        String mobile = intentParam.getStringExtra("mobile");
        String deviceId = intentParam.getStringExtra("deviceId");

        CkcBookManager.getInstance().setThirdUserId(userId);
        CkcBookManager.getInstance().setThirdToken(token);
        String userIdLocal = UserManager.newInstance().getUserId();
        // An empty local id counts as 0. A non-empty id must be numeric, because Long.parseLong
        // throws on any other text.
        long cacheUid = TextUtils.isEmpty(userIdLocal) ? 0 : Long.parseLong(userIdLocal);
        // Maps the third-party userId to the local id from its last successful login, or -1 if
        // there is none. For example, if "abc" last logged in as 1001 and the local id is still
        // 1001, the ids match.
        long thirdUserId = com.telvolia.util.PreferenceUtils.getPrefLong(context, userId, -1);
        DebugLog.d("cacheUid:" + cacheUid + ",thirdUserId:" + thirdUserId);
        // GuanGongWei builds always log in again
        boolean needClear = CommonUtils.isGuanGongWei();
        if (needClear) {
            isAppInstall = false;
        }
        // Even on a match, the server token is checked first. If the check fails, the mapping is
        // reset to -1 and the method calls itself, so the retry takes the full-login path unless
        // the local id itself parses to -1.
        if (cacheUid == thirdUserId && isAppInstall) {
            DebugLog.e("用户已经登录过，直接跳转");
            checkToken(new CommonCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    jump(context, intentParam, inner,thirdLoginSuccessCallback);
                }

                @Override
                public void onFailed(int i, String s) {
                    com.telvolia.util.PreferenceUtils.setPrefLong(context, userId, -1);
                    thirdChannelLogin(context, intentParam, inner,thirdLoginSuccessCallback);
                }
            });
            return;
        }
        DebugLog.e("重新登录");
        // The local user cache and the login-app-id marker are both cleared before the channel
        // login, so an interrupted login cannot leave a stale marker that would allow reuse.
        UserManager.newInstance().clearUserCache();
        SPUtils.getInstance().put(spKey, "");
        CkcBookManager.getInstance().userLogin(context, userId, token, "",
                channelId, secretKey, checkUserUrl, mobile, deviceId, new CommonCallback<JRUser>() {
                    @Override
                    public void onSuccess(JRUser jrUser) {
                        LoginHelper.getAuthorInfo(false);
                        com.telvolia.util.PreferenceUtils.setPrefLong(context, userId, jrUser.getUserId());
                        DebugLog.d("userId:" + userId + ",getUserId:" + jrUser.getUserId());
                        jump(context, intentParam, inner,thirdLoginSuccessCallback);
                        // The marker is written after jump is called. jump waits on a config
                        // request first, so the marker is already stored before navigation
                        // happens.
                        SPUtils.getInstance().put(spKey, AppIdUtils.getAppId());
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        DebugLog.e("登录失败");
                        EventBus.getDefault().post(new ReLoginEvent(ReLoginEvent.TYPE_THIRD));
                    }
                });
    }

    /**
     * Only a response whose "flag" is not 1 counts as invalid: it logs out and reports
     * onFailed(-1, ""). For example, {"flag":0} or a response with no flag at all (optInt gives 0)
     * triggers logout. A response that cannot be parsed, or a network failure, reports success, so
     * the cached session is kept.
     */
    private static void checkToken(CommonCallback<Object> callback) {
        // The current time is used as the request tag, so each call gets its own tag.
        PostRequest request = ViseHttp.POST("/api/server/user/checktoken")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParams(HttpUtils.getJrCommonParams())
                .tag(System.currentTimeMillis());
        request.request(new ACallback<String>() {
            @Override
            public void onSuccess(final String data) {
                try {
                    DebugLog.d("data：" + data);
                    JSONObject resultJo = new JSONObject(data);
                    int flag = resultJo.optInt("flag");
                    if (flag == 1) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        AppContext.getInstance().Logout();
                        if (callback != null) {
                            callback.onFailed(-1, "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /**
     * The config response is not used here: doJump runs after both success and failure, so
     * navigation waits for the round trip but not for its outcome.
     */
    public static void jump(final Context context, final Intent intentParam, final boolean inner,ThirdLoginSuccessCallback thirdLoginSuccessCallback) {
        ConfigCacheRequest.requestConfig(new CommonCallback<ConfigCacheBean>() {
            @Override
            public void onSuccess(ConfigCacheBean bean) {
                doJump(context, intentParam, inner,thirdLoginSuccessCallback);
            }

            @Override
            public void onFailed(int code, String msg) {
                doJump(context, intentParam, inner,thirdLoginSuccessCallback);
            }
        });
    }

    public static void doJump(final Context context, final Intent intentParam, final boolean inner,ThirdLoginSuccessCallback thirdLoginSuccessCallback) {
        // Copies only the extras into a fresh Intent, so no component or flags set earlier on
        // intentParam, for example by toLoginEntry, carry over to the destination.
        Intent intent=new Intent();
        intent.putExtras(intentParam);
        // This flag is set to true on every jump, whichever destination is chosen.
        SPUtils.getInstance().put("SHOW_PRIMARY_DETAIL", true);
        // closeTag is read from the "toJrMain" extra and is later passed on under the "closeTag"
        // key.
        boolean closeTag = intent.getBooleanExtra("toJrMain", false);
        intent.putExtra("inner", inner);
        DebugLog.d("closeTag:" + closeTag);
        // Destination priority is bookId, then myBookId, then joyReader_code, then targetAction,
        // and finally the main screen. The first non-empty extra wins and the rest are ignored.
        String bookId = intent.getStringExtra("bookId");
        if (!TextUtils.isEmpty(bookId)) {
            if (thirdLoginSuccessCallback!=null){
                // bookId is copied to "myBookId" before the callback runs, so the callback always
                // finds the book id under "myBookId", whichever key the launch used.
                intent.putExtra("myBookId",bookId);
                thirdLoginSuccessCallback.thirdLoginSuccess(intent);
            }else {
                UIHelper.showBookDetailsThird(context, intent, bookId, closeTag);
            }
            return;
        }

        String myBookId = intent.getStringExtra("myBookId");
        if (!TextUtils.isEmpty(myBookId)) {
            if (thirdLoginSuccessCallback!=null){
                thirdLoginSuccessCallback.thirdLoginSuccess(intent);
            }else {
                UIHelper.showBookDetailsThird(context, intent, myBookId, closeTag);
            }
            return;
        }

        String joyReader_code = intent.getStringExtra("joyReader_code");
        DebugLog.d("joyReader_code:" + joyReader_code);
        if (!TextUtils.isEmpty(joyReader_code)) {
            // The read sub-page needs a network or cache lookup first, so this return only starts
            // the lookup; navigation happens later inside its callback.
            toReadSubPage(context, intent, joyReader_code, inner,thirdLoginSuccessCallback);
            return;
        }

        String targetAction = intent.getStringExtra("targetAction");
        DebugLog.d("targetAction:" + targetAction);
        if (TextUtils.isEmpty(targetAction)) {
            // With no targetAction, the callback is notified and the main screen is still started
            // as well, unlike the other branches, which do one or the other.
            if (thirdLoginSuccessCallback!=null){
                thirdLoginSuccessCallback.thirdLoginSuccess(intent);
            }
            toMain(context, intent);
            return;
        }

        // Each known action adds closeTag and then either gives the intent to the callback or
        // starts the matching screen. An unknown action opens the main screen without notifying
        // the callback.
        switch (targetAction) {
            case "myJrBook":
                intent.putExtra("closeTag", closeTag);
                intent.putExtra("targetAction", "myJrBook");
                if (thirdLoginSuccessCallback!=null){
                    thirdLoginSuccessCallback.thirdLoginSuccess(intent);
                }else {
                    intent.setClass(context, ThirdMineBookshelfActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "myJrFav":
                intent.putExtra("closeTag", closeTag);
                intent.putExtra("targetAction", "myJrFav");
                if (thirdLoginSuccessCallback!=null){
                    thirdLoginSuccessCallback.thirdLoginSuccess(intent);
                }else {
                    intent.setClass(context, ThirdMineBookshelfActivity.class);
                    context.startActivity(intent);
                }
                break;
            // A separate intent is built for the bookshelf screen. closeTag is put on the original
            // first so that the copy carries it. The callback receives the original intent, which
            // has no component set.
            case "bookshelfMore": {
                Intent intentBs = new Intent(context, BookshelfThirdActivity.class);
                intent.putExtra("closeTag", closeTag);
                intentBs.putExtras(intent);
                DebugLog.d("callback :"+(thirdLoginSuccessCallback==null));
                if (thirdLoginSuccessCallback!=null){
                    DebugLog.d("111");
                    thirdLoginSuccessCallback.thirdLoginSuccess(intent);
                }else {
                    DebugLog.d("111");
                    // Starting an activity from a non-Activity context needs NEW_TASK. This is the
                    // only action branch that adds the flag.
                    if (!(context instanceof Activity)) {
                        intentBs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intentBs);
                }
            }
            break;
            case "bookshelfList": {
                intent.putExtra("title", intent.getStringExtra("title"));
                intent.putExtra("classIds", intent.getStringExtra("classIds"));
                intent.putExtra("closeTag", closeTag);
                if (thirdLoginSuccessCallback!=null){
                    thirdLoginSuccessCallback.thirdLoginSuccess(intent);
                }else {
                    intent.setClass(context, BookshelfListThirdActivity.class);
                    context.startActivity(intent);
                }
            }
            break;
            case "toSearch":
                intent.putExtra("closeTag", closeTag);
                if (thirdLoginSuccessCallback!=null){
                    thirdLoginSuccessCallback.thirdLoginSuccess(intent);
                }else {
                    intent.setClass(context, PrimarySearchActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "toWeex":
                intent.putExtra("closeTag", closeTag);
                if (thirdLoginSuccessCallback!=null){
                    thirdLoginSuccessCallback.thirdLoginSuccess(intent);
                }else {
                    // needLogin=false is set only when the web page is started directly; the
                    // callback's intent does not carry it.
                    intent.putExtra("needLogin", false);
                    intent.setClass(context, PrimaryWxPageActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "talentWorks":
                intent.putExtra("closeTag", closeTag);
                if (thirdLoginSuccessCallback!=null){
                    thirdLoginSuccessCallback.thirdLoginSuccess(intent);
                }else {
                    intent.setClass(context, TalentWorksActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "bookChannel": {
                intent.putExtra("title", intent.getStringExtra("title"));
                intent.putExtra("channelCode", intent.getStringExtra("channelCode"));
                intent.putExtra("closeTag", closeTag);
                if (thirdLoginSuccessCallback!=null){
                    thirdLoginSuccessCallback.thirdLoginSuccess(intent);
                }else {
                    intent.setClass(context, BookChannelActivity.class);
                    context.startActivity(intent);
                }
                break;
            }
            default:
                // Unlike the empty-action branch, this fallback does not notify the callback.
                toMain(context, intent);
                break;
        }
    }


    /**
     * Looks up the library tabs for the current user; the cache key contains the uid, so users do
     * not share cached tabs. For example, uid "1001" gives
     * "1001_/api/server/book/getReadRead_563". Both the cached result and the network result go to
     * jumpReadSubPage. A failure only logs and opens nothing.
     */
    private static void toReadSubPage(final Context context, final Intent extra, final String subCode, final boolean inner,ThirdLoginSuccessCallback thirdLoginSuccessCallback) {
        //获取阅读栏目
        String uid = UserManager.newInstance().getUserId();
        String cacheKey = uid + "_/api/server/book/getReadRead_563";
        GetRequest request = ViseHttp.GET("/api/server/book/getReadRead")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParams(HttpUtils.getJrCommonParams())
                .cacheKey(cacheKey)
                .cacheMode(CacheMode.FIRST_CACHE)
                .setLocalCache(true)
                .setSignType(BaseRequest.SignType.TYPE_SIGN);
        request.request(new JrRequestCallback<BookLibHomeBean>() {
            @Override
            public void onSuccess(BookLibHomeBean libHomeBean) {
                DebugLog.d("bookLibHomeBean:" + libHomeBean.toString());
                jumpReadSubPage(context, extra, libHomeBean, subCode, inner,thirdLoginSuccessCallback);
            }

            @Override
            protected void onCache(BookLibHomeBean bookLibHomeBean) {
                DebugLog.d("bookLibHomeBean:" + bookLibHomeBean.toString());
                jumpReadSubPage(context, extra, bookLibHomeBean, subCode, inner,thirdLoginSuccessCallback);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                DebugLog.d("errCode:" + errCode + ",errMsg:" + errMsg);
            }

            @Override
            protected Class<BookLibHomeBean> getClassType() {
                return BookLibHomeBean.class;
            }
        });
    }


    /**
     * Returns silently when there is no intent, no tab list, or no tab whose code equals subCode;
     * in each case nothing opens. The first matching tab is used, and its type is replaced for the
     * codes listed below.
     */
    private static void jumpReadSubPage(Context context, Intent extra, BookLibHomeBean bean, String subCode, boolean inner,ThirdLoginSuccessCallback thirdLoginSuccessCallback) {
        DebugLog.d("subCode:" + subCode);
        if (extra == null) {
            return;
        }
        if (bean == null || bean.libList == null) {
            return;
        }
        TabBean tabBean = null;
        for (TabBean libTabBean : bean.libList) {
            if (TextUtils.equals(subCode, libTabBean.code)) {
                tabBean = libTabBean;
                break;
            }
        }
        if (tabBean == null) {
            return;
        }
        // Several codes share a type, but "chinese" gives 1 while "kidchinese" gives 7. Codes not
        // listed keep the type the server sent.
        switch (subCode) {
            case "popular":
            case "kidpopular":
                tabBean.type = 4;
                break;
            case "free":
            case "kidfree":
                tabBean.type = 3;
                break;
            case "english":
            case "kidenglish":
                tabBean.type = 2;
                break;
            case "chinese":
                tabBean.type = 1;
                break;
            case "kidchinese":
                tabBean.type = 7;
                break;
            case "works":
            case "kidworks":
                tabBean.type = 5;
                break;
            case "science":
            case "sw_books":
                tabBean.type = 8;
                break;
            case "learning_sinology":
                tabBean.type = 9;
                break;
            case "leaning_english":
                tabBean.type = 12;
                break;
            case "read_story":
                tabBean.type = 10;
                break;
            case "parent_child_reading":
                tabBean.type = 11;
                break;
        }
        // Retargets the intent copy made by doJump rather than the caller's original. closeTag
        // again comes from the "toJrMain" extra.
        extra.setClass(context, BookLibActivity.class);
        extra.putExtra("book_lib_tab", tabBean);
        extra.putExtra("inner", inner);
        extra.putExtra("closeTag", extra.getBooleanExtra("toJrMain", false));
        DebugLog.d("closeTag:" + extra.getBooleanExtra("toJrMain", false));
        if (thirdLoginSuccessCallback!=null){
            thirdLoginSuccessCallback.thirdLoginSuccess(extra);
        }else {
            context.startActivity(extra);
        }
    }

    private static void showRetryDialog(final Context context, final Intent intentParam, final boolean inner,ThirdLoginSuccessCallback thirdLoginSuccessCallback) {
        // The dialog is attached to the activity MyLifecycleHandler reports as current, not to the
        // passed context. Only the OK button is shown, so cancel does nothing.
        final ConfirmDialog dialog = new ConfirmDialog(MyLifecycleHandler.getCurrentActivity());
        dialog.onlyShowOk(true);
        dialog.setTitleText("登录失败，请重试");
        dialog.show();
        dialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void ok() {
                // The whole class login is retried before the dialog is dismissed.
                doForClassLogin(context, intentParam, inner,thirdLoginSuccessCallback);
                dialog.dismiss();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Like the retry dialog, it is attached to the current activity and shows only an OK button.
     */
    private static void showExitDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(MyLifecycleHandler.getCurrentActivity());
        dialog.onlyShowOk(true);
        dialog.setTitleText("当前无网络连接，请退出重试");
        dialog.show();
        dialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void ok() {
                dialog.dismiss();
                // OK dismisses the dialog first and then finishes the activity list kept by
                // ActivityManager.
                ActivityManager.getInstance().finishActivityList();
            }

            @Override
            public void cancel() {
            }
        });
    }
}
