/*
 * Looks up a class by its invite code with a GET to claz/info and returns the result as ClassInfo.
 * A JRParseInterceptor whose isIntercept returns true supplies parseData. That method takes the
 * string in the response's class field, parses it as a JSON object of its own, and fills a new
 * ClassInfo through setJsonTovo. Success and failure reach the callback only when it is not null.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.bean.ClassInfo;
import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.interceptor.JRParseInterceptor;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckClassInviteCodeProtocol {

    /**
     * 檢測班級邀請碼，獲取班級信息
     */

    public static void getClassInfo(String inviteCode, final CommonCallback<ClassInfo> callback) {

        final GetRequest request = ViseHttp.GET("claz/info")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("cicode", inviteCode)
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new JrRequestCallback<ClassInfo>(new JRParseInterceptor<ClassInfo>() {
            @Override
            public ClassInfo parseData(String json) {
                DebugLog.d("json:" + json);
                ClassInfo classInfo = new ClassInfo();

                JSONObject jsonObject = null;
                // A missing class field gives optString an empty string, and new JSONObject then
                // throws. That JSONException, or one from an invalid body, is caught, and the
                // unfilled ClassInfo created above is returned, so the result is never null.
                try {
                    jsonObject = new JSONObject(json);
                    jsonObject = new JSONObject(jsonObject.optString("class"));
                    classInfo.setJsonTovo(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return classInfo;
            }

            @Override
            public boolean isIntercept() {
                return true;
            }
        }) {

            @Override
            public void onSuccess(ClassInfo classInfo) {
                DebugLog.d("classInfo:" + classInfo);
                if (callback != null) callback.onSuccess(classInfo);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) callback.onFailed(errorCode, errorMsg);
            }

            @Override
            protected Class getClassType() {
                return ClassInfo.class;
            }
        });
    }
}
