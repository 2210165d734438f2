/*
 * Sends a scanned QR code with the current uid and token to addkid/pre and returns the server's
 * answer parsed as a ScanResult. This is a check made before a child is actually added.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.bean.ScanResult;
import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SampleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.request.PostRequest;

/**家长添加孩子预处理**/
public class ScanResultCheckProtocol {

    /**家长添加孩子预处理**/
    public static void addKidPre(String qrcode, final CommonCallback<ScanResult> callback) {
        // uid and token come from UserManager at call time, so the user must be logged in before
        // this is called.
        PostRequest request = ViseHttp.POST("addkid/pre")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("qrcode", qrcode)
                .addParams(HttpUtils.getAccountCommonParams());

        // ScanResult.class selects the type that the reply data is parsed into for the callback.
        request.request(new SampleRequestCallback(callback, ScanResult.class));
    }

}
