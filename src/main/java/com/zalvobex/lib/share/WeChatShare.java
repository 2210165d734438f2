/*
 * Sends text, images, web pages, music and video to WeChat through the WeChat OpenSDK for a host
 * Activity. The constructor registers the app ID with the SDK, plus a broadcast receiver that
 * registers it again whenever WeChat sends its refresh action. share() hands the callback to the
 * ShareObservable singleton. doShare then maps the platform name to a target scene and the share
 * type to a builder method. Each builder fills a WXMediaMessage, wraps it in a SendMessageToWX.Req
 * with a timestamped transaction and calls api.sendReq. Remote images are fetched first by
 * DownloadThread, and release is the only place the receiver is unregistered.
 */
package com.zalvobex.lib.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalvobex.lib.Constants;
import com.zalvobex.lib.author.observer.ShareObservable;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.net.DownloadThread;
import com.zalvobex.lib.utils.FileProviderUtils;
import com.zalvobex.lib.utils.LogUtils;
import com.zalvobex.lib.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXGameVideoFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare implements Share {

    //缩略图尺寸
    private static final int THUMB_SIZE = 150;
    private final ShareParams mShareParams;
    private Activity mActivity;
    /**
     * The scene persists between shares. doShare overwrites it only for the three known platform
     * names, so any other name keeps the previous scene, starting with a one-to-one chat.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * The application context backs the SDK instance and the FileProvider URIs, while mActivity is
     * used only for downloads and for the receiver.
     */
    private Context context;
    private IWXAPI api;
    private BroadcastReceiver mRefreshReceiver;

    public WeChatShare(Activity activity, ShareParams shareParams) {
        this.mShareParams = shareParams;
        init(activity);
    }

    private void init(Activity activity) {
        mActivity = activity;
        context = activity.getApplicationContext();
        api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID, true);
        api.registerApp(Constants.WX_APP_ID);
        // The receiver registers the app ID again each time WeChat broadcasts its refresh action,
        // and RECEIVER_EXPORTED lets that broadcast arrive from another app. It is registered on
        // the activity, so it must be unregistered on that same activity.
        activity.registerReceiver(mRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(Constants.WX_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),Context.RECEIVER_EXPORTED);// 将该app注册到微信

    }

    @Override
    public void share(ShareCallback shareCallback) {
        // The callback is not stored here; it is only registered with ShareObservable, and nothing
        // in this class invokes it.
        ShareObservable.getInstance().registerObserver(shareCallback);
        doShare();
    }

    private void doShare() {
        int shareType = mShareParams.getShareType();
        String sharePlatform = mShareParams.getSharePlatform();
        // Maps the platform name to a WeChat scene: chat, Moments or Favorites.
        switch (sharePlatform) {
            case "Wechat":
                mTargetScene = SendMessageToWX.Req.WXSceneSession;//会话
                break;
            case "WechatMoments":
                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈
                break;
            case "WechatFavorite":
                mTargetScene = SendMessageToWX.Req.WXSceneFavorite;//收藏
                break;
        }
        String imagePath = mShareParams.getImageUrl();

        // An unlisted share type sends nothing.
        switch (shareType) {
            case ShareType.TYPE_TEXT:
                //文本分享
                shareText(mShareParams.getText(), mTargetScene);
                break;
            case ShareType.TYPE_IMAGE:
                //图片分享
                if (imagePath.startsWith("http")) {
                    shareImageUrl(mActivity, imagePath, mTargetScene);
                } else {
                    shareImageByPath(imagePath, mTargetScene);
                }
                break;
            case ShareType.TYPE_WEB:
                //网页分享
                if (imagePath.startsWith("http")) {
                    shareWebUrl(mActivity,
                            mShareParams.getWebUrl(),
                            mShareParams.getTitle(),
                            mShareParams.getText(), imagePath, mTargetScene);
                } else {
                    shareWebUrl(mShareParams.getWebUrl(),
                            mShareParams.getTitle(),
                            mShareParams.getText(), imagePath, mTargetScene);
                }
                break;
            default:
                break;
        }
    }


    /**
     * @param text         分享的文本
     * @param wxSceneValue 目标场景
     */
    public void shareText(String text, int wxSceneValue) {
        // 初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");//transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = wxSceneValue;
        // 调用api接口，发送数据到微信
        api.sendReq(req);
    }

    public void shareImageByBitmap(Bitmap bitmap, int wxSceneValue) {
        WXImageObject imageObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        // Thumbnails are stretched to exactly THUMB_SIZE by THUMB_SIZE, so a 600x300 image becomes
        // 150x150 and its aspect ratio is not kept.
        Bitmap thbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        // The caller's bitmap is recycled once the thumbnail exists, so it must not be used again
        // after this call.
        bitmap.recycle();
        msg.thumbData = Util.bmpToByteArray(thbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = wxSceneValue;
        api.sendReq(req);
    }

    public void shareImageByPath(String imagePath, int wxSceneValue) {
        WXImageObject imageObj = new WXImageObject();

        // The local path is turned into a FileProvider content URI, and the string form of that
        // URI is what setImagePath receives.
        String pathUri = FileProviderUtils.getUriFromFilePath(context, imagePath).toString();
        LogUtils.d("pathUri:" + pathUri);
        imageObj.setImagePath(pathUri);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // A file that cannot be decoded yields null, and the image is then sent without thumbData
        // instead of failing.
        if (bitmap != null) {
            Bitmap thbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            bitmap.recycle();
            msg.thumbData = Util.bmpToByteArray(thbBmp, true); // 设置缩略图
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = wxSceneValue;
        api.sendReq(req);
    }

    /**
     * 下载网络图片后分享
     */
    public void shareImageUrl(Context context, String url, int wxSceneValue) {
        // DownloadThread passes the downloaded file's path to shareImageByPath, together with the
        // scene captured when this call was made.
        new DownloadThread(context, url, filePath -> shareImageByPath(filePath, wxSceneValue)).start();
    }

    /**
     * 分享的音乐函数
     *
     * @param url
     * @param title
     * @param desc
     * @param thbBmp
     * @param wxSceneValue 目标场景
     */
    public void shareMusicUrl(String url, String title, String desc, Bitmap thbBmp, int wxSceneValue) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = url;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = desc;
        Bitmap thumb = Bitmap.createScaledBitmap(thbBmp, THUMB_SIZE, THUMB_SIZE, true);
        // The passed thumbnail is recycled here as well, so the caller gives up the bitmap.
        thbBmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");
        req.message = msg;
        req.scene = wxSceneValue;
        api.sendReq(req);
    }


    public void shareMusicLowUrl(String musicLowBandUrl, String title, String desc, Bitmap thumbBmp, int wxSceneValue) {
        WXMusicObject object = new WXMusicObject();
        // Only musicLowBandUrl is set, whereas shareMusicUrl sets musicUrl.
        object.musicLowBandUrl = musicLowBandUrl;
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = object;
        mediaMessage.title = title;
        mediaMessage.description = desc;
        Bitmap bitmap = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true);
        thumbBmp.recycle();
        mediaMessage.thumbData = Util.bmpToByteArray(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");
        req.message = mediaMessage;
        req.scene = wxSceneValue;
        api.sendReq(req);
    }

    /**
     * 分享的视频
     *
     * @param url
     * @param title
     * @param desc
     * @param thumbBmp
     * @param wxSceneValue 目标场景
     */
    public void shareVideoUrl(String url, String mediaTagName, String messageAction, String title, String desc, Bitmap thumbBmp, int wxSceneValue) {
        WXVideoObject object = new WXVideoObject();
        object.videoUrl = url;
        WXMediaMessage message = new WXMediaMessage(object);
        message.mediaTagName = mediaTagName;
        message.messageAction = messageAction;
        message.title = title;
        message.description = desc;
        Bitmap bitmap = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true);
        thumbBmp.recycle();
        message.thumbData = Util.bmpToByteArray(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = message;
        req.scene = wxSceneValue;
        api.sendReq(req);
    }


    public void shareVideoLowUrl(String videoLowBandUrl, String mediaTagName, String messageAction, String title, String desc, Bitmap thumbBmp, int wxSceneValue) {
        WXVideoObject object = new WXVideoObject();
        // Only videoLowBandUrl is set, whereas shareVideoUrl sets videoUrl.
        object.videoLowBandUrl = videoLowBandUrl;
        WXMediaMessage message = new WXMediaMessage(object);
        message.mediaTagName = mediaTagName;
        message.messageAction = messageAction;
        message.title = title;
        message.description = desc;
        Bitmap bitmap =
                Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true);
        thumbBmp.recycle();
        message.thumbData = Util.bmpToByteArray(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = message;
        req.scene = wxSceneValue;
        api.sendReq(req);
    }

    /**
     * 分享本地视频
     *
     * @param filepath
     * @param title
     * @param msg
     * @param wxSceneValue 目标场景
     */
    public void shareLocalVideo(String filepath, String title, String msg, int wxSceneValue) {
        WXGameVideoFileObject fileObject = new WXGameVideoFileObject();
        fileObject.filePath = filepath;
        WXMediaMessage message = new WXMediaMessage();
        // The thumbnail is built by Util.extractThumbNail from filepath and THUMB_SIZE, so no
        // bitmap parameter is needed, and the transaction is tagged "appdata".
        message.setThumbImage(Util.extractThumbNail(filepath, THUMB_SIZE,
                THUMB_SIZE, true));
        message.title = title;
        message.description = msg;
        message.mediaObject = fileObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("appdata");
        req.message = message;
        req.scene = wxSceneValue;
        api.sendReq(req);
    }

    /**
     * 分享web网页
     */
    public void shareWebUrl(String webpageUrl, String title, String desc, Bitmap thumbBmp, int wxSceneValue) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;

        // A null thumbnail, such as one from a failed decode in the path overload, leaves
        // thumbData unset, and the page is still sent.
        if (thumbBmp != null) {
            Bitmap bitmap = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true);
            thumbBmp.recycle();
            msg.thumbData = Util.bmpToByteArray(bitmap, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = wxSceneValue;
        api.sendReq(req);
    }

    /**
     * 分享web网页
     */
    public void shareWebUrl(String webpageUrl, String title, String desc, String imagePath, int wxSceneValue) {
        // A missing or unreadable file decodes to null, and the bitmap overload accepts null.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        shareWebUrl(webpageUrl, title, desc, bitmap, wxSceneValue);
    }

    public void shareWebUrl(Context context, String webpageUrl, String title, String desc, String imageUrl, int wxSceneValue) {
        // Downloads imageUrl and then reuses the path-based overload, so a remote thumbnail goes
        // through the same decode-and-scale steps as a local one.
        new DownloadThread(context, imageUrl, filePath -> shareWebUrl(webpageUrl, title, desc, filePath, wxSceneValue)).start();
    }


    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, e.g. "img" followed by the
        // millisecond count; a null type gives the number alone. Two requests of the same type in
        // the same millisecond get equal strings.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void release() {
        // The activity reference and its refresh receiver are cleared, and api stays usable.
        if (mActivity != null && mRefreshReceiver != null) {
            // Unregistering must use mActivity, the activity the receiver was registered on, so it
            // has to happen before mActivity is cleared below. Nulling mRefreshReceiver keeps a
            // repeated release from unregistering twice.
            mActivity.unregisterReceiver(mRefreshReceiver);
            mRefreshReceiver = null;
        }
        mActivity = null;
    }

    /**
     * Nothing to do here, since this class reads no result from the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


}
