/*
 * Posts to "group/getMyGroupUserList" for one groupNo, sending the stored user's uid and token
 * plus the common account params, and parses the reply as GroupMemberList through
 * SampleRequestCallback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.bean.GroupMemberList;
import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SampleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;

/**
 * 群员信息列表
 */
public class GroupMemberProtocol {

    public static void getGroupMember(String groupNo, CommonCallback<GroupMemberList> callback) {
        String group_member_list = "group/getMyGroupUserList";
        // The uid and token are read from UserManager when the call is made, so the list is
        // requested on behalf of the currently stored account.
        ViseHttp.POST(group_member_list)
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid",UserManager.newInstance().getUserId())
                .addParam("token",UserManager.newInstance().getAccountToken())
                .addParam("groupNo",groupNo)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new SampleRequestCallback(callback, GroupMemberList.class));
    }
}
