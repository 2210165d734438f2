/*
 * Reads and writes the current user's privacy settings on the same ui/privacy path: a GET returns
 * a PrivacyResult, and a POST sends four boolean visibility flags. Both requests add the uid and
 * token read from UserManager at call time, plus the common account parameters. The read path uses
 * its own JrRequestCallback that passes success and failure straight to the caller. The write path
 * hands the callback to SimpleRequestCallback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.bean.PrivacyResult;
import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.interf.SimpleRequestCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.http.request.PostRequest;

/**设置隐私**/
public class PrivacyProtocol {

    /**获取隐私信息**/
    public static void getPrivacyInfo(final CommonCallback<PrivacyResult> callback) {

        // GET and POST share this path, so the HTTP method alone decides whether settings are
        // fetched or saved.
        GetRequest request = ViseHttp.GET("ui/privacy")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new JrRequestCallback<PrivacyResult>() {

            @Override
            public void onSuccess(PrivacyResult jrResponseData) {
                // A null callback is tolerated, and the parsed result is then simply dropped.
                if (callback != null) {
                    callback.onSuccess(jrResponseData);
                }
            }

            @Override
            public void onFailed(int code, String ret) {
                if (callback != null) {
                    callback.onFailed(code, ret);
                }
            }

            @Override
            protected Class<PrivacyResult> getClassType() {
                // Names the class the response data is parsed into before onSuccess receives it.
                return PrivacyResult.class;
            }

        });
    }

    /**保存隐私信息**/
    public static void savePrivacyInfo(boolean showSchool, boolean showReadingBooks, boolean showFans, boolean showFollowees, final CommonCallback<JRResponseData> callback) {

        // All four flags are always sent. To change one, the caller must pass the current values
        // of the other three, for example taken from an earlier getPrivacyInfo result.
        PostRequest request = ViseHttp.POST("ui/privacy")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("showSchool", showSchool)
                .addParam("showReadingBooks", showReadingBooks)
                .addParam("showFans", showFans)
                .addParam("showFollowees", showFollowees)
                .addParams(HttpUtils.getAccountCommonParams());

        request.request(new SimpleRequestCallback(callback));

    }
}
