/*
 * Sends a POST to group/modifyGroupUserName that sets one member's nickname in a group, signed
 * with the current user's id, account token and the common account parameters; the reply goes to
 * the caller's callback through SimpleRequestCallback.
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
 * 修改群聊成员昵称
 */
public class UpdateMemberAliasProtocol {

    public static void modifyGroupUserName(String groupNo, long targetUserId, String nickname, CommonCallback<JRResponseData> requesCallback) {
        // The uid and token are read from UserManager each time the method runs, so the request is
        // signed for whichever account it holds at that moment.
        ViseHttp.POST("group/modifyGroupUserName")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("groupNo", groupNo)
                .addParam("targetUserId", targetUserId)
                .addParam("nickname", nickname)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new SimpleRequestCallback(requesCallback));
    }
}
