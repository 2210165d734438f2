/*
 * Submits a teacher's course choice for a class with one POST to class/t/inout/office. The request
 * is authenticated by the uid and token read from UserManager, and the result comes back through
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

/**教师选课**/
public class SelectCourseProtocol {

    /**教师选课**/
    public static void selectCourse(long classid, int header, String courses, final CommonCallback<JRResponseData> callback) {
        // classid is a long, header an int and courses a single string, and each is sent as given.
        // Any list of courses must already be joined into that string by the caller.
        PostRequest request = ViseHttp.POST("class/t/inout/office")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("classid", classid)
                .addParam("header", header)
                .addParam("courses", courses)
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new SimpleRequestCallback(callback));

    }
}
