/*
 * Checks the currently bound phone number by POSTing it to mobile/old with its dialing code and an
 * SMS code. The result arrives only through the callback, wrapped in SimpleRequestCallback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SimpleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.request.PostRequest;

/**验证旧手机号**/
public class MobileValidateOldProtocol {
    /**验证旧手机号**/
    public static void checkMobile(String telCode, String mobile, String vcode, final CommonCallback<JRResponseData> callback) {

        // No uid or token is added here; only the phone data and the common account parameters are
        // sent.
        PostRequest request = ViseHttp.POST("mobile/old")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("mobile", mobile)
                .addParam("vcode", vcode)
                .addParam("telCode", telCode)
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new SimpleRequestCallback(callback));

    }
}
