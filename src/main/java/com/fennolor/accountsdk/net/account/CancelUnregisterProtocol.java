/*
 * Withdraws a pending deregistration for the given userId by posting it with the app channel to
 * dereg/apply/cancel, with local caching off. The caller's callback is handed to
 * SimpleRequestCallback, which is typed for JRResponseData.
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

/**
 * description: 取消注销
 */
public class CancelUnregisterProtocol {


    /**
     * 取消注销
     */
    public static void cancelUnRegister(String userId,final CommonCallback<JRResponseData> callback){

        final PostRequest request = ViseHttp.POST("dereg/apply/cancel")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("userId",userId)
                .addParam("channel", UmsChannel.getChannel())
                .addParams(HttpUtils.getAccountCommonParams())
                .setLocalCache(false);
        request.request(new SimpleRequestCallback(callback));
    }


}
