/*
 * Shares ShareParams content to QQ or Qzone through the tauth SDK. The constructor creates the SDK
 * client, and share stores the callback and sends the QQ key to shareToQQ and every other key to
 * shareToQZone. Each of these builds a request Bundle, and a remote image is first downloaded
 * through DownloadThread. Every SDK call passes the single qqShareListener, which turns
 * completion, cancel, error and warning events into calls on the stored ShareCallback;
 * onActivityResult feeds the SDK's result intents back to that same listener.
 */
package com.zalvobex.lib.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvobex.lib.Constants;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.net.DownloadThread;
import com.zalvobex.lib.platform.Platform;
import com.zalvobex.lib.utils.AppUtils;
import com.zalvobex.lib.utils.LogUtils;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QShare implements Share {

    private final ShareParams mShareParams;

    private Activity mActivity;
    private Tencent mTencent;

    private ShareCallback mShareCallback;


    public QShare(Activity activity, ShareParams shareParams) {
        this.mActivity = activity;
        this.mShareParams = shareParams;
        init();
    }

    private void init() {
        // Created once per QShare with the app id and the authority string from Constants, and
        // every later request goes through this client.
        mTencent = Tencent.createInstance(Constants.QQ_APP_ID, mActivity, Constants.APP_AUTHORITIES);
        //通知SDK授权完成
        Tencent.setIsPermissionGranted(true);
    }

    @Override
    public void share(ShareCallback shareCallback) {
        this.mShareCallback = shareCallback;
        share();
    }


    private void share() {
        final String sharePlatform = mShareParams.getSharePlatform();
        // Only an exact Platform.QQ match goes to QQ. Platform.QQ_ZONE and any other key, null
        // included, go to Qzone.
        if (TextUtils.equals(Platform.QQ, sharePlatform)) {
            shareToQQ();
        } else {
            shareToQZone();
        }
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ() {
        final int shareType = mShareParams.getShareType();
        final String imageUrl = mShareParams.getImageUrl();
        Bundle params = new Bundle();
        // TYPE_TEXT and TYPE_WEB build the same request, so a text share still carries webUrl,
        // imageUrl and title. Any other type sends nothing and never calls the callback.
        switch (shareType) {
            case ShareType.TYPE_TEXT:
            case ShareType.TYPE_WEB:
                params.putInt("req_type", 1);
                params.putString("targetUrl", mShareParams.getWebUrl());
                params.putString("summary", mShareParams.getText());
                params.putString("imageUrl", imageUrl);
                params.putString("title", mShareParams.getTitle());
                params.putString("appName", AppUtils.getAppName(mActivity));
                doShareToQQ(params);
                break;
            case ShareType.TYPE_IMAGE:
                // The prefix check also matches https. A remote image is downloaded first and
                // shareImageToQQ receives the local path; anything else is treated as a local path
                // already.
                if (imageUrl.startsWith("http")) {
                    new DownloadThread(mActivity, imageUrl, this::shareImageToQQ).start();
                } else {
                    shareImageToQQ(imageUrl);
                }
                break;
            default:
        }
    }

    private void shareImageToQQ(String imageUrl) {
        final Bundle params = new Bundle();
        params.putString("imageLocalUrl", imageUrl);
        params.putString("title", mShareParams.getTitle());
        params.putString("appName", AppUtils.getAppName(mActivity));
        params.putInt("req_type", 5);
        doShareToQQ(params);
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQZone() {
        final int shareType = mShareParams.getShareType();
        final String imageUrl = mShareParams.getImageUrl();
        final ArrayList<String> imgUrls = new ArrayList<>();
        //网络图片需要先下载再处理
        if (shareType == ShareType.TYPE_IMAGE && imageUrl.startsWith("http")) {
            shareNetImage(imageUrl);
            return;
        }

        Bundle bundle = new Bundle();
        // The request kind is later read back from the bundle. TYPE_TEXT and TYPE_WEB set 1 and go
        // to shareToQzone, and a local TYPE_IMAGE sets 3 and goes to publishToQzone. An unknown
        // type never sets req_type, so getInt returns 0 and it also takes the publish path.
        switch (shareType) {
            case ShareType.TYPE_IMAGE:
                bundle.putInt("req_type", 3);
                imgUrls.add(imageUrl);
                bundle.putStringArrayList("imageUrl", imgUrls);
                break;
            case ShareType.TYPE_TEXT:
                bundle.putInt("req_type", 1);
                break;
            case ShareType.TYPE_WEB:
                bundle.putInt("req_type", 1);
                imgUrls.add(imageUrl);
                bundle.putStringArrayList("imageUrl", imgUrls);
                break;
            default:
        }

        // These fields are added for every type, so a TYPE_TEXT Qzone share still carries webUrl,
        // title and appName.
        bundle.putString("targetUrl", mShareParams.getWebUrl());
        bundle.putString("summary", mShareParams.getText());
        bundle.putString("title", mShareParams.getTitle());
        bundle.putString("appName", AppUtils.getAppName(mActivity));
        //WEB和Text类型才能分享到Qzone
        if (bundle.getInt("req_type") == 1) {
            //WEB TEXT 分享
            doShareToQzone(bundle);
        } else {
            //图片分享
            doPublishToQzone(bundle);
        }
    }


    /**
     * 分享图片到QQ空间
     *
     * @param imageUrl 图片的url地址
     */
    private void shareNetImage(String imageUrl) {
        // The lambda runs once DownloadThread has a local copy. It builds the same request as the
        // local TYPE_IMAGE branch of shareToQZone, with the downloaded path as the only image.
        new DownloadThread(mActivity, imageUrl, localImageUrl -> {
            ArrayList<String> imgUrls = new ArrayList<>();
            final Bundle bundle = new Bundle();
            bundle.putInt("req_type", 3);
            imgUrls.add(localImageUrl);
            bundle.putStringArrayList("imageUrl", imgUrls);
            bundle.putString("targetUrl", mShareParams.getWebUrl());
            bundle.putString("summary", mShareParams.getText());
            bundle.putString("title", mShareParams.getTitle());
            bundle.putString("appName", AppUtils.getAppName(mActivity));
            doPublishToQzone(bundle);
        }).start();
    }

    /**
     * 分享到QQ
     */
    private void doShareToQQ(Bundle params) {
        // Unlike the two Qzone helpers, this call is not posted to the main handler, so it runs on
        // whichever thread called doShareToQQ.
        if (mTencent != null) {
            mTencent.shareToQQ(mActivity, params, qqShareListener);
        }
    }

    /**
     * QQ空间分享web文件调用此方法，必须在主线程
     */
    private void doShareToQzone(final Bundle params) {
        // The null check runs inside the posted task, so it sees mTencent as it is when the main
        // thread runs the request.
        ThreadManager.getMainHandler().post(() -> {
            if (mTencent != null) {
                mTencent.shareToQzone(mActivity, params, qqShareListener);
            }
        });
    }

    /**
     * QQ空间分享图片文件调用此方法，必须在主线程
     *
     * @param params 参数
     */
    private void doPublishToQzone(final Bundle params) {
        ThreadManager.getMainHandler().post(() -> {
            if (mTencent != null) {
                mTencent.publishToQzone(mActivity, params, qqShareListener);
            }
        });
    }

    /**
     * As a field initializer it exists before the constructor body calls init. Each SDK event maps
     * to one ShareCallback method, and warnings count as failures.
     */
    private final IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            if (mShareCallback != null) {
                mShareCallback.cancel();
            }
        }

        @Override
        public void onComplete(Object response) {
            if (mShareCallback != null) {
                mShareCallback.success();
            }
        }

        @Override
        public void onError(UiError e) {
            if (mShareCallback != null) {
                mShareCallback.failed();
            }
        }

        @Override
        public void onWarning(int i) {
            // Code -19 is logged in addition, but every warning code, -19 included, ends the share
            // as failed.
            if (i == -19) {
                LogUtils.e("onWarning: 请授权手Q访问分享的文件的读取权限!");
            }

            if (mShareCallback != null) {
                mShareCallback.failed();
            }
        }
    };


    /**
     * QQ分享(10103)和QQ空间分享(10104)的结果交给SDK处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes go to the same SDK handler with the same listener, and results with
        // any other request code are ignored here.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }

    }

    @Override
    public void release() {
        // Only the activity reference is dropped; this object still holds the SDK client and the
        // callback.
        mActivity = null;
    }
}
