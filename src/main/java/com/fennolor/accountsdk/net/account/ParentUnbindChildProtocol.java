/*
 * Unbinds a child by POSTing the child's kuid to ui/unbind/kid. The current user's uid and token,
 * read from UserManager, go with it, and the result returns through SimpleRequestCallback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SimpleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.request.PostRequest;

/**解绑孩子**/
public class ParentUnbindChildProtocol {

    /**解绑孩子**/
    public static void unbindChild(int kuid, final CommonCallback<JRResponseData> callback) {
        // uid and token are read at call time, so the user must be signed in first. kuid names the
        // child and uid names the requesting account.
        PostRequest request = ViseHttp.POST("ui/unbind/kid")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("kuid", kuid)
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new SimpleRequestCallback(callback));

    }
}
