/*
 * Binds a child to the parent by POSTing a scanned QR code string to ui/bind/kid; the reply comes
 * back through SimpleRequestCallback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SimpleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.request.PostRequest;

/**家长绑定孩子**/
public class ParentBindChildProtocol {
    /**家长绑定孩子**/
    public static void bindKid(String qrcode, final CommonCallback<JRResponseData> callback) {

        // Only qrcode and the common account parameters are sent; no uid or token is added
        // explicitly here.
        PostRequest request = ViseHttp.POST("ui/bind/kid")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("qrcode", qrcode)
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new SimpleRequestCallback(callback));

    }
}
