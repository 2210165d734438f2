/*
 * Posts an edit of one child account's profile to "ui/{stored user id}/k/{kidId}", sending every
 * field as given together with the stored user's token and the common account params. The raw
 * JRResponseData goes to the caller through SimpleRequestCallback.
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
 * 功能：修改子账号资料
 */

public class KidUserInfoProtocol {

    public static void modifyKidInfo(long kidId, int gender, String avartarBaseUrl, String birthDay,
                                     String nickName, String area, String province, String city,
                                     final CommonCallback<JRResponseData> callback) {
        // The path pairs the stored parent user id with the child id, for example "ui/" + parent
        // id + "/k/" + kidId.
        String url = "ui/" + UserManager.newInstance().getUserId() + "/k/" + kidId;
        ViseHttp.POST(url)
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("gender", gender)
                .addParam("avatar", avartarBaseUrl)
                .addParam("birthday", birthDay)
                .addParam("nickname", nickName)
                .addParam("area", area)
                .addParam("province", province)
                .addParam("city",  city)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new SimpleRequestCallback(callback));
    }
}
