/*
 * Sends a POST to class/s/alias that sets the alias of the student identified by kuid, signed with
 * the current user's id, account token and the common account parameters; the reply reaches the
 * caller's callback through SimpleRequestCallback.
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
 * 修改学生别名
 *
 */
public class UpdateStuAliasProtocol {

    public static void changeStuAlias(long kuid, String alias, CommonCallback<JRResponseData> requesCallback) {
        // The address is Protocol.getUrlPrefix() followed by class/s/alias.
        ViseHttp.POST("class/s/alias")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("kuid", kuid)
                .addParam("alias", alias)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new SimpleRequestCallback(requesCallback));
    }
}
