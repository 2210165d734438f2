/*
 * Changes the account's phone number by posting "mobile/change" with the new and old numbers,
 * their area codes and a verification code. The raw JRResponseData goes to the caller through
 * SimpleRequestCallback, and no local account state is updated.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SimpleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;

/**
 * 功能：更新手机号码
 */
public class MobileChangeProtocol {
    public static void changeMobile(String telPhoneNumber, String oldTelPhoneNumber, String telCode, String oldTelCode, String vcode, final CommonCallback<JRResponseData> callback){
        // Apart from the five caller values, only the common account params are sent; no uid or
        // token is added here explicitly.
        ViseHttp.POST("mobile/change")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("mobile", telPhoneNumber)//新号码
                .addParam("oldMobile", oldTelPhoneNumber)//旧号码
                .addParam("vcode",vcode)//验证码
                .addParam("telCode",telCode)//新号码区号
                .addParam("oldTelCode",oldTelCode)//旧号码区号
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new SimpleRequestCallback(callback));


    }
}
