/*
 * Posts a request to delete a whole group, given its group number, on behalf of the current user.
 * The reply is handled by a SimpleRequestCallback built around the caller's callback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SimpleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;

/**
 * 删除小组
 */
public class DeleteGroupProtocol {

    /**
     * groupId is sent under the parameter name groupNo, matching the other group calls.
     */
    public static void deleteGroup(String groupId, final CommonCallback<JRResponseData> callback){
        ViseHttp.POST("group/deleteGroup")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid",UserManager.newInstance().getUserId())
                .addParam("token",UserManager.newInstance().getAccountToken())
                .addParam("groupNo",groupId)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new SimpleRequestCallback(callback));
    }
}
