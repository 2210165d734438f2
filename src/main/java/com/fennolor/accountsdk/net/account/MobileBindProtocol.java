/*
 * Binds a phone number to the stored account by posting "mobile/bind" with the number, the encoded
 * password, the verification code, the area code, the stored uid and token, and the common account
 * params. The returned AccountUser is written to UserManager before the callback is called.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.fennolor.util.EncodeUtil;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;

/**
 * 功能：绑定手机号
 */
public class MobileBindProtocol {
    /**
     * 接口地址：mobile/bind
     * 请求方式：POST
     *
     * 请求参数：mobile, pwd, vcode, telCode, uid, token
     *
     * @param phoneNumber 用户手机号码
     * @param pwd 用的密码（原始密码，没经过base64加密）
     * @param telCode 用户手机的国际冠码
     * @param verifyCode 用户手机号获取的验证码
     *
     */
    public static void bindPhone(String phoneNumber, String pwd, String telCode, String verifyCode, final CommonCallback<AccountUser> callback){
        // The password arrives in plain form and is encoded here with EncodeUtil.encryptByBase64,
        // the same encoding login applies.
        String codePwd = EncodeUtil.encryptByBase64(pwd);
        ViseHttp.POST("mobile/bind")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("mobile", phoneNumber)//手机号码
                .addParam("pwd", codePwd)//登录密码
                .addParam("vcode", verifyCode)//验证码
                .addParam("telCode", telCode)//国际区号
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new JrRequestCallback<AccountUser>(){

                    @Override
                    public void onSuccess(AccountUser stringJrResponseData) {
                        // The stored user is replaced with the server's reply before the callback
                        // runs, so the callback already sees the new binding in UserManager.
                        UserManager.newInstance().updateAccountUser(stringJrResponseData);
                        if (callback != null) {
                            callback.onSuccess(stringJrResponseData);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure UserManager is not touched and the code and message are
                        // passed on unchanged.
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
