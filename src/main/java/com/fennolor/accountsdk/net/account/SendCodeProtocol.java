/*
 * Requests an SMS verification code in two steps. getUrl maps a purpose string to one of four
 * endpoint paths, and sendSms then POSTs the phone number, the dialing code and UmsChannel's
 * channel to that path.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.UmsChannel;
import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SimpleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.request.PostRequest;

/**发送短信验证码**/
public class SendCodeProtocol {

    /**发送短信验证码**/
    public static void sendSms(String mobile, String tecCode, String type, final CommonCallback<JRResponseData> callback) {
        // The path is chosen by purpose before the request is built; for example, type
        // "find_password" posts to mrpwd/sms.
        PostRequest request = ViseHttp.POST(getUrl(type))
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("telCode", tecCode)
                .addParam("mobile", mobile)
                .addParam("channel", UmsChannel.getChannel())
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new SimpleRequestCallback(callback));
    }
    //mbind/sms 手机绑定接口验证码
    //mreg/sms 注册验证码
    //mrpwd/sms 重置密码接口验证码
    //mold/sms 解绑旧手机号验证码
    private static String getUrl(String type) {
        String url = "";
        switch (type) {
            case "bind_phone":
                url = "mbind/sms";
                break;
            // The key is spelled "registe" and must be passed exactly, though the default branch
            // yields the same path anyway.
            case "registe":
                url = "mreg/sms";
                break;
            case "find_password":
                url = "mrpwd/sms";
                break;
            case "unbind_phone":
                url = "mold/sms";
                break;
            // Any other type falls back to the registration path mreg/sms. A null type throws
            // NullPointerException at the switch instead.
            default:
                url = "mreg/sms";
                break;
        }
        return url;
    }

}
