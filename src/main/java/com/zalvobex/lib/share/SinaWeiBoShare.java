/*
 * Shares text, a single image or a web page link to Weibo through the Weibo SDK for a host
 * Activity. The constructor registers the app with the SDK. share() stores the caller's callback
 * and picks a message builder by share type, and each message that gets built is sent through
 * doShare. Image paths starting with "http" are downloaded first by DownloadThread, whose callback
 * re-enters shareLocalImage or shareWeb with the resulting path. The host must forward its
 * onActivityResult here so the SDK can report back through onComplete, onError or onCancel, which
 * map onto the stored callback.
 */
package com.zalvobex.lib.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalvobex.lib.Constants;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.net.DownloadThread;
import com.zalvobex.lib.utils.LogUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 分享到微博
 */
public class SinaWeiBoShare implements Share, WbShareCallback {
    private final ShareParams mShareParams;
    private Activity mActivity;
    private ShareCallback mShareCallback;
    private IWBAPI mWbAPI;


    public SinaWeiBoShare(Activity activity, ShareParams shareParams) {
        this.mActivity = activity;
        this.mShareParams = shareParams;
        initSdk();
    }

    private void initSdk() {
        LogUtils.d("shareSdk wbID:" + Constants.APP_KY_WEIBO);
        // AuthInfo combines the app key, the redirect URL and the requested permission scopes, and
        // registerApp below needs it before any message can be sent.
        AuthInfo authInfo = new AuthInfo(mActivity, Constants.APP_KY_WEIBO, Constants.REDIRECT_URL_WEIBO,
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mWbAPI = WBAPIFactory.createWBAPI(mActivity);
        mWbAPI.registerApp(mActivity, authInfo);
    }


    /**
     * 分享
     */
    @Override
    public void share(ShareCallback shareCallback) {
        // The callback is kept in a field because the outcome arrives later through the
        // WbShareCallback methods rather than as a return value.
        this.mShareCallback = shareCallback;
        share();
    }


    /**
     * 分享
     */
    private void share() {
        String imagePath = mShareParams.getImageUrl();
        // A share type not listed here falls to the default branch, which sends nothing and never
        // calls the callback.
        switch (mShareParams.getShareType()) {
            case ShareType.TYPE_TEXT:
                WeiboMultiMessage textMessage = new WeiboMultiMessage();
                TextObject textObject = new TextObject();
                textObject.text = mShareParams.getText();
                textMessage.textObject = textObject;
                doShare(textMessage);
                break;
            case ShareType.TYPE_IMAGE:
                // A remote image goes through DownloadThread, which hands the downloaded file path
                // to shareLocalImage; a local path skips the download and is used directly.
                if (imagePath.startsWith("http")) {
                    LogUtils.d("分享网络图片");
                    new DownloadThread(mActivity, imagePath, this::shareLocalImage).start();
                } else {
                    shareLocalImage(imagePath);
                }
                break;
            case ShareType.TYPE_WEB:
                if (imagePath.startsWith("http")) {
                    LogUtils.d("分享网络图片");
                    new DownloadThread(mActivity, imagePath, this::shareWeb).start();
                } else {
                    shareWeb(imagePath);
                }
                break;
            default:
                break;
        }

    }

    private void shareLocalImage(String imagePath) {
        File file = new File(imagePath);
        // A missing file is reported through onError with code -3003, so the caller's failed()
        // fires and the SDK is never called.
        if (!file.exists()) {
            onError(new UiError(-3003, "分享失败", "文件不存在"));
            return;
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        imageObject.setImageData(bm);
        message.imageObject = imageObject;
        doShare(message);
    }


    private void shareWeb(String imagePath) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = mShareParams.getTitle();
        message.textObject = textObject;

        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = UUID.randomUUID().toString();
        webpageObject.title = mShareParams.getTitle();
        webpageObject.description = mShareParams.getText();
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            // The thumbnail keeps its aspect ratio, its longer side is capped at 150 px, and it is
            // never enlarged: 600x300 gives scale 0.25 and becomes 150x75, while 100x80 keeps
            // scale 1. Math.max(1, ...) stops a thin side from rounding to zero, e.g. 3000x4 gives
            // 150 by round(0.2)=0, raised to 1.
            float scale = Math.min(1f, 150f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, bos);
            webpageObject.thumbData = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        webpageObject.actionUrl = mShareParams.getWebUrl();
        webpageObject.defaultText = mShareParams.getText();

        message.mediaObject = webpageObject;
        doShare(message);

    }

    private void doShare(WeiboMultiMessage weiboMessage) {
        mWbAPI.shareMessage(mActivity, weiboMessage, false);
    }

    /**
     * doResultIntent parses the returned intent and calls back into this object's onComplete,
     * onError or onCancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mWbAPI.doResultIntent(data, this);
    }

    @Override
    public void onComplete() {
        // The null checks cover results that arrive before share() has stored a callback.
        if (mShareCallback != null) {
            mShareCallback.success();
        }
    }

    @Override
    public void onError(UiError error) {
        if (mShareCallback != null) {
            mShareCallback.failed();
        }
    }

    @Override
    public void onCancel() {
        if (mShareCallback != null) {
            mShareCallback.cancel();
        }
    }

    @Override
    public void release() {
        // Only the activity reference is dropped; mWbAPI and the stored callback stay set.
        mActivity = null;
    }
}
