/*
 * Starts two WeChat mini program actions through the open SDK: launching one directly, and sharing
 * a mini program card into a chat session. Each call builds its own API handle from the app id.
 * Sharing builds the message first, then sends it either at once or after the thumbnail download
 * completes.
 */
package com.zalvobex.lib.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zalvobex.lib.Constants;
import com.zalvobex.lib.net.DownloadThread;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatMp {

    public static void openWeChatMp(Context context, String username, String path, int miniprogramType) {
        // A fresh handle is created per call, and no state is kept between launches.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username; // 填小程序原始id
        // A null or empty path leaves req.path unset instead of sending an empty value.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;                  // 拉起小程序页面的可带参路径
        }
        req.miniprogramType = miniprogramType;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * thumb must be non-null. A value starting with "http" is downloaded first; anything else is
     * decoded as a local image file path.
     */
    public static void shareToWeChatMp(Context context, String title, String desc, String previewUrl, String thumb, String userName, String path,
                                       int miniprogramType) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = previewUrl;        // 兼容低版本的网页链接
        miniProgram.userName = userName;            // 小程序原始id
        miniProgram.path = path;                    // 小程序页面路径
        miniProgram.miniprogramType = miniprogramType;	// 正式版:0，测试版:1，体验版:2
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = desc;

        // 缩略图为网络地址时先下载，否则按本地文件路径解码
        if (thumb.startsWith("http")) {
            // The share is sent from the download callback, so this method returns before the
            // request goes out. The message captured here is only completed inside the callback.
            DownloadThread thread = new DownloadThread(context, thumb, (thumbPath -> {
                // The thumbnail is read back from the downloaded file path, not from the URL.
                Bitmap netThumb = BitmapFactory.decodeFile(thumbPath);
                msg.setThumbImage(netThumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Tags the request with a type plus a timestamp, for example "miniProgram12345"
                // when the clock reads 12345 ms.
                req.transaction = buildTransaction("miniProgram");
                req.message = msg;
                // WXSceneSession targets a single chat conversation rather than moments or
                // favorites.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID);
                api.sendReq(req);
            }));
            thread.start();
        } else {
            // A thumb that does not decode as an image file leaves the thumbnail unset.
            Bitmap localThumb = BitmapFactory.decodeFile(thumb);
            if (localThumb != null) {
                msg.setThumbImage(localThumb);
            }
            // This branch sends immediately on the calling thread, using the same request setup as
            // the download branch.
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID);
            api.sendReq(req);
        }
    }

    /**
     * Appends the current milliseconds to the type. A null type yields only the number, for
     * example "12345".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
