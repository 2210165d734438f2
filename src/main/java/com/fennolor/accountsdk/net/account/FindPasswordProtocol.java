/*
 * Posts an email address to the password-recovery endpoint and leaves the reply to a
 * SimpleRequestCallback built around the caller's callback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SimpleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;

public class FindPasswordProtocol {
    /**
     * 通过邮箱找回密码
     * @param email
     * @param callback
     */
    public static void emailPwd(String email,final CommonCallback<JRResponseData> callback){
        // Only the email and the common parameters are sent. Nothing is read from the user
        // manager, so no logged-in account is needed on the client side.
        ViseHttp.POST("smail/rpwd")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("email",email)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new SimpleRequestCallback(callback));
    }
}
