/*
 * Answers account questions from Android's AccountManager and the Lenovo Utility class. Login
 * status is ONLINE exactly when an account of the Lenovo type exists. The user name comes from the
 * first such account.
 */
package com.telvolia.lenovo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.utility.Utility;

/**
 * 联想账号（联想版）：手机上的联想账号由系统账号管理里的联想账号类型给出
 */
public class LenovoSdkHelper {

    /**
     * 初始化联想账号 SDK，完成后回调
     */
    public static void init(Context context, Runnable onInit) {
        // The callback runs at once on the calling thread, before init returns.
        onInit.run();
    }

    public static LOGIN_STATUS getLoginStatus(Context context) {
        return Utility.hasLenovoAccount(context) ? LOGIN_STATUS.ONLINE : LOGIN_STATUS.OFFLINE;
    }

    /**
     * 已登录的联想账号名（手机号去掉国家码），没有时为 null
     */
    public static String getUserName(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(Utility.getAccountType(context));
        return accounts.length == 0 ? null : Utility.stripCountryCode(accounts[0].name);
    }
}
