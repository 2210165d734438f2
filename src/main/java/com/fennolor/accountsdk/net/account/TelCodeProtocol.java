/*
 * Fetches the default telephone dialing code with a GET to telcode/default and returns it parsed
 * as TecCode through SampleRequestCallback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.bean.TecCode;
import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SampleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.request.GetRequest;

/**获取电话区号**/
public class TelCodeProtocol {

    /**获取电话区号**/
    public static void getTelCode(final CommonCallback<TecCode> callback) {
        // Takes no input; only the common account parameters are sent.
        GetRequest request = ViseHttp.GET("telcode/default")
                .baseUrl(Protocol.getUrlPrefix())
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new SampleRequestCallback(callback, TecCode.class));
    }
}
