/*
 * Renames a class with a POST to class/name carrying the class id, the new name, and the current
 * user's uid and token from UserManager. The outcome arrives through SimpleRequestCallback.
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

/**教师修改班级名称**/
public class TeachChangeClassNameProtocol {

    /**教师修改班级名称**/
    public static void changeClassName(long classId, String className, final CommonCallback<JRResponseData> callback) {
        // The name is sent exactly as given; this code does no trimming or empty check, so the
        // caller owns any validation.
        PostRequest request = ViseHttp.POST("class/name")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("classId", classId)
                .addParam("className", className)
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new SimpleRequestCallback(callback));

    }
}
