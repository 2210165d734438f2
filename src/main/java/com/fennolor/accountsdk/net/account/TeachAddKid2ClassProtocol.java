/*
 * Adds a child to a class with one POST to kid/join/class, sending the child's id and name and the
 * class id. The result goes through SimpleRequestCallback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SimpleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.request.PostRequest;

/**添加孩子到班级**/
public class TeachAddKid2ClassProtocol {
    /**添加孩子到班级**/
    public static void addKid2Class(int kidId, String kidName, int classId, final CommonCallback<JRResponseData> callback) {

        // No uid or token is added in this call. classId is an int here, while the other class
        // calls take a long.
        PostRequest request = ViseHttp.POST("kid/join/class")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("kidId", kidId)
                .addParam("kidName", kidName)
                .addParam("classId", classId)
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new SimpleRequestCallback(callback));

    }
}
