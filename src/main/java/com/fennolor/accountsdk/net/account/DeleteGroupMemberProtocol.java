/*
 * Posts a removal of members from one group, identified by its group number, on behalf of the
 * current user. The reply goes through a SimpleRequestCallback built around the caller's callback.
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
 * 删除小组用户
 */
public class DeleteGroupMemberProtocol {

    /**
     * groupId is sent as groupNo and kids as userIds. kids is passed as one string, so the caller
     * must format any list of ids before calling.
     */
    public static void deleteGroupUser(String groupId, String kids, final CommonCallback<JRResponseData> callback){
        ViseHttp.POST("group/deleteGroupUser")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token",UserManager.newInstance().getAccountToken())
                .addParam("groupNo",groupId)
                .addParam("userIds",kids)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new SimpleRequestCallback(callback));
    }
}
