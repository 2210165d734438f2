/*
 * Signs a user in through the Weibo SDK and reports the outcome to an AuthorCallback. The
 * constructor registers the app right away, using the app key, redirect URL and scope list.
 * startAuthor then stores the callback and opens authorization. On success the token's uid, access
 * token and screen name are copied into an AuthorInfo. The host Activity must forward its
 * onActivityResult here so the SDK can finish the flow. release clears every field, so a fresh
 * instance is needed for any later sign-in.
 */
package com.zalvobex.lib.author;

import android.app.Activity;
import android.content.Intent;

import com.zalvobex.lib.Constants;
import com.zalvobex.lib.callback.AuthorCallback;
import com.zalvobex.lib.utils.LogUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class WeiBoAuthor implements Author {
    /**
     * Host Activity, used as the context for registration and for each authorize call.
     */
    private Activity mActivity;

    /**
     * Replaced on every startAuthor call, so only the latest caller hears results. Every listener
     * checks it for null because release may clear it before the SDK replies.
     */
    private AuthorCallback mCallback;

    /**
     * SDK handle, created and registered once in initSdk and cleared by release.
     */
    private IWBAPI mWbAPI;

    public WeiBoAuthor(Activity activity) {
        this.mActivity = activity;
        initSdk();
    }

    private void initSdk() {
        // The scope string lists the permissions requested. Registration runs from the constructor
        // so it is done before any authorize call.
        AuthInfo authInfo = new AuthInfo(mActivity, Constants.APP_KY_WEIBO, Constants.REDIRECT_URL_WEIBO,
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mWbAPI = WBAPIFactory.createWBAPI(mActivity);
        mWbAPI.registerApp(mActivity, authInfo);
    }

    @Override
    public void startAuthor(AuthorCallback callback) {
        LogUtils.d("WEIBO");

        this.mCallback = callback;

        startAuth();
    }

    private void startAuth() {
        LogUtils.d("");
        // authorize returns at once; the outcome arrives later on this listener, after
        // onActivityResult has handed the Activity result to the SDK.
        mWbAPI.authorize(mActivity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken oauth2AccessToken) {

                // Copies the token's uid as the open id, its access token as the token and its
                // screen name as the nickname, tagged with the platform name.
                AuthorInfo authInfo = new AuthorInfo();
                authInfo.setPlatName("SinaWeibo");
                authInfo.setOpenId(oauth2AccessToken.getUid());
                authInfo.setToken(oauth2AccessToken.getAccessToken());
                authInfo.setNickname(oauth2AccessToken.getScreenName());
                LogUtils.d("WEIBO authorInfo:" + authInfo);

                // After release this is null, and a late SDK reply is dropped.
                if (mCallback != null)
                    mCallback.authorSuccess(authInfo);
            }

            @Override
            public void onError(UiError uiError) {

                // The error code and detail are passed through unchanged from the SDK's UiError.
                if (mCallback != null)
                    mCallback.authorFailed(uiError.errorCode, uiError.errorDetail);
            }

            @Override
            public void onCancel() {

                if (mCallback != null)
                    mCallback.authorCanceled();
            }
        });
    }

    private void startClientAuth() {
        mWbAPI.authorizeClient(mActivity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken oauth2AccessToken) {
            }

            @Override
            public void onError(UiError uiError) {
                if (mCallback != null)
                    mCallback.authorFailed(uiError.errorCode, uiError.errorDetail);
            }

            @Override
            public void onCancel() {
                if (mCallback != null)
                    mCallback.authorCanceled();
            }
        });
    }

    private void startWebAuth() {
        mWbAPI.authorizeWeb(mActivity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken oauth2AccessToken) {
            }

            @Override
            public void onError(UiError uiError) {
                if (mCallback != null)
                    mCallback.authorFailed(uiError.errorCode, uiError.errorDetail);
            }

            @Override
            public void onCancel() {
                if (mCallback != null)
                    mCallback.authorCanceled();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("WEIBO");
        // Gives the returned Activity result to the SDK, which uses it to complete the
        // authorization started in startAuth.
        mWbAPI.authorizeCallback(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void release() {
        // Nulling the SDK handle means startAuthor and onActivityResult cannot be used on this
        // instance afterwards.
        this.mWbAPI = null;
        this.mCallback = null;
        this.mActivity = null;
    }
}
