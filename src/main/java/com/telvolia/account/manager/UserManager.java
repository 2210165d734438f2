/*
 * Keeps the signed-in user's account record, linked-account record, JR account and membership
 * (author) data both in memory and in SPUtils preferences, each under its own key. Most getters
 * parse the stored JSON on first use and cache the result. Update methods replace both the cached
 * object and the stored value, and clearUserCache drops four keys together. User id, guest state,
 * account type from the ust flag string, SVIP status and display name are all derived from these
 * records. A UserObservable relays change notices only when notifyUserInfoChanged is called.
 */
package com.telvolia.account.manager;

import android.text.TextUtils;

import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.AuthorInfo;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.bean.UserVip;
import com.telvolia.account.observable.UserObservable;
import com.telvolia.account.observer.UserObserver;
import com.telvolia.account.usage.UsageStatisticsUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SPUtils;

import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 用户信息管理器
 */

public class UserManager {
    /** 游客账号 */
    public static final int ACCOUNT_TYPE_GUEST = 0;
    /** 普通账号 */
    public static final int ACCOUNT_TYPE_NORMAL = 1;
    /** 微信账号 */
    public static final int ACCOUNT_TYPE_WEIXIN = 2;
    /** QQ账号 */
    public static final int ACCOUNT_TYPE_QQ = 3;
    /** 微博账号 */
    public static final int ACCOUNT_TYPE_WEIBO = 4;
    /** FB账号 */
    public static final int ACCOUNT_TYPE_FACEBOOK = 5;
    /** ForClass */
    public static final int ACCOUNT_TYPE_FORCLASS = 6;
    /** 乐教乐学 */
    public static final int ACCOUNT_TYPE_LEJIAOLEXUE = 7;
    /** 谷歌Plus */
    public static final int ACCOUNT_TYPE_GOOGLEPLUS = 8;
    /** 联想 */
    public static final int ACCOUNT_TYPE_LENOVO = 11;
    /** 其他 */
    public static final int ACCOUNT_TYPE_OTHER = -1;

    /**
     * The first four keys are removed by clearUserCache; SP_KEY_JR_LOGIN_NAME is not, so the saved
     * login name outlives it.
     */
    private static final String SP_KEY_ACCOUNT_USER = "jr_account_user";
    private static final String SP_KEY_ACCOUNT_USER_RELATIVE = "jr_account_user_relative";
    private static final String SP_KEY_JR_AUTHOR = "jr_author";
    private static final String SP_KEY_JR_USER = "jr_user";
    private static final String SP_KEY_JR_LOGIN_NAME = "jr_user_login_name";

    private AuthorInfo mAuthorInfo; // 用户第三方(vip等)相关信息
    private AccountInfo mAccountInfo; // 用户账号关联信息
    private AccountUser mAccountUser; // 用户账号信息
    private JRUser mJrUser; // JR账号信息
    /**
     * Shared observer registry; clearUserCache leaves it untouched, so observers stay registered
     * after the user data is cleared.
     */
    private final UserObservable mUserObservable = new UserObservable();

    private UserManager() {
    }

    /**
     * Holder idiom: the JVM creates the single UserManager when newInstance first touches this
     * class, and class initialisation makes that creation happen once.
     */
    private static final class MUserManagerHolder {
        static final UserManager mUserManager = new UserManager();
    }

    /**
     * Despite its name, it returns the same shared instance on every call.
     */
    public static UserManager newInstance() {
        return MUserManagerHolder.mUserManager;
    }

    /**
     * 获取用户账号信息
     *
     * @return
     */
    public AccountUser getAccountUser() {
        // When nothing is stored, a fresh empty AccountUser is returned but not cached. Later
        // calls re-read preferences until updateAccountUser or a stored value supplies a record.
        if (mAccountUser == null) {
            String userJson = SPUtils.getInstance().getString(SP_KEY_ACCOUNT_USER);
            if (TextUtils.isEmpty(userJson)) {
                return new AccountUser();
            }
            mAccountUser = JsonUtils.parseData(userJson, AccountUser.class);
        }
        return mAccountUser;
    }

    /**
     * 获取用户关联账号信息
     *
     * @return
     */
    public AccountInfo getAccountInfo() {
        // Same lazy pattern as getAccountUser: an empty stored value yields a new AccountInfo that
        // is not cached.
        if (mAccountInfo == null) {
            String userJson = SPUtils.getInstance().getString(SP_KEY_ACCOUNT_USER_RELATIVE);
            if (TextUtils.isEmpty(userJson)) {
                return new AccountInfo();
            }
            mAccountInfo = JsonUtils.parseData(userJson, AccountInfo.class);
        }
        return mAccountInfo;
    }

    /**
     * 获取用户ID
     *
     * @return
     */
    public String getUserId() {
        // The id is the account uid. When a JR user is also present, it is returned only if both
        // ids agree: uid 42 with JR userId 42 gives "42", while uid 42 with JR userId 7 gives "".
        AccountUser accountUser = getAccountUser();
        JRUser jrUser = getJrUser();
        if (accountUser != null && jrUser == null) {
            return String.valueOf(accountUser.getUid());
        } else if (accountUser != null && jrUser != null) {
            int id = accountUser.getUid();
            if (id == jrUser.getUserId()) { // 说明数据获取成功
                return String.valueOf(id);
            }
        }
        DebugLog.w("userId is null");
        return "";
    }

    /**
     * 获取账号登陆TOKEN
     *
     * @return
     */
    public String getAccountToken() {
        // Returns the token of whatever getAccountUser yields, which is a new empty AccountUser
        // when nothing is stored.
        AccountUser accountUser = getAccountUser();
        if (accountUser != null) {
            return accountUser.getToken();
        }
        DebugLog.w("accountToken is empty");
        return "";
    }

    /**
     * 获取JR账号TOKEN
     *
     * @return
     */
    public String getJrToken() {
        // getJrUser returns null when no JR user is stored, and in that case this returns an empty
        // string.
        JRUser jrUser = getJrUser();
        if (jrUser != null) {
            return jrUser.getToken();
        }
        DebugLog.w("jrToken is empty");
        return "";
    }

    /**
     * 更新账号信息
     *
     * @param user
     */
    public void updateAccountUser(AccountUser user) {
        if (user != null) {
            DebugLog.d(user.toString());
        } else {
            DebugLog.d("user is null");
        }
        // The field and the stored JSON are replaced together so the lazy getter matches
        // preferences. A null user is cached as null and also passed to JsonUtils.obj2String for
        // storing.
        mAccountUser = user;
        SPUtils.getInstance().put(SP_KEY_ACCOUNT_USER, JsonUtils.obj2String(user));
    }

    /**
     * 更新用户关联账号信息
     *
     * @param user
     */
    public void updateAccountInfo(AccountInfo user) {
        if (user != null) {
            DebugLog.d(user.toString());
        } else {
            DebugLog.d("user is null");
        }
        mAccountInfo = user;
        SPUtils.getInstance().put(SP_KEY_ACCOUNT_USER_RELATIVE, JsonUtils.obj2String(user));
    }

    /**
     * Ignores null. Otherwise it attaches uInfo to the current account record, which may be a
     * fresh empty one, and persists it through updateAccountUser.
     */
    public void updateUInfo(UInfo uInfo) {
        if (uInfo == null) {
            return;
        }
        AccountUser accountUser = getAccountUser();
        if (accountUser == null) {
            accountUser = new AccountUser();
        }
        accountUser.setUinfo(uInfo);
        updateAccountUser(accountUser);
    }

    /**
     * 获取JR账户信息
     *
     * @return 如果没有登陆JR返回null
     */
    public JRUser getJrUser() {
        // The parsed user is returned but not written to mJrUser. Until updateJrUser sets the
        // field, each call parses the stored JSON again and returns a new object.
        JRUser user = mJrUser;
        if (user == null) {
            String json = SPUtils.getInstance().getString(SP_KEY_JR_USER, "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            user = JsonUtils.parseData(json, JRUser.class);
        }
        return user;
    }

    /**
     * 更新JR账户信息
     *
     * @param user
     */
    public void updateJrUser(JRUser user) {
        if (user != null) {
            DebugLog.d(user.toString());
        } else {
            DebugLog.d("jrUser is null");
        }
        mJrUser = user;
        SPUtils.getInstance().put(SP_KEY_JR_USER, JsonUtils.obj2String(user));
    }

    /**
     * 获取会员信息
     *
     * @return 没有会员信息时返回{@code null}
     */
    public AuthorInfo getAuthorInfo() {
        AuthorInfo info;
        if (mAuthorInfo == null) {
            String authorJson = SPUtils.getInstance().getString(SP_KEY_JR_AUTHOR, "");
            if (TextUtils.isEmpty(authorJson)) {
                return null;
            }
            // The raw JSON is first parsed as a JSONObject. If that fails, null is returned and
            // nothing is cached, so the next call tries again.
            JSONObject json = null;
            try {
                json = new JSONObject(authorJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) {
                return null;
            }
            // After the bean parse, the selfVip, schoolVip, familyVip and show objects are passed
            // to their setters, each only when its key exists. The finished info is then cached.
            info = JsonUtils.parseData(authorJson, AuthorInfo.class);
            if (json.has("selfVip")) {
                info.setSelfVip(json.optJSONObject("selfVip"));
            }
            if (json.has("schoolVip")) {
                info.setSchoolVip(json.optJSONObject("schoolVip"));
            }
            if (json.has("familyVip")) {
                info.setFamilyVip(json.optJSONObject("familyVip"));
            }
            if (json.has("show")) {
                info.setShow(json.optJSONObject("show"));
            }
            mAuthorInfo = info;
        } else {
            info = mAuthorInfo;
        }
        return info;
    }

    /**
     * 判断是否为SVIP用户
     *
     * @return 是SVIP用户时返回{@code true}
     */
    public boolean isSVIP() {
        try {
            AuthorInfo authorInfo = getAuthorInfo();
            if (authorInfo == null) {
                return false;
            }
            // Scans the self-VIP records. A record counts only if its titleZh is exactly "SVIP"
            // and the current time lies strictly between limitStart and limitEnd. For example,
            // with start 1000 and end 5000, now 3000 gives true and now 5000 gives false. Any
            // exception, such as from a null list or record, yields false.
            LinkedHashMap<String, UserVip> machineList = authorInfo.getSelfVipList();

            Set<String> machineKeys = machineList.keySet();

            long currentTimeMillis = System.currentTimeMillis();
            for (String key : machineKeys) {
                UserVip userVip = machineList.get(key);
                // 是SVIP
                if (TextUtils.equals(userVip.getTitleZh(), "SVIP")) {
                    // 有效期范围
                    if (userVip.getLimitStart() < currentTimeMillis && currentTimeMillis < userVip.getLimitEnd()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新用户权限信息
     *
     * @param authorInfo 权限信息实体类
     * @param authorJson 权限信息json
     */
    public void updateAuthorInfo(AuthorInfo authorInfo, String authorJson) {
        // The given object is cached as is, while the raw JSON is stored so getAuthorInfo can
        // rebuild it later, including the nested VIP objects. The two arguments must therefore
        // describe the same data.
        mAuthorInfo = authorInfo;
        SPUtils.getInstance().put(SP_KEY_JR_AUTHOR, authorJson);
    }


    /**
     * 获取用户地区 CN:中文 EN:英文
     *
     * @return
     */
    public String getUserArea() {
        // Defaults to "CN" only when there is no account or no uinfo. A present uinfo's area is
        // returned even if it is null or empty.
        String area = "CN"; // 中文
        AccountUser accountUser = getAccountUser();
        if (accountUser != null) {
            UInfo uinfo = accountUser.getUinfo();
            if (uinfo != null) {
                area = uinfo.getArea();
            }
        }
        return area;
    }

    /**
     * @return 游客或未登陆用户返回1，其它用户返回0
     */
    public String getUserGuestStatus() {
        return isGuest() ? "1" : "0";
    }

    /**
     * @return 是游客或未登陆返回true，其它真实注册用户账号返回false
     */
    public boolean isGuest() {
        // A missing or empty ust counts as guest. Otherwise a first character of '1' marks a
        // guest, matching index 0 in baseCheckOnUst.
        AccountUser user = getAccountUser();
        if (user == null) {
            return true;
        }
        String ust = user.getUst();
        if(TextUtils.isEmpty(ust)) {
            return true;
        }
        DebugLog.d("ust=" + ust);
        return ust.startsWith("1");
    }


    /***
     * 判断是否绑定手机号
     *
     * @return
     */
    public boolean isBindPhoneNum() {
        boolean isBind = false;
        try {
            // A stored literal "null" string is treated as unbound, and any exception also leads
            // to false.
            AccountUser accountUser = getAccountUser();
            String phoneNum = accountUser.getMobile();
            if (TextUtils.isEmpty(phoneNum)) {
                return false;
            }
            if (!TextUtils.equals("null", phoneNum)) {
                isBind = true;
            }
        } catch (Exception e) {

        }

        return isBind;
    }


    /**
     * 获取用户角色 0：孩子 1：家长 3：老师
     */
    public int getUserRole() {
        AccountUser accountUser = getAccountUser();
        if (accountUser != null) {
            return accountUser.getRole();
        }
        return 0;
    }

    /**
     * 判断用户是否为老师或者家长
     *
     * @return
     */
    public boolean isParentOrTeacher() {
        // Matches roles 1 and 3; getUserRole falls back to 0 when no account exists.
        return getUserRole() == 1 || getUserRole() == 3;
    }

    /**
     * 本地存储登录名
     *
     * @param name
     */
    public void saveLoginName(String name) {
        // Empty names are ignored, so a previously saved login name is kept.
        if (TextUtils.isEmpty(name))
            return;
        SPUtils.getInstance().put(SP_KEY_JR_LOGIN_NAME, name);
    }

    /**
     * 获取登录名称
     *
     * @return
     */
    public String getLoginName() {
        return SPUtils.getInstance().getString(SP_KEY_JR_LOGIN_NAME, "");
    }

    /**
     * 注册用户变化监听器
     * @param observer
     */
    public void registerUserObserver(UserObserver observer) {
        if (observer != null) {
            mUserObservable.registerObserver(observer);
        }
    }

    /**
     * 取消监听器
     * @param observer
     */
    public void unregisterUserObserver(UserObserver observer) {
        if (observer != null) {
            mUserObservable.unregisterObserver(observer);
        }
    }

    /**
     * 取消所有用户变化监听
     */
    public void unregisterAllObserver() {
        mUserObservable.unregisterAll();
    }

    /**
     * 通知用户信息发生变化
     */
    public void notifyUserInfoChanged() {
        // Observers are told only when this is called explicitly; none of the update methods in
        // this class call it.
        mUserObservable.notifyUserInfoChanged();
    }

    /**
     * An absent account is treated like an empty ust, which maps to ACCOUNT_TYPE_OTHER.
     */
    public int baseCheckOnUst() {
        AccountUser user = getAccountUser();
        if (user == null) {
            return baseCheckOnUst("");
        }
        String ust = user.getUst();
        DebugLog.d("ust=" + ust);
        return baseCheckOnUst(ust);
    }

    /**
     * Each position of ust is compared with '1', and the first match in check order decides the
     * type. For example, "0010000" skips indexes 0 and 1 and returns ACCOUNT_TYPE_WEIXIN. Index 6
     * (ForClass) is checked before index 5 (Facebook), so a string with both set gives ForClass.
     * Indexes 7, 8 and 11 are read only when the string is long enough, and an empty ust or no
     * match gives ACCOUNT_TYPE_OTHER.
     */
    public int baseCheckOnUst(String ust) {
        if (!TextUtils.isEmpty(ust)) {
            if (ust.charAt(0) == '1') { // 游客
                return ACCOUNT_TYPE_GUEST;
            } else if (ust.charAt(1) == '1') { // 普通账号
                return ACCOUNT_TYPE_NORMAL;
            } else if (ust.charAt(2) == '1') { // 微信账号
                return ACCOUNT_TYPE_WEIXIN;
            } else if (ust.charAt(3) == '1') { // QQ账号
                return ACCOUNT_TYPE_QQ;
            } else if (ust.charAt(4) == '1') { // 微博账号
                return ACCOUNT_TYPE_WEIBO;
            } else if (ust.charAt(6) == '1') { // ForClass
                return ACCOUNT_TYPE_FORCLASS;
            } else if (ust.charAt(5) == '1') { // FaceBook
                return ACCOUNT_TYPE_FACEBOOK;
            } else if (ust.length() >= 8 && ust.charAt(7) == '1') { // 乐教乐学
                return ACCOUNT_TYPE_LEJIAOLEXUE;
            } else if (ust.length() >= 9 && ust.charAt(8) == '1') { // 谷歌Plus
                return ACCOUNT_TYPE_GOOGLEPLUS;
            } else if (ust.length() >= 12 && ust.charAt(11) == '1') { // 联想
                return ACCOUNT_TYPE_LENOVO;
            }
        }
        return ACCOUNT_TYPE_OTHER;
    }

    /**
     * Guests get the uinfo qrcode, prefixed with "游客_" only when isUseCN is true. Recognised
     * third-party types get a fixed 来自 or From label. Normal and other accounts fall to the
     * default and show the login name, or the nickname when the login name is empty.
     */
    public String getFromName(boolean isUseCN) {
        AccountUser accountUser = getAccountUser();
        String name = accountUser.getLoginname();
        int state = baseCheckOnUst();

        String fromName;
        if (state == UserManager.ACCOUNT_TYPE_GUEST) {
            fromName = (isUseCN ? "游客_" : "") + (accountUser.getUinfo() == null ? "" : accountUser.getUinfo().getQrcode());
        } else {
            switch (state) {
                case UserManager.ACCOUNT_TYPE_WEIXIN:
                    fromName = isUseCN ? "来自 微信" : "From WeChat";
                    break;
                case UserManager.ACCOUNT_TYPE_QQ:
                    fromName = isUseCN ? "来自 QQ" : "From QQ";
                    break;
                case UserManager.ACCOUNT_TYPE_WEIBO:
                    fromName = isUseCN ? "来自 微博" : "From Weibo";
                    break;
                case UserManager.ACCOUNT_TYPE_FACEBOOK:
                    fromName = isUseCN ? "来自 Facebook" : "From Facebook";
                    break;
                case UserManager.ACCOUNT_TYPE_FORCLASS:
                    fromName = isUseCN ? "来自 ForClass" : "From ForClass";
                    break;
                case UserManager.ACCOUNT_TYPE_LEJIAOLEXUE:
                    fromName = isUseCN ? "来自 乐教乐学" : "From 乐教乐学";
                    break;
                case UserManager.ACCOUNT_TYPE_GOOGLEPLUS:
                    fromName = isUseCN ? "来自 Google+" : "From GooglePlus";
                    break;
                case UserManager.ACCOUNT_TYPE_LENOVO:
                    fromName = isUseCN ? "来自 联想" : "From Lenovo";
                    break;
                default:
                    if (TextUtils.isEmpty(name)) {
                        fromName = accountUser.getNickname();
                    } else {
                        fromName = name;
                    }
                    break;
            }
        }
        return fromName;
    }

    /**
     * 清除用户本地缓存数据
     */
    public void clearUserCache() {
        // Records the exit statistic before the stored data is removed. The cached fields are
        // nulled too, so the next getter call re-reads the now-empty preferences.
        DebugLog.d("");
        UsageStatisticsUtils.recordExit();
        SPUtils.getInstance().remove(SP_KEY_ACCOUNT_USER);
        SPUtils.getInstance().remove(SP_KEY_ACCOUNT_USER_RELATIVE);
        SPUtils.getInstance().remove(SP_KEY_JR_AUTHOR);
        SPUtils.getInstance().remove(SP_KEY_JR_USER);
        mAccountUser = null;
        mAuthorInfo = null;
        mAccountInfo = null;
        mJrUser = null;
    }

    /**
     * JR账号是否登录成功
     * @return
     */
    public boolean isJrLoginSuccess() {
        AccountUser accountUser = getAccountUser();
        JRUser jrUser = getJrUser();
        DebugLog.d("accountUser:" + accountUser);
        DebugLog.d("jrUser:" + jrUser);
        // Requires both records and equal ids, the same rule getUserId uses to return a non-empty
        // id when a JR user exists.
        boolean loginSuccess = accountUser != null && jrUser != null && accountUser.getUid() == jrUser.getUserId();
        DebugLog.d("loginSuccess：" + loginSuccess);
        return loginSuccess;
    }

}
