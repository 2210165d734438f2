/*
 * Requests the courses of one class as a GET, sending the current user's uid and token with the
 * class id. It hands the parsed CourseList, or the error code and description, straight to the
 * optional callback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.bean.CourseList;
import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;

/**
 * 获取课程
 */
public class CourseListProtocol {

    public static void getCourseList(long classid , final CommonCallback<CourseList> callback){
        // Unlike the neighbouring calls this is a GET, so the parameters are sent with the request
        // rather than as a posted form.
        ViseHttp.GET("courses")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid",UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("classid",classid)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new JrRequestCallback<CourseList>() {
                    @Override
                    protected Class<CourseList> getClassType() {
                        return CourseList.class;
                    }

                    @Override
                    public void onSuccess(CourseList vo) {
                        // A null callback is allowed, and the result is then dropped.
                        if(callback != null){
                            callback.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errDesc) {
                        if(callback != null){
                            callback.onFailed(errCode,errDesc);
                        }
                    }
                });

    }
}
