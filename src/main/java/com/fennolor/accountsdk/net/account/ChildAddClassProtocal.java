/*
 * Joins the current child account to a class, using an invite code and display name, with a POST
 * to class/k/join that also sends the stored uid and token. parseData takes the class field from
 * the response and maps it to a Grade with JsonUtils. A non-null Grade is written into both the
 * cached AccountUser and the cached AccountInfo before the caller is told, so later reads through
 * UserManager return the new class.
 */
package com.fennolor.accountsdk.net.account;

import android.text.TextUtils;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.Grade;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.interceptor.JRParseInterceptor;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;

import org.json.JSONObject;

public class ChildAddClassProtocal {

    /**
     * 兒童端：通過班級邀請碼加入班級
     */
    public static void addClass(String inviteCode, String userName, final CommonCallback<Grade> callback) {
        final PostRequest request = ViseHttp.POST("class/k/join")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("cicode", inviteCode)
                .addParam("name", userName)
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParams(HttpUtils.getAccountCommonParams());
        request.request(new JrRequestCallback<Grade>(new JRParseInterceptor<Grade>() {
            @Override
            public Grade parseData(String json) {
                JSONObject jsonObject = null;
                // classStr starts empty, so a parse failure and a missing class field both reach
                // the isEmpty check and return null.
                String classStr = "";
                try {
                    jsonObject = new JSONObject(json);
                    classStr = jsonObject.optString("class");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(TextUtils.isEmpty(classStr)){
                    return null;
                }
                return JsonUtils.parseData(classStr, Grade.class);
            }

            @Override
            public boolean isIntercept() {
                return true;
            }
        }) {

            @Override
            public void onSuccess(Grade grade) {
                // When onSuccess receives null, the cached user and info are left unchanged, but
                // the callback is still given the null.
                if (grade != null){
                    DebugLog.d(grade.toString());
                    // Each cached object is updated only if it exists; a missing AccountUser does
                    // not stop the AccountInfo update, and the reverse also holds.
                    AccountUser mAccountUser = UserManager.newInstance().getAccountUser();
                    if (mAccountUser != null) {
                        mAccountUser.setGrade(grade);
                        UserManager.newInstance().updateAccountUser(mAccountUser);
                    }
                    AccountInfo mAccountInfo = UserManager.newInstance().getAccountInfo();
                    if (mAccountInfo != null) {
                        mAccountInfo.setGrade(grade);
                        UserManager.newInstance().updateAccountInfo(mAccountInfo);
                    }
                }
                // The callback is called after both cache writes, so it already sees the stored
                // grade.
                if (callback != null) callback.onSuccess(grade);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) callback.onFailed(errorCode, errorMsg);
            }

            @Override
            protected Class getClassType() {
                return Grade.class;
            }
        });
    }
}
