/*
 * Lazily created singleton that asks UserManager for the current account on every call, so it
 * keeps no copy of the account. Its only own state is the changeState flag, which editing screens
 * set with markChangeState and readers clear with resetChangeState after acting on it.
 */
package com.fennolor.accountsdk;

import android.content.Context;
import android.text.TextUtils;

import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;

import org.json.JSONObject;

/**
 * 当前登录账号的数据入口：读取 UserManager 里保存的账号信息，并记录账号资料（班级、群组、孩子等）是否被修改过
 */
public class UserData {

    private static UserData instance;

    /** 资料被修改后置为true，首页等页面据此刷新 */
    private boolean changeState = false;

    private UserData() {
    }

    /**
     * The context argument is not used; every caller gets the same instance.
     */
    public static synchronized UserData getInstance(Context context) {
        if (instance == null) {
            instance = new UserData();
        }
        return instance;
    }

    /**
     * 是否已有账号信息（uid和token都有）
     */
    public boolean exist() {
        AccountUser user = UserManager.newInstance().getAccountUser();
        // All three must hold: a stored user, a positive uid and a non-empty token.
        return user != null && user.getUid() > 0 && !TextUtils.isEmpty(user.getToken());
    }

    public long getUid() {
        AccountUser user = UserManager.newInstance().getAccountUser();
        return user == null ? 0 : user.getUid();
    }

    public String getToken() {
        return UserManager.newInstance().getAccountToken();
    }

    /**
     * 账号信息的json，含uid和token；没有账号信息时返回空对象
     */
    public JSONObject getJson() {
        try {
            // The account bean is serialized to a string and parsed back; any exception on either
            // step yields an empty JSONObject rather than null.
            return new JSONObject(JsonUtils.obj2String(UserManager.newInstance().getAccountUser()));
        } catch (Exception e) {
            DebugLog.w("user json error:" + e);
            return new JSONObject();
        }
    }

    public void markChangeState() {
        changeState = true;
    }

    public boolean getChangeState() {
        return changeState;
    }

    public void resetChangeState() {
        changeState = false;
    }
}
