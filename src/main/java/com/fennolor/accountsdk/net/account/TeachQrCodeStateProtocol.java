/*
 * Changes the QR code state of a class by POSTing the class id and an integer state to
 * class/qrcode/state, with uid and token from UserManager. The callback is wrapped in
 * SimpleRequestCallback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SimpleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.request.PostRequest;

/**教师修改班级二维码状态**/
public class TeachQrCodeStateProtocol {
    /**教师修改班级二维码状态**/
    public static void changeQrCodeStatue(long classid, int qrcodeState, final CommonCallback<JRResponseData> callback) {
        // The classid argument is sent under the key classId. qrcodeState is passed through as an
        // int with no range check here.
        PostRequest request = ViseHttp.POST("class/qrcode/state")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("classId", classid)
                .addParam("qrcodeState", qrcodeState)
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new SimpleRequestCallback(callback));

    }
}
