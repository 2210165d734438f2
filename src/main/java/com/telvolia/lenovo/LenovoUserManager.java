/*
 * Reports an auth result to the listener based on the Lenovo login status. Both paths call onFail
 * with ERR_NOT_LOGIN and differ only in the reason text, so checkLoginStatus never calls
 * onSuccess.
 */
package com.telvolia.lenovo;

import android.app.Activity;

import com.lenovo.lsf.lenovoid.LOGIN_STATUS;

/**
 * 用联想账号授权登录
 */
public class LenovoUserManager {

    public static final int ERR_NOT_LOGIN = -1;

    /**
     * 联想账号未登录时授权失败；联想账号服务在此不可用，已登录也无法取得授权
     */
    public static void checkLoginStatus(Activity activity, OnAuthLoginListener listener) {
        if (LenovoSdkHelper.getLoginStatus(activity) != LOGIN_STATUS.ONLINE) {
            listener.onFail(ERR_NOT_LOGIN, "lenovo account not login");
            return;
        }
        listener.onFail(ERR_NOT_LOGIN, "lenovo id service unavailable");
    }
}
