/*
 * Changes the password with one POST to chgpwd. The old and new passwords each pass through
 * EncodeUtil.encryptByBase64, and the outcome is delivered through SimpleRequestCallback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.fennolor.util.EncodeUtil;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SimpleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.request.PostRequest;

/**修改密码**/
public class ModifyPasswordProtocol {

    public static void changePwd(String opwd, String npwd, final CommonCallback<JRResponseData> callback) {
        String old = EncodeUtil.encryptByBase64(opwd);
        String pwd = EncodeUtil.encryptByBase64(npwd);

        // repwd reuses the new value, so the server always receives npwd and repwd equal. Any
        // confirm-password check has to happen in the caller before this method is called.
        PostRequest request = ViseHttp.POST("chgpwd")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("opwd", old)
                .addParam("npwd", pwd)
                .addParam("repwd", pwd)
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new SimpleRequestCallback(callback));
    }
}
