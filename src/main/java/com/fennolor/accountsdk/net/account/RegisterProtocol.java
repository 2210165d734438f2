/*
 * Registers an account by login name with one POST to acct, sending the password through
 * EncodeUtil.encryptByBase64 together with a nickname and a real name. Unlike the phone
 * registration, this code does not update UserManager itself; it only hands the parsed AccountUser
 * back through SampleRequestCallback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.fennolor.util.EncodeUtil;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SampleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.SPUtils;

/**用户名注册**/
public class RegisterProtocol {
    /**
     * 注册账户
     *
     * @param loginName 用户名
     * @param password 密码
     * @param n 昵称
     * @param rn 真实姓名
     */

    public static void usernameRegister(String loginName, String password, String n, String rn, final CommonCallback<AccountUser> callback) {

        // The flag is set before sending, as in the other registration and login calls, whatever
        // the outcome.
        SPUtils.getInstance().put("KEY_ADD_DEVICE_TYPE", true);

        PostRequest request = ViseHttp.POST("acct")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("loginname", loginName)
                .addParam("pwd", EncodeUtil.encryptByBase64(password))
                .addParam("nickname", n)
                .addParam("realname", rn)
                .addParams(HttpUtils.getAccountCommonParams());

        // AccountUser.class tells SampleRequestCallback what type to parse the reply data into.
        request.request(new SampleRequestCallback(callback, AccountUser.class));
    }
}
