/*
 * Marks a class as graduated with one POST to class/graduated, sending the class id plus the
 * current uid and token. The result returns through SimpleRequestCallback.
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

/**班级毕业**/
public class TeachGraduatedProtocol {

    /**班级毕业**/
    public static void graduated(long classId, final CommonCallback<JRResponseData> callback) {
        // uid and token are looked up when the call is made, so calling before login sends
        // whatever UserManager holds at that moment.
        PostRequest request = ViseHttp.POST("class/graduated")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("classId", classId)
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new SimpleRequestCallback(callback));

    }

}
