/*
 * Callbacks for one third-party authorization attempt. ThirdLoginActivity in this package calls
 * authorizeSuccess, authorizeError and authorizeCancel.
 */
package com.fennolor.accountsdk;

import com.zalvobex.lib.author.AuthorInfo;

public interface AuthorizeListener {
    /**授权成功的回调
     * @param platform 平台类型
     */
    public void authorizeSuccess(int platform, AuthorInfo authorInfo);

    public void authorizeSuccessforclass(int accessToken, String openId, String expiresTime);

    public void authorizeSuccessforOther(int accessToken, String openId, String expiresTime);

    /**
     * 授权错误的回调
     */
    public void authorizeError();

    /**
     * 授权取消的回调
     */
    public void authorizeCancel();

}
