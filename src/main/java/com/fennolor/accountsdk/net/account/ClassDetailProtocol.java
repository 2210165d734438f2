/*
 * Loads one class's details for the current teacher. It parses the response itself so the nested
 * "class" object can be attached to the bean as its grade. The interceptor's parseData builds the
 * ClassDetailBean. The callback subclass then hands that bean or the error to the optional caller
 * callback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.bean.ClassDetailBean;
import com.fennolor.accountsdk.bean.ClassInfo;
import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.interceptor.JRParseInterceptor;
import com.telvolia.corelib.util.JsonUtils;

import org.json.JSONObject;

public class ClassDetailProtocol {
    public static void getClassDetail(long classId,final CommonCallback<ClassDetailBean> callback){
        final String userId = UserManager.newInstance().getUserId();
        // The teacher id and class id go into the path and are also sent as parameters. For
        // example, userId "42" and classId 7 give "class/t/42/7".
        ViseHttp.POST("class/t/"+userId+"/"+classId)
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid",userId)
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("classid",classId)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new JrRequestCallback<ClassDetailBean>(new JRParseInterceptor<ClassDetailBean>() {
                    @Override
                    public boolean isIntercept() {
                        // Returns true, marking this interceptor as active for the request.
                        return true;
                    }

                    @Override
                    public ClassDetailBean parseData(String responseData) {
                        // Parses the whole response into the bean, then parses its "class" field
                        // separately into a ClassInfo and stores it with setGrade. If that second
                        // step throws, the trace is printed and the bean is returned without a
                        // grade.
                        ClassDetailBean vo = JsonUtils.parseData(responseData, ClassDetailBean.class);
                        try {
                            ClassInfo info = JsonUtils.parseData(new JSONObject(responseData).optString("class"),ClassInfo.class);
                            vo.setGrade(info);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return vo;
                    }
                }) {
                    @Override
                    protected Class<ClassDetailBean> getClassType() {
                        return ClassDetailBean.class;
                    }

                    @Override
                    public void onSuccess(ClassDetailBean vo) {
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
