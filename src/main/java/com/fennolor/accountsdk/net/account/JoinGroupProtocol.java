/*
 * Posts to "group/joinGroup" with the stored user's token and uid, the common account params, a
 * numeric flag and the group number. The parsed GroupJoinResult, or the failure code and message,
 * is passed straight to the caller's callback without touching UserManager.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.bean.GroupJoinResult;
import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;

/**
 * 加入班级
 */

public class JoinGroupProtocol {

    public static void joinGroup(int type, String groupNo, CommonCallback<GroupJoinResult> callback) {
        // The common params are added before flag and groupNo; those two come from the caller,
        // with type sent under the key "flag".
        ViseHttp.POST("group/joinGroup")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParams(HttpUtils.getAccountCommonParams())
                .addParam("flag", type)
                .addParam("groupNo", groupNo)
                .request(new JrRequestCallback<GroupJoinResult>() {
                    @Override
                    public void onSuccess(GroupJoinResult groupJoinResult) {
                        // A null callback is allowed: the result is then dropped, and no local
                        // state is updated on either path.
                        if (callback != null) {
                            callback.onSuccess(groupJoinResult);
                        }
                    }

                    @Override
                    public void onFailed(int code, String errmsg) {
                        if (callback != null) {
                            callback.onFailed(code, errmsg);
                        }
                    }

                    @Override
                    protected Class<GroupJoinResult> getClassType() {
                        // This class is what JrRequestCallback is given to parse the response body
                        // into, since no custom parse interceptor is set.
                        return GroupJoinResult.class;
                    }
                });
    }
}
