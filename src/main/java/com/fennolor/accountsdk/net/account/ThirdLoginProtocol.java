/*
 * Signs in through a third-party platform with a GET to tpacct, then makes the returned user the
 * current one. Before sending, it sets the KEY_ADD_DEVICE_TYPE flag and calls ViseHttp.cancelAll.
 * A custom JRParseInterceptor turns the reply data into an AccountUser and, when the JSON has a
 * class object, attaches it as a Grade. On success UserManager's cache is cleared and refilled
 * before the caller's callback runs, and failures pass straight through.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.Grade;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.interceptor.JRParseInterceptor;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SPUtils;

import org.json.JSONObject;

/**第三方登录**/
public class ThirdLoginProtocol {

    /**第三方登录**/
    public static void thirdLogin(int plat, String puid, String ptoken, String pnickname, final CommonCallback<AccountUser> callback) {

        // The flag is written before any network call, so it stays set even if the login fails.
        SPUtils.getInstance().put("KEY_ADD_DEVICE_TYPE", true);

        // cancelAll runs before the new request is built, so the login request itself cannot be
        // among those cancelled.
        ViseHttp.cancelAll();
        GetRequest request = ViseHttp.GET("tpacct")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("plat", plat)
                .addParam("puid", puid)
                .addParam("ptoken", ptoken)
                .addParam("pnickname", pnickname)
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new JrRequestCallback<AccountUser>(new JRParseInterceptor<AccountUser>() {

            /**
             * 解析返回data
             *
             * @param dataString json
             */
            @Override
            public AccountUser parseData(String dataString) {
                // The whole data string is first parsed into an AccountUser; the class object is
                // read separately below.
                AccountUser user = JsonUtils.parseData(dataString, AccountUser.class);
                try {
                    JSONObject jsonObject = new JSONObject(dataString);
                    // "class" is read by hand so that it can become a Grade set on the user. For
                    // example, data containing {"class":{...}} yields a user with a Grade, while
                    // data without it gets no Grade from this code.
                    if (jsonObject.has("class")) {
                        JSONObject gradeObj = jsonObject.optJSONObject("class");
                        // optJSONObject returns null when "class" holds null or a non-object
                        // value, so such data is skipped.
                        if (gradeObj != null) {
                            Grade grade = JsonUtils.parseData(gradeObj.toString(), Grade.class);
                            user.setGrade(grade);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a failed Grade step is only printed, and the user parsed
                    // at the top is still returned.
                    e.printStackTrace();
                }
                return user;
            }

            /**
             * 是否需要拦截
             */
            @Override
            public boolean isIntercept() {
                // Returning true marks this interceptor as active for the response, so the
                // parseData above produces the AccountUser.
                return true;
            }
        }) {
            @Override
            public void onSuccess(AccountUser data) {
                // Clear and then update, both before notifying the caller, so the caller's
                // onSuccess sees the new user in UserManager.
                UserManager.newInstance().clearUserCache();
                UserManager.newInstance().updateAccountUser(data);

                // A null callback is allowed, and the login state is still stored.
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
                // Gives the data type that the callback handles, while the parsing itself is done
                // by the interceptor above.
                return AccountUser.class;
            }
        });

    }
}
