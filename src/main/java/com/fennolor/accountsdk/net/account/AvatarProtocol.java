/*
 * Loads the preset avatar list with a GET to getAvatarList, sending the uid, token and shared
 * account parameters. The body is parsed as AvatarListBean, and the result or the error code and
 * message go to the callback when one is given.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.bean.AvatarListBean;
import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.mode.CacheMode;
import com.telvolia.corelib.http.request.GetRequest;

/**
 * description:头像api接口
 */
public class AvatarProtocol {


    /**
     * 获取预置头像
     *
     */
    public static void getAvatarList(final CommonCallback<AvatarListBean> callback) {

        // Local caching is on, under the fixed key getAvatarList with CacheMode.FIRST_REMOTE. The
        // key includes neither uid nor token, so the same cache key is used whichever account
        // makes the call.
        final GetRequest request = ViseHttp.GET("getAvatarList")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParams(HttpUtils.getAccountCommonParams())
                .setLocalCache(true)
                .cacheKey("getAvatarList")
                .cacheMode(CacheMode.FIRST_REMOTE);

        request.request(new JrRequestCallback<AvatarListBean>() {

            @Override
            protected Class<AvatarListBean> getClassType() {
                return AvatarListBean.class;
            }

            @Override
            public void onSuccess(AvatarListBean avatarListBean) {
                if(callback != null)callback.onSuccess(avatarListBean);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if(callback != null)callback.onFailed(errorCode,errorMsg);
            }
        });
    }

}
