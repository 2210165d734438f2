/*
 * Shares a link or a single image through Android's system chooser instead of a specific app's
 * SDK. share() passes the stored parameters to shareBySystem. That method prefers a non-empty web
 * URL, sent as plain text, and otherwise turns the image into a FileProvider content URI,
 * downloading it first when the path starts with "http". shareUriBySystem then builds an
 * ACTION_SEND chooser. The callback is used only to report a failed download, and onActivityResult
 * and release do no work.
 */
package com.zalvobex.lib.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.net.DownloadThread;
import com.zalvobex.lib.utils.FileProviderUtils;
import com.zalvobex.lib.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;

public class SystemShare implements Share {
    private final Context mContext;
    private final ShareParams mShareParams;
    private ShareCallback mCallback;


    public SystemShare(Context context, ShareParams shareParams) {
        // Only the application context is kept, so no Activity is held, and the chooser intent
        // later needs FLAG_ACTIVITY_NEW_TASK.
        this.mContext = context.getApplicationContext();
        this.mShareParams = shareParams;
    }

    @Override
    public void share(ShareCallback shareCallback) {
        LogUtils.d("系统分享");
        this.mCallback = shareCallback;
        shareBySystem(mContext,mShareParams.getImageUrl(), mShareParams.getTitle(),mShareParams.getWebUrl());
    }

    @Override
    public void release() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("系统分享");
    }

    /**
     * 通过系统分享
     *
     * @param context 上下文
     * @param imagePath  图片路径
     * @param title   分享Title
     */
    public void shareBySystem(Context context, String imagePath, String title, String webUrl) {
        LogUtils.d("系统分享");
        // A web URL wins over any image: the share becomes text/plain with the URL as text and the
        // title as subject, and imagePath is ignored.
        if (!TextUtils.isEmpty(webUrl)){
            LogUtils.d("系统分享");
            shareUriBySystem(context,null, title,webUrl);
            return;
        }
        // With neither a URL nor an image there is nothing to share, and the method returns
        // without calling the callback.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (imagePath.startsWith("http")) {
            new DownloadThread(mContext, imagePath, filterPath -> {
                // An empty path from DownloadThread means the download failed, and this is the
                // only case that calls mCallback.
                if (TextUtils.isEmpty(filterPath)) {
                    LogUtils.d("系统分享");
                    if (mCallback != null) {
                        mCallback.failed();
                    }
                    return;
                }
                LogUtils.d("系统分享");
                shareUriBySystem(mContext, FileProviderUtils.getUriFromFile(mContext, new File(filterPath)),
                        title,webUrl);
            }).start();
        } else {
            LogUtils.d("系统分享");
            shareUriBySystem(mContext, FileProviderUtils.getUriFromFile(mContext, new File(imagePath)), title,webUrl);
        }

    }


    /**
     * 通过系统分享附带Uri的文本信息、可图片
     *
     * @param context 上下文
     * @param imgUri  分享文本附带的图片Uri
     * @param title   分享的标题
     */
    public void shareUriBySystem(Context context, Uri imgUri, String title, String webUrl) {
        try {
            LogUtils.d("系统分享");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            if (imgUri == null) {
                intent.setType("text/plain");
            }else {
                //设置分享内容的类型
                intent.setType("image/*");
                //添加分享内容
                intent.putExtra(Intent.EXTRA_STREAM, imgUri);
            }
            intent.putExtra(Intent.EXTRA_TEXT, webUrl);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            //创建分享的Dialog
            intent = Intent.createChooser(intent, context.getClass().getSimpleName());
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK; any failure to start is caught and only printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 一次性分享多张图片
     *
     * @param context 上下文
     * @param list    分享文本附带的图片Uri集合
     * @param title   分享的标题
     */
    public void shareImagesBySystem(Context context, ArrayList<Uri> list, String title) {
        try {
            Intent intent = new Intent();
            //设置分享动作为Action_Send_Multiple
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            //添加分享内容
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
            //设置分享内容的类型
            intent.setType("image/*");
            //创建分享的Dialog
            intent = Intent.createChooser(intent, title);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
