/*
 * Static helpers let script-driven pages trigger native actions such as logout and login, audio
 * overlay control, in-app navigation, sharing, screenshot sharing, book cache and download
 * handling, and parent verification. Most reach their target by starting an activity or posting an
 * EventBus event, and many report back to the caller by passing a map holding an integer "flag"
 * (or "cacheed") to the inherited invoke helpers. Both shareInfo overloads and shareScreen feed
 * one private share routine, which picks a platform from the request's shareTo value. When no
 * ShareCallback is supplied, share wraps the script callback in ShareCallbackImpl, which turns
 * share outcomes into flags. No state lives here; shared state sits in singletons such as the
 * download, job and audio managers.
 */
package com.telvolia.weexcommon.module;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zalvobex.lib.ShareSDK;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.share.ShareParams;
import com.zalvobex.lib.share.ShareType;
import com.zalvobex.lib.utils.AppUtils;
import com.zalvobex.lib.wechat.WeChatMp;
import com.telvolia.AppContext;
import com.telvolia.AppManager;
import com.telvolia.abroad.bookshelf.entity.BookInfoBean;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.bean.BookSub;
import com.telvolia.bean.Books;
import com.telvolia.bean.JobDic;
import com.telvolia.bean.ShowInfo;
import com.telvolia.business.ConfigManager;
import com.telvolia.business.CopyrightExpiredActivity;
import com.telvolia.category.entity.AudioBean;
import com.telvolia.category.ui.AudioOpenVipDialog;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.WebViewUtils;
import com.telvolia.datautils.AccessTestManager;
import com.telvolia.datautils.JobManager;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.event.CloseAllEvent;
import com.telvolia.event.MusicCloseEvent;
import com.telvolia.event.ProgressEvent;
import com.telvolia.event.ShowCoverEvent;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.safe.ParentVerificationDialog;
import com.telvolia.safe.ParentVerificationManager;
import com.telvolia.safe.VerifyTypeBean;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.signIn.LoginEntryActivity;
import com.telvolia.ui.userinfor.FeedbackActivity;
import com.telvolia.ui.userinfor.SettingsActivity;
import com.telvolia.ui.userinfor.UserScanCodeActivity;
import com.telvolia.util.BookUtils;
import com.telvolia.util.BusinessUtils;
import com.telvolia.util.FileUtil;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.UIHelper;
import com.telvolia.weex.activity.WxPageActivity;
import com.telvolia.weex.adapter.InterceptWXHttpAdapter;
import com.telvolia.weex.bean.ChlCodeBean;
import com.telvolia.weex.bean.MoreBookEventBean;
import com.telvolia.weex.bean.ShareInfoBean;
import com.telvolia.weex.bean.ShareOtherBean;
import com.telvolia.weex.bean.ShareScreenBean;
import com.telvolia.weex.manager.WeexPageManager;
import com.telvolia.weex.module.JrModule;
import com.telvolia.weex.utils.JrWeexUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.weex.WXSDKManager;
import org.apache.weex.adapter.IWXHttpAdapter;
import org.json.JSONObject;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.R;
import telvolia.kids_iread.ShowInfoDb;

public class JREventModule extends JrModule {
    /**
     * 退出登录
     *
     * @param context
     */
    public static void toLogout(Context context) {
        DebugLog.d("toLogout");
        AppContext.getInstance().Logout();
        Intent toLoginIntent = new Intent();
        toLoginIntent.setClass(context, LoginEntryActivity.class);
        // NEW_TASK is added unconditionally because the given context need not be an Activity, and
        // Android requires that flag to start an activity from a non-Activity context.
        toLoginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(toLoginIntent);

        // The close-all event is posted only after the login screen has been launched.
        EventBus.getDefault().post(new CloseAllEvent());

        // The Handler is bound to the calling thread's looper, so the sweep of tracked activities
        // runs 100 ms after this method returns rather than at once.
        new Handler().postDelayed(
                () -> AppManager.getAppManager().finishAllActivities(), 100);
    }

    /**
     * 隐藏 全局浮层音频播放
     * @param jsCallback
     * @param <T>
     */
    public static <T> void toHidePauseFloatAudioPlay(T jsCallback) {
        Map map = new HashMap<String, Object>();
        // An unset key reads as the default 0, so a fresh install takes the first branch and no
        // close event is posted.
        if (SPUtils.getInstance().getInt("key_show_audio_cover", 0) == 0) {
            map.put("flag", 2);  //不需要暂停，不在展示
        } else {
            EventBus.getDefault().post(new MusicCloseEvent(2));//关闭
            map.put("flag", 1);//暂停成功
        }
        // A null callback is tolerated here: the close event is still posted, only the result goes
        // unreported.
        if (jsCallback != null) {
            invokeAndKeepAlive(map, jsCallback);
        }
    }

    /**
     * 全局显示浮层音频播放
     * @param jsCallback
     * @param <T>
     */
    public static <T> void toShowFloatAudioPlay(T jsCallback) {
        DebugLog.d("");
        // The overlay event and the pause of the shared player are not checked, so the caller
        // always receives flag 1.
        EventBus.getDefault().post(new ShowCoverEvent());
        Map map = new HashMap();
        map.put("flag", 1);
        AudioPlayManager.getInstance().pause();
        invokeAndKeepAlive(map, jsCallback);
    }

    /**
     * 播放带有封面播放的音频
     * @param context
     * @param audioJson
     * @param jsCallback
     * @param <T>
     */
    public static <T> void toPlayAudioUseFloatPlay(Context context, String audioJson, T jsCallback) {
        DebugLog.d("audio:" + audioJson);
        AudioBean audioBean = JsonUtils.parseData(audioJson, AudioBean.class);
        DebugLog.d("audioBean:" + audioBean);
        // Playback is refused only when the item is neither accessible nor free; in that case the
        // VIP dialog appears on the foreground activity, if one exists, and the script callback is
        // never invoked.
        if (!audioBean.isAccess() && !audioBean.isFree()) {
            //VIP需要续费弹窗
            Activity currentActivity = MyLifecycleHandler.getCurrentActivity();
            if (currentActivity != null) {
                AudioOpenVipDialog dialog = new AudioOpenVipDialog(currentActivity);
                dialog.show();
            }
        } else {
            AudioResource audio = new AudioResource();
            audio.setAudioName(audioBean.getAudioName());
            audio.setAudioId(audioBean.getAudioId());
            // Cover and play URIs both go through ConfigUtils.getAudioUrl before they reach the
            // player.
            audio.setAudioCoverUrl(ConfigUtils.getAudioUrl(audioBean.getImgUri()));
            audio.setAudioPlayUrl(ConfigUtils.getAudioUrl(audioBean.getPlayUri()));
            // playTime is a decimal string scaled by 1000 and truncated to int, so "12.5" becomes
            // 12500; a null or non-numeric string makes Double.parseDouble throw.
            audio.setDuration((int) ((Double.parseDouble(audioBean.getPlayTime()) * 1000)));
            audio.setBookId(audioBean.getBookId());
            audio.setIsFav(audioBean.isLike() ? 1 : 0);
            UIHelper.playSingleAudioPage(context, audio);
            Map map = new HashMap();
            map.put("flag", 1);  //播放成功
            invokeAndKeepAlive(map, jsCallback);
        }
    }

    /**
     * 跳转 专辑
     *
     * @param context
     * @param albumId
     * @param jsCallback
     * @param <T>
     */
    public static <T> void toOpenAlbum(Context context, String albumId, T jsCallback) {
        // The action is prefixed with the running package name, so the album screen must declare a
        // matching intent filter in that same package.
        String action = context.getPackageName() + ".action.album";
        Intent audiIntent = new Intent();
        audiIntent.setAction(action);
        audiIntent.putExtra("albumId", albumId);
        audiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(audiIntent);
        if (jsCallback != null) {
            Map map = new HashMap();
            map.put("flag", 1);
            invokeAndKeepAlive(map, jsCallback);
        }
    }

    /**
     * 跳转登录界面
     */
    public static void toLogin(Context context) {
        DebugLog.d("");
        // Pending Weex HTTP requests are cancelled only when the installed adapter is the
        // intercepting subclass; any other adapter is left untouched.
        IWXHttpAdapter wxHttpAdapter = WXSDKManager.getInstance().getIWXHttpAdapter();
        if (wxHttpAdapter instanceof InterceptWXHttpAdapter) {
            ((InterceptWXHttpAdapter) wxHttpAdapter).cancelAllRequest();
        }
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".action.user.login");
        intent.putExtra("needLoginJr", true);
        // NEW_TASK is added only for a non-Activity context; an Activity context starts the login
        // screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转 网页
     *
     * @param context
     * @param url
     */
    public static void toWebForUrl(Context context, String url) {
        DebugLog.d(url);
        // The web screen receives the link plus a flag of 1 and NO_SHARE set to true, all inside
        // one bundle.
        Bundle bundle = new Bundle();
        bundle.putString("link", url);
        bundle.putInt("flag", 1);
        bundle.putBoolean("NO_SHARE", true);
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".action.jr.web");
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 版本升级
     */
    public static void toUpdateAPP() {
        DebugLog.d("");

    }

    /**
     * 百度统计
     *
     * @param context
     * @param eventKey
     * @param eventValue
     */
    public static void toBaiduStatistic(Context context, String eventKey, String eventValue) {
        DebugLog.d("eventKey:" + eventKey + " ,eventValue:" + eventValue);
        // Key and value are forwarded unchanged to the analytics helper.
        BaiduMtjUtils.onEvent(context, eventKey, eventValue);
    }

    /**
     * 设置
     *
     * @param context
     * @param actionCode
     */
    public static void toSetting(Context context, String actionCode) {
        DebugLog.d(actionCode);
        // TextUtils.equals handles null, so a null actionCode matches no named case and falls
        // through to the settings screen below.
        if (TextUtils.equals(actionCode, "Feedback")) {
            //意见反馈
            Intent intent = new Intent(context, FeedbackActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (TextUtils.equals(actionCode, "Scan")) {
            //扫一扫
            toScanCode(context);
        } else if (TextUtils.equals(actionCode, "VIPinfo")) {
            //金币充值会员开通
            JrWeexUtils.openVipPage(context);
        } else if (TextUtils.equals(actionCode, "Userinfo")) {
            //账户登录与安全
            if (!UserManager.newInstance().isJrLoginSuccess()) {
                // The guest status string must parse as an int; a non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                LoginHelper.accountLogin(Integer.parseInt(UserManager.newInstance().getUserGuestStatus()), context);
            } else {
                UIHelper.showAccountActivity(context);
            }
        } else if (TextUtils.equals(actionCode, "SpaceManger")) {
            //空间管理
            UIHelper.showFreeSpaceActivity(context);
        } else {
            //跳转到设置页面
            Intent toSettingsActivity = new Intent(context, SettingsActivity.class);
            toSettingsActivity.putExtra("actionCode", actionCode);
            if (!(context instanceof Activity)) {
                toSettingsActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(toSettingsActivity);
        }
    }

    /**
     * 扫描二维码
     */
    private static void toScanCode(final Context context) {
        // The permission prompt is anchored on the foreground activity rather than on context, and
        // after the grant callback the scanner opens only if a foreground activity still exists.
        PermissionUIUtils.requestPermission(MyLifecycleHandler.getCurrentActivity(),
                "开启摄像头权限", "开启摄像头权限才能使用扫码功能",
                "开启摄像头权限才能使用扫码功能，请前往“设置-应用管理”，允许WaWaYay使用相机权限",
                "在设置－应用－TelvoLia－权限中开启相机权限，才能正常使用扫码功能",
                result -> {
                    if (MyLifecycleHandler.getCurrentActivity() != null) {
                        Intent intent = new Intent(context, UserScanCodeActivity.class);
                        // setFlags replaces any existing flags with CLEAR_TOP, which reuses a
                        // scanner already in the task by finishing the activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                }, Manifest.permission_group.CAMERA);
    }

    /**
     * 扫码打开图书
     *
     * @param context
     * @param idType
     * @param id
     */
    public static void toOpenBook(Context context, String idType, String id) {
        DebugLog.d("var1:" + idType + " ,var2:" + id);
        String packageName = context.getPackageName();
        // Two routes exist: for that one package name, or when landscape display is on, an
        // implicit single-download action carries the id; otherwise the id opens the details page
        // ("bkid") or resolves an original id ("bkoid"). An unknown idType starts the intent with
        // no id extra on the first route and does nothing on the second.
        if (TextUtils.equals(packageName, "com.telvolia.abroad") || CommonUtils.isShowLandspace()) {
            String action = packageName + ".action.book.single.download";
            Intent intent = new Intent();
            intent.setAction(action);
            switch (idType) {
                case "bkid":
                    intent.putExtra("bookId", id);
                    break;
                case "bkoid":
                    intent.putExtra("bookOriginalId", id);
                    break;
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            switch (idType) {
                case "bkid":
                    JrWeexUtils.openBookDetails(context, id);
                    break;
                case "bkoid":
                    BusinessUtils.openBookByOriginalId(context, id);
                    break;
            }
        }
    }

    /**
     * 分享信息
     *
     * @param context
     * @param info
     * @param jsCallback
     * @param <T>
     */
    public static <T> void shareInfo(Context context, String info, T jsCallback) {
        // No ShareCallback is passed, so share wraps jsCallback itself and reports back as flags.
        ShareInfoBean shareInfoBean = JsonUtils.parseData(info, ShareInfoBean.class);
        share(context, shareInfoBean, jsCallback, null);
    }

    /**
     * 分享信息
     *
     * @param context
     * @param info
     * @param jsCallback
     * @param <T>
     */
    public static <T> void shareInfo(Context context, String info, T jsCallback, ShareCallback shareCallback) {
        DebugLog.d("分享信息 info:" + info);
        ShareInfoBean shareInfoBean = JsonUtils.parseData(info, ShareInfoBean.class);
        share(context, shareInfoBean, jsCallback, shareCallback);
    }

    /**
     * Parses nothing itself; it turns an already-built bean into a share request. A null bean or a
     * shielded device returns before any callback is created, so the script hears nothing back in
     * those cases.
     */
    private static <T> void share(Context context, ShareInfoBean shareInfoBean, T jsCallback, ShareCallback shareCallback) {
        if (shareInfoBean == null) {
            return;
        }
        if (ConfigManager.shieldForClassFunction(context)) {
            ToastUtils.showToast(context, "设备不支持分享", ToastUtils.LONG);
            return;
        }
        DebugLog.d("shareInfo:" + shareInfoBean);
        // A caller-supplied callback takes precedence; otherwise results return to the script as
        // flag 1 on success and 0 on failure or cancel.
        if (shareCallback == null) {
            shareCallback = new ShareCallbackImpl<>(jsCallback);
        }
        String shareTo = shareInfoBean.getShareTo();
        ShareOtherBean other = shareInfoBean.getOther();
        String shareUrl = shareInfoBean.getUrl();
        ShareParams shareParams = new ShareParams(shareInfoBean.getTitle(),
                shareInfoBean.getDesc(), shareInfoBean.getImg(), shareUrl,
                103, "");
        // With no URL the share is switched to image type and relies on img alone.
        if (TextUtils.isEmpty(shareUrl)) {
            shareParams.setShareType(ShareType.TYPE_IMAGE);
        }
        // An empty or null shareTo leads either to the mini program, when other is present, or to
        // the generic share panel. A jump value other than "share" or "open" does nothing, and no
        // callback fires.
        if (TextUtils.isEmpty(shareTo)) {
            if (other != null) {
                if (TextUtils.equals("share", other.getJump())) {
                    //跳转到小程序
                    WeChatMp.shareToWeChatMp(context,
                            shareInfoBean.getTitle(), shareInfoBean.getDesc(), shareUrl,
                            shareInfoBean.getImg(), other.getMpId(), other.getPath(),
                            other.getMpType());
                } else if (TextUtils.equals("open", other.getJump())) {
                    //仅跳转
                    WeChatMp.openWeChatMp(context, other.getMpId(), other.getPath(),
                            other.getMpType());
                }
            } else {
                ShareSDK.share(context, shareParams, shareCallback);
            }
        } else {
            // shareTo is non-empty here, so switching on the string cannot hit a null.
            switch (shareTo) {
                // The "wechat" and "qq" cases keep the chooser panel but hide the other channels,
                // while the named cases below pin one platform through setSharePlatform.
                case "wechat": //"微信好友页面"
                    shareParams.setHideQQ(true);
                    shareParams.setHideSina(true);
                    shareParams.setHideSystem(true);
                    ShareSDK.share(context, shareParams, shareCallback);
                    break;
                case "QQ":
                case "qq": //"qq好友页面"
                    shareParams.setHideWeChat(true);
                    shareParams.setHideSina(true);
                    shareParams.setHideSystem(true);
                    ShareSDK.share(context, shareParams, shareCallback);
                    break;
                case "qq_qz": //"qq QZone分享"
                    shareParams.setSharePlatform("QZone");
                    ShareSDK.share(context, shareParams, shareCallback);
                    break;
                case "qq_tm": //"qq 分享"
                    shareParams.setSharePlatform("QQ");
                    ShareSDK.share(context, shareParams, shareCallback);
                    break;
                case "weibo": //"分享到微博"
                    shareParams.setSharePlatform("SinaWeibo");
                    ShareSDK.share(context, shareParams, shareCallback);
                    break;
                case "wechat_fd": //"分享到朋友圈"
                    shareParams.setSharePlatform("WechatMoments");
                    ShareSDK.share(context, shareParams, shareCallback);
                    break;
                // Same mini program handling as the empty-shareTo branch, except that a null other
                // does nothing at all rather than falling back to the panel.
                case "wechat_mp": //"分享或打开微信小程序" 跳转微信小程序
                    if (other != null) {
                        if (TextUtils.equals("share", other.getJump())) {
                            //跳转到小程序
                            WeChatMp.shareToWeChatMp(context,
                                    shareInfoBean.getTitle(), shareInfoBean.getDesc(), shareUrl,
                                    shareInfoBean.getImg(), other.getMpId(), other.getPath(),
                                    other.getMpType());
                        } else if (TextUtils.equals("open", other.getJump())) {
                            //仅跳转
                            WeChatMp.openWeChatMp(context, other.getMpId(), other.getPath(),
                                    other.getMpType());
                        }
                    }
                    break;
                case "wechat_tm": //"微信分享"
                    shareParams.setSharePlatform("Wechat");
                    ShareSDK.share(context, shareParams, shareCallback);
                    break;
                case "os_share": //"系统分享"
                    shareParams.setSharePlatform("SystemPlatform");
                    ShareSDK.share(context, shareParams, shareCallback);
                    break;
                // An unrecognised shareTo falls back to the unrestricted share panel.
                default:
                    ShareSDK.share(context, shareParams, shareCallback);
                    break;
            }
        }
    }

    /**
     * 截屏分享
     *
     * @param context
     * @param screenInfo
     * @param jsCallback
     * @param <T>
     */
    public static <T> void shareScreen(Context context, String screenInfo, T jsCallback) {
        DebugLog.d("截屏分享 screenInfo:" + screenInfo);
        ShareScreenBean shareScreenBean = JsonUtils.parseData(screenInfo, ShareScreenBean.class);
        // A foreground activity is required; without one the method returns and the script
        // callback is never invoked.
        Activity topActivity = MyLifecycleHandler.getCurrentActivity();
        if (topActivity == null) {
            DebugLog.d("topActivity is null");
            return;
        }
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth;
        int screenHeight;
        // Width and height come from the larger and smaller metric according to the configured
        // orientation, not from the reported order: metrics of 1080 by 1920 in landscape yield
        // width 1920 and height 1080.
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            screenHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            screenHeight = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        // The bean's left, top, width and height are fractions of the screen, truncated by the
        // casts: with screenWidth 1080 and left 0.1, x is 108.
        int x = (int) (screenWidth * shareScreenBean.getLeft());
        int y = (int) (screenHeight * shareScreenBean.getTop());
        int width = (int) (screenWidth * shareScreenBean.getWidth());
        // The height gains 1 plus half of CommonConstants.safeWidth: with screenHeight 1920, a
        // height fraction of 0.5 and a safeWidth of 40, height is 960 + 1 + 20 = 981.
        int height = (int) (screenHeight * shareScreenBean.getHeight()) + 1 + CommonConstants.safeWidth / 2;
        // A dimension that truncates to 0 (a width fraction of 0.0005 on 1080 px gives 0) switches
        // to a full-screen capture from the origin.
        if (width == 0 || height == 0) {
            width = ScreenUtils.getScreenWidth(context);
            height = ScreenUtils.getScreenHeight(context);
            x = 0;
            y = 0;
        }
        DebugLog.d("截屏分享  x:" + x + " ,y:" + y + " ,width:" + width + " ,height:" + height);
        DebugLog.d("截屏分享  screenWidth:" + screenWidth + " ,screenHeight:" + screenHeight);
        Map map = new HashMap<String, Object>();
        Bitmap bitmap;
        // A non-Weex page is captured by screen area, while a Weex page renders its fl_container
        // view to a bitmap that is then cropped.
        if (!(topActivity instanceof WxPageActivity)) {
            DebugLog.d("截屏分享");
            bitmap = BitmapUtils.loadBitmapFromArea(topActivity, x, y, width, height, screenWidth, screenHeight);
        } else {
            Bitmap screenBitmap = BitmapUtils.loadBitmapFromView(topActivity.findViewById(R.id.fl_container));
            if (screenBitmap == null) {
                DebugLog.d("截屏分享");
                map.put("flag", 0);
                invokeAndKeepAlive(map, jsCallback);
                return;
            }
            DebugLog.d("截屏分享  bWidth:" + screenBitmap.getWidth() + " ,bHeight:" + screenBitmap.getHeight());
            // The crop rectangle must lie inside the view bitmap, or Bitmap.createBitmap throws
            // IllegalArgumentException.
            bitmap = Bitmap.createBitmap(screenBitmap, x, y, width, height);
        }
        if (bitmap == null) {
            DebugLog.d("截屏分享");
            map.put("flag", 0);
            invokeAndKeepAlive(map, jsCallback);
            return;
        }
        // A millisecond timestamp names the file, so two shots taken in the same millisecond would
        // share a name.
        String fileName = System.currentTimeMillis() + ".jpg";
        boolean isOK = FileUtils.saveImageToGallery(context, bitmap, fileName);
        if (!isOK) {
            DebugLog.d("截取图片保存失败");
            map.put("flag", 0);
            invokeAndKeepAlive(map, jsCallback);
        } else {
            DebugLog.d("截取图片保存成功");
            // The share path is rebuilt as the external storage directory plus telvolia_works/
            // plus the same file name, so it has to match where saveImageToGallery writes the
            // image.
            String filePath = StorageUtils.getExternalStorageDirPath(context) + File.separator + "telvolia_works/" + fileName;
            // The rebuilt bean has no URL, so share switches it to image type; title and
            // description are both set to the app name.
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.setShareTo(shareScreenBean.getShareTo());
            shareInfoBean.setImg(filePath);
            shareInfoBean.setTitle(AppUtils.getAppName(context));
            shareInfoBean.setDesc(AppUtils.getAppName(context));
            share(context, shareInfoBean, jsCallback, null);
        }
    }

    /**
     * 跳转多个册书
     *
     * @param context
     * @param data
     */
    public static void toMoreBook(Context context, String data) {
        DebugLog.d("var:" + data);
        MoreBookEventBean moreBookEventBean = JsonUtils.parseData(data, MoreBookEventBean.class);
        // requireNonNull throws NullPointerException when data does not parse, and a null type
        // would throw in the string switch; an unknown type does nothing.
        switch (Objects.requireNonNull(moreBookEventBean).getType()) {
            case "gridids":               //册书ids
                UIHelper.toBookshelfListPage(context, moreBookEventBean.getName(), moreBookEventBean.getValue());
                break;
            case "gridid":                //集合id
                UIHelper.toBookshelfPage(context, moreBookEventBean.getName(), moreBookEventBean.getValue(), false);
                break;
            case "bkoid":                 //书名id
                // The "bkoid" case uses the shorter overload, while "gridid" passes an extra
                // false.
                UIHelper.toBookshelfPage(context, moreBookEventBean.getName(), moreBookEventBean.getValue());
                break;
            default:
                break;
        }
    }

    /**
     * @param bookId
     * @param jsCallback
     * @param <T>
     */
    public static <T> void getBkCacheStatus(long bookId, T jsCallback) {
        DebugLog.d("bookId:" + bookId);
        // A book missing from the local database ends the call without any callback.
        Book books = BookDbUtils.queryBookById(bookId);
        if (books == null) {
            DebugLog.d("books is null");
            return;
        }
        Map map = new HashMap();
        // The download queue is checked first, with the id narrowed to int: a queued book reports
        // 2; otherwise the on-disk check reports 1 for downloaded and 0 for not.
        if (JrBookDownloadManager.getInstance().isBookWaitingForDownload((int) bookId)) {
            map.put("cacheed", 2);
            DebugLog.d("等待下载中");
        } else {
            boolean isDownload = JrBookDownloadManager.isBookDownloaded(books.getBookId(), String.valueOf(books.getOriginalId()), books.getReadSource());
            map.put("cacheed", isDownload ? 1 : 0);
            DebugLog.d("是否下载完成：" + isDownload);
        }
        invokeAndKeepAlive(map, jsCallback);
    }

    /**
     * 删除图书缓存
     *
     * @param bookIdStr
     * @param jsCallback
     */
    public static <T> void removeBookCache(String bookIdStr, T jsCallback) {
        DebugLog.d("bookId:" + bookIdStr);
        // The string id must be numeric, or Long.parseLong throws NumberFormatException.
        long bookId = Long.parseLong(bookIdStr);
        Book books = BookDbUtils.queryBookById(bookId);
        // The contents of the downloaded-zips folder for the book's original id are deleted; the
        // status reset, the re-insert and the removal from the downloaded list happen only when
        // that deletion succeeds.
        boolean removeBookCache = FileUtils.deleteAllInDir(FileUtil.getBookZipsDownloadedFolder(String.valueOf(books.getOriginalId())));
        if (removeBookCache) {
            //此处更改books.status为未下载中
            books.setDownloadStatus(0);
            BookDbUtils.insertBook(books);
            //删除已下载列表
            JrBookDownloadManager.getInstance().clearDownloadedBook(bookId);
        }
        Map map = new HashMap();
        map.put("flag", removeBookCache ? 1 : 0);

        // This path replies with invoke, while the other methods use invokeAndKeepAlive.
        invoke(map, jsCallback);

        // The delete event carries both ids and is posted whatever the deletion outcome.
        ProgressEvent event = new ProgressEvent(ProgressEvent.book_delete);
        event.bookId = bookId;
        event.bookOriginalId = books.getOriginalId();
        EventBus.getDefault().post(event);
    }

    /**
     * 下载和打开图书
     *
     * @param context
     * @param data
     * @param jsCallback
     * @param <T>
     */
    public static <T> void downAndOpenBook(Context context, String data, T jsCallback) {
        // A single map is shared by the synchronous replies and the asynchronous download
        // callbacks.
        Map map = new HashMap<String, Object>();
        try {
            DebugLog.d("var:" + data);
            // The payload is read twice: as a JSONObject for the raw "bookSub" and "jobDic"
            // fields, and as a bean for everything else.
            JSONObject object = new JSONObject(data);
            final BookInfoBean bookInfoBean = JsonUtils.parseData(data, BookInfoBean.class);
            Book book = bookInfoBean.getBook();
            String cbk6 = bookInfoBean.getBookAccess().getCbk6();
            // The cbk6 flag is true only for a non-empty path ending in ".cbk6".
            book.setCbk6Book(!TextUtils.isEmpty(cbk6) && cbk6.endsWith(".cbk6"));
            BookSub clone = new BookSub().clone();
            final BookSub bookSub = clone.jsonToVO(object.optJSONObject("bookSub"));
            bookInfoBean.setBookSubInfo(bookSub);
            ShowInfo showInfo = bookSub.getShowInfo();
            // Show info is stored only when present, keyed by the book id converted from its
            // string form.
            if (showInfo != null) {
                showInfo.setBookId(SafelyValueConvertUtil.string2Long(bookInfoBean.getBookId()));
                ShowInfoDb.getInstance().insert(showInfo);
            }
            DebugLog.d(bookInfoBean.toString());
            Books books = BookUtils.covertToBooks(book, bookInfoBean.getBookAccess());
            DebugLog.d("accessTest :" + bookInfoBean.getBookAccess().toString());
            AccessTestManager.getInstance().addAccessTestBook(book.getOriginalId(), book.getBookId(), bookInfoBean.getBookAccess().isAccessTest());
            // The book is saved and its access-test state registered before the open-or-download
            // decision, so both happen even when that step later fails.
            BookDbUtils.insertBook(book);
            // A present, non-empty jobDic either adds the book's job or removes it, depending on
            // isToDoNeed; an absent key leaves any existing entry unchanged.
            if (object.has("jobDic")) {
                String jobDicStr = object.optString("jobDic");
                if (!TextUtils.isEmpty(jobDicStr)) {
                    JobDic jobDicBook = JsonUtils.parseData(jobDicStr, JobDic.class);
                    DebugLog.d("jobDic:" + jobDicBook);
                    if (jobDicBook != null) {
                        if (jobDicBook.isToDoNeed()) {
                            JobManager.getInstance().addJobDic(books.getBookId(), jobDicBook);
                        } else {
                            JobManager.getInstance().removeJobDic(books.getBookId());
                        }
                    }
                }
            }

            long bookId = books.getBookId();
            boolean isBookDownloaded = JrBookDownloadManager.isBookDownloaded(books.getBookId(), String.valueOf(books.getOriginalId()), books.getReadSource());
            boolean isBookFirstPartDownloaded = JrBookDownloadManager.getInstance().isBookFirstPartDownload(bookId, String.valueOf(books.getOriginalId()));
            // Checks run in order: a full or first-part download opens the book in mode 1 with no
            // reply to the script; a queued book has its download cancelled and reports 0;
            // anything else starts a download whose outcome reports 1 or 0. Calling again while a
            // book is queued therefore cancels the queued download.
            if (isBookDownloaded || isBookFirstPartDownloaded) {
                BookUtils.openExistBook(context, books, 1);
            } else if (JrBookDownloadManager.getInstance().isBookWaitingForDownload((int) bookId)) {
                DebugLog.d("等待下载中");
                JrBookDownloadManager.getInstance().cancelBookDownload(books);
                map.put("flag", 0);
                DebugLog.d("取消下载");
                invoke(map, jsCallback);
            } else {
                BookUtils.downloadBook(context, books, new CommonCallback<Object>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        map.put("flag", 0);
                        invokeAndKeepAlive(map, jsCallback);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        map.put("flag", 1);
                        invokeAndKeepAlive(map, jsCallback);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            map.put("flag", 0);
            invokeAndKeepAlive(map, jsCallback);
        }
    }

    /**
     * 跳转 个人空间
     *
     * @param context
     * @param userId
     */
    public static void toUserSpace(Context context, long userId) {
        Intent userSpaceIntent = new Intent();
        // The user id travels as a long extra named targetUserId on a package-prefixed action.
        userSpaceIntent.setAction(context.getPackageName() + ".action.business.card");
        userSpaceIntent.putExtra("targetUserId", userId);
        userSpaceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(userSpaceIntent);
    }

    /**
     * 发送筛选条件，获取筛选结果
     *
     * @param context
     * @param filter
     * @param names
     */
    public static <T> void toOpenFilterResults(Context context, String filter, String names, T jsCallback) {
        DebugLog.d("data:" + filter);
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".action.jr.search.result");
        // Filter and names are passed through as raw strings; parsing them is left to the result
        // screen.
        Bundle bundle = new Bundle();
        bundle.putString("names", names);
        bundle.putString("filter", filter);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 用系统浏览器打开网页
     *
     * @param context
     * @param url
     */
    public static void outAppWebForUrl(Context context, String url) {
        WebViewUtils.openSystemWebView(context, url);
    }

    /**
     * 家长确认
     *
     * @param verifyType
     * @param jsCallback
     * @param <T>
     */
    public static <T> void parentConfirm(String verifyType, T jsCallback) {
        DebugLog.d("verifyType:" + verifyType);
        Map map = new HashMap<String, Object>();
        VerifyTypeBean verifyTypeBean = JsonUtils.parseData(verifyType, VerifyTypeBean.class);
        // The parsed verify type sets the dialog's style, and the listener returns flag 1 on
        // success and 0 on failure.
        ParentVerificationManager.getInstance().build()
                .setVerifyStyle(verifyTypeBean)
                .setVerifyListener(new ParentVerificationDialog.VerifyListener() {
                    @Override
                    public void verifySuccess() {
                        map.put("flag", 1);
                        invokeAndKeepAlive(map, jsCallback);
                    }

                    @Override
                    public void verifyFailed() {
                        map.put("flag", 0);
                        invokeAndKeepAlive(map, jsCallback);
                    }
                }).show();
    }

    /**
     * 跳转个人信息页面
     */
    public static void toUserInfoPage(Context context) {
        DebugLog.d("");
        UIHelper.showAccountActivity(context, "userinfo", 10);
    }

    /**
     * 跳转其他推荐页
     */
    public static <T> void jumpToChannel(Context context, String chlCode, T jsCallback) {
        DebugLog.d("chlCode:" + chlCode);
        ChlCodeBean chlCodeBean = JsonUtils.parseData(chlCode, ChlCodeBean.class);
        // All Weex pages are finished before the main screen is started with the channel code.
        WeexPageManager.getInstance().finishAll();
        Intent mainActivityIntent = new Intent(context, MainActivity.class);
        mainActivityIntent.putExtra("chlCode", chlCodeBean.getChlCode());
        if (!(context instanceof Activity)) {
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(mainActivityIntent);
        Map map = new HashMap();
        // Flag 1 is sent right after the launch, without waiting for the main screen.
        map.put("flag", 1);
        invokeAndKeepAlive(map, jsCallback);
    }

    /**
     * 书籍版权到期，跳转提示页面
     */
    public static <T> void copyrightShowString(Context context, String msg, String btnMsg, T jsCallback) {
        Intent intent = new Intent(context, CopyrightExpiredActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("btnMsg", btnMsg);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        Map map = new HashMap();
        map.put("flag", 1);
        // Flag 1 only confirms that the notice screen was launched.
        invokeAndKeepAlive(map, jsCallback);
    }

    /**
     * Adapts share outcomes to the script's flag form: success gives 1, while failure and cancel
     * both give 0, so the script cannot tell a cancel from a failure.
     */
    private static class ShareCallbackImpl<T> implements ShareCallback {
        private final T jsCallback;

        public ShareCallbackImpl(T jsCallback) {
            this.jsCallback = jsCallback;
        }

        @Override
        public void success() {
            DebugLog.d("分享成功");
            Map map = new HashMap();
            map.put("flag", 1);
            invokeAndKeepAlive(map, jsCallback);
        }

        @Override
        public void failed() {
            Map map = new HashMap();
            map.put("flag", 0);
            invokeAndKeepAlive(map, jsCallback);
        }

        @Override
        public void cancel() {
            Map map = new HashMap();
            map.put("flag", 0);
            invokeAndKeepAlive(map, jsCallback);
        }
    }
}
