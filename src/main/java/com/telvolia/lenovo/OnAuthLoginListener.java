/*
 * The callback pair through which LenovoUserManager.checkLoginStatus reports.
 */
package com.telvolia.lenovo;

/**
 * 联想账号授权登录的结果
 */
public interface OnAuthLoginListener {

    void onSuccess();

    void onFail(int err_code, String err_reason);
}
