/*
 * Posts a new group's name and avatar, with the current user's uid and token, to
 * group/createGroup. Handling of the reply is delegated to a SimpleRequestCallback built around
 * the caller's callback.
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
 * 创建小组
 */
public class CreateGroupProtocol {

    /**
     * pic is sent under the parameter name avatar. Neither name nor pic is checked here, so
     * validation is left to the caller or the server.
     */
    public static void createGroup(String name, String pic, final CommonCallback<JRResponseData> callback){
        ViseHttp.POST("group/createGroup")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid",UserManager.newInstance().getUserId())
                .addParam("token",UserManager.newInstance().getAccountToken())
                .addParam("name",name)
                .addParam("avatar",pic)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new SimpleRequestCallback(callback));
    }

}
