/*
 * Sends one POST to mobile/newpwd that sets a new password from a phone number, its dialing code
 * and an SMS code. The password goes through EncodeUtil.encryptByBase64 first, and the reply
 * reaches the caller only through the callback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.fennolor.util.EncodeUtil;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SimpleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.request.PostRequest;

/**手机找回密码**/
public class MobileFindPasswordProtocol {
    /**手机找回密码**/
    public static void setNewPwdByMobile(String mobile, String password, String telCode, String vcode, final CommonCallback<JRResponseData> callback) {
        // Only this transformed value is added as pwd; the raw password is never sent as a
        // parameter.
        String pwd = EncodeUtil.encryptByBase64(password);
        PostRequest request = ViseHttp.POST("mobile/newpwd")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("mobile", mobile)
                .addParam("pwd", pwd)
                .addParam("vcode", vcode)
                .addParam("telCode", telCode)
                .addParams(HttpUtils.getAccountCommonParams());

        // The callback is wrapped in SimpleRequestCallback, and the method itself returns nothing.
        request.request(new SimpleRequestCallback(callback));
    }
}
