/*
 * Fetches a fixed list of remote configuration keys with a POST request, saves the returned update
 * list to a local database and sets a shared-preferences flag once a non-null result arrives.
 * requestConfig checks that flag first. Once the flag is set, it skips the network and reports
 * success with a null bean. Null callbacks are accepted by both methods.
 */
package com.telvolia.business.privacy;

import com.telvolia.api.interf.CommonCallback;
import com.telvolia.business.bean.ConfigCacheBean;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.util.NetConstants;

import telvolia.kids_iread.ConfigCacheDbUtils;

public class ConfigCacheRequest {

    public static void requestConfigCache(final CommonCallback<ConfigCacheBean> callback) {
        PostRequest postRequest = ViseHttp.POST("/api/config/getConfig")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("keys", "banner_img,bookshelf_icon_img,book_cover_img,audio_host,audio_file,duyin,peitu,quiz,zip_file,support_file,avatar_host,dict_host,flowbook_host,mocn-src,ugc_img_host,ugc_audio_host,cloud_storage,cloud_storage_cos,userReqToBetaServer,book_file_test");
        postRequest.addParams(HttpUtils.getJrCommonParams());
        postRequest
                .request(new JrRequestCallback<ConfigCacheBean>() {
                    @Override
                    public void onSuccess(final ConfigCacheBean bean) {
                        // A null bean skips the database update and the flag, so the next
                        // requestConfig call goes to the network again. The callback still
                        // receives the null.
                        if (bean != null) {
                            DebugLog.d(bean.toString());
                            ConfigCacheDbUtils.updateConfigCacheList(bean.getUpdate());
                            // This is the same key requestConfig reads. Once it is true, later
                            // requestConfig calls no longer reach the server.
                            SPUtils.getInstance().put("ConfigCacheRequest", true);
                        }
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailed(int code, final String message) {
                        if (callback != null) {
                            callback.onFailed(code, message);
                        }
                    }

                    @Override
                    protected Class<ConfigCacheBean> getClassType() {
                        return ConfigCacheBean.class;
                    }
                });
    }

    public static void requestConfig(CommonCallback<ConfigCacheBean> callback) {
        // Nothing in this code resets the flag, so after one non-null response every later call
        // takes the cached branch.
        boolean isCacheOnly = SPUtils.getInstance().getBoolean("ConfigCacheRequest", false);
        if (isCacheOnly) {
            if (callback != null) {
                // Callers get null both here and when the server returns no body, so a null bean
                // alone does not show which case happened.
                callback.onSuccess(null);
            }
        } else {
            requestConfigCache(callback);
        }
    }

}
