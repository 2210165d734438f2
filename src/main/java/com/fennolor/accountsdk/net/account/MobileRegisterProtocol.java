/*
 * Registers an account by phone number with one POST to mobile/acct. On success it makes the
 * returned user the current one: the phone number is stored as the last login name, and
 * UserManager's cache is cleared and refilled with the new AccountUser. Only after that is the
 * caller's callback told. Failures are passed through unchanged.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.fennolor.util.EncodeUtil;
import com.fennolor.util.PreferenceUtils;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.SPUtils;

/**手机号注册**/
public class MobileRegisterProtocol {
    public static void registerByMobile(final String mobile, String password, String vcode, String telCode, final CommonCallback<AccountUser> callback) {


        // The flag is written before the request is sent, so it stays set even when registration
        // fails.
        SPUtils.getInstance().put("KEY_ADD_DEVICE_TYPE", true);

        String pwd = EncodeUtil.encryptByBase64(password);
        PostRequest request = ViseHttp.POST("mobile/acct")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("mobile", mobile)
                .addParam("pwd", pwd)
                .addParam("vcode", vcode)
                .addParam("telCode", telCode)
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new JrRequestCallback<AccountUser>() {

            @Override
            public void onSuccess(AccountUser data) {
                // Stores the mobile argument captured from the outer call, not a value from the
                // reply, as the last-used login name.
                PreferenceUtils.setPrefString(SuperApplication.newInstance().getApplicationContext(), "username_log_lasttime", mobile);
                // Clear and then update, both before the caller is notified, so the caller's
                // onSuccess runs after UserManager holds the new user.
                UserManager.newInstance().clearUserCache();
                UserManager.newInstance().updateAccountUser(data);

                // A null callback is allowed, and the stored account state is still updated.
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(int code, String ret) {

                if (callback != null) {
                    callback.onFailed(code, ret);
                }
            }

            @Override
            protected Class getClassType() {
                // Tells JrRequestCallback which class to parse the reply data into before
                // onSuccess is called.
                return AccountUser.class;
            }
        });
    }

}
