/*
 * Posts a request for one student, kuid, to leave one class, with the current user's uid and token
 * identifying who asks. The reply goes through a SimpleRequestCallback built around the caller's
 * callback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SimpleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;

public class DeleteStudentProtocol {
    /**
     * Both ids are sent as given, kuid for the student and classid for the class. No local class
     * or account data is updated here.
     */
    public static void deleteStudent(long kuid, long classId, final CommonCallback<JRResponseData> callback){
        ViseHttp.POST("class/k/leave")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token",UserManager.newInstance().getAccountToken())
                .addParam("kuid",kuid)
                .addParam("classid",classId)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new SimpleRequestCallback(callback));
    }
}
