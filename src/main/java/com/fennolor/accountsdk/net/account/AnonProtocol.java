/*
 * Signs in as a guest. It drops the cached user, posts to anon with local caching off, and on
 * success stores the returned AccountUser in UserManager before the caller's callback, if any, is
 * told.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.request.PostRequest;

/**
 * 匿名登录
 */
public class AnonProtocol {

    public static void guestLogin(final CommonCallback<AccountUser> callback) {
        // Because the cache is cleared before the request, a failed attempt leaves no cached user
        // behind.
        UserManager.newInstance().clearUserCache();

        final PostRequest request = ViseHttp.POST("anon")
                .baseUrl(Protocol.getUrlPrefix())
                .addParams(HttpUtils.getAccountCommonParams())
                .setLocalCache(false);

        request.request(new JrRequestCallback<AccountUser>() {

            @Override
            protected Class getClassType() {
                return AccountUser.class;
            }

            @Override
            public void onSuccess(AccountUser accountUser) {
                // On success the cache is cleared a second time, so the guest account is written
                // into an empty cache.
                UserManager.newInstance().clearUserCache();
                UserManager.newInstance().updateAccountUser(accountUser);
                if (callback != null) {
                    callback.onSuccess(accountUser);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

}
