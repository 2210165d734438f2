/*
 * Removes the signed-in teacher from a class by POSTing the class id with uid and token to
 * class/t/leave. The reply is handled by SimpleRequestCallback.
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

/**教师离职 退出班级**/
public class TeachExitClassProtocol {

    /**教师离职 退出班级**/
    public static void exitClass(long classid, final CommonCallback<JRResponseData> callback) {
        // The key here is lower-case classid, while the rename and graduate calls send classId.
        // Each key must match its endpoint exactly.
        PostRequest request = ViseHttp.POST("class/t/leave")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("classid", classid)
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new SimpleRequestCallback(callback));
    }

}
