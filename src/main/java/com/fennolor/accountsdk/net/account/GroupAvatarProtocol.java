/*
 * Posts to "group/getAvatarList" with only the common account params and hands the response,
 * parsed as GroupAvatar, to the caller through SampleRequestCallback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.bean.GroupAvatar;
import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SampleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;

/**
 * 群头像列表
 */
public class GroupAvatarProtocol {

    public static void getGroupAvatar(CommonCallback<GroupAvatar> callback) {
        String group_avatar_list = "group/getAvatarList";
        // No uid or token is added here explicitly; the request carries only the common account
        // params.
        ViseHttp.POST(group_avatar_list)
                .baseUrl(Protocol.getUrlPrefix())
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new SampleRequestCallback(callback, GroupAvatar.class));
    }
}
