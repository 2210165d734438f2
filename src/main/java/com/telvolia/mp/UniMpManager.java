/*
 * Opens uni-app mini programs through the DCloud uni-MP SDK, and downloads, unpacks and updates
 * their packages first when needed. startUniMp looks up the stored resource record, opens or
 * unpacks a package that is ready, then fetches the remote config. When the server version is
 * newer, the handler deletes the local package directory, then downloads and reopens it.
 * openAppMap is shared state used as a stack of open apps ordered by when each was last opened,
 * and mUniMPCaches keeps the SDK handles. The close callback installed by initUniMp pops that
 * stack and reopens the previous app.
 */
package com.telvolia.mp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.taobao.weex.WXSDKEngine;
import com.telvolia.abroadlibrary.bean.MpResourceInfo;
import com.telvolia.abroadlibrary.db.MpResourceDbUtils;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.mp.download.MpResManager;
import com.telvolia.mp.module.UniEpageModule;
import com.telvolia.mp.module.UniFileModule;
import com.telvolia.mp.module.UniJRAudioModule;
import com.telvolia.mp.module.UniJRBgAudioModule;
import com.telvolia.mp.module.UniJRDataModule;
import com.telvolia.mp.module.UniJREventModule;
import com.telvolia.mp.module.UniJRPayModule;
import com.telvolia.mp.module.UniMpModule;
import com.telvolia.mp.resource.MpResource;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class UniMpManager {

    /**
     * Master switch with the default false. While it is false, initUniMp, both startUniMp
     * overloads, openMp, startApp and addOrUpdateOpenedPageInfo return without doing anything.
     */
    public static boolean USE_UNI;

    /**
     * Sent to every opened app as the "sdkver" launch argument in startApp.
     */
    private static final String UNI_SDK_VERSION = "3.0.5.20210107";

    /**
     * Handler message codes, each carrying an MpResourceInfo in obj. MSG_CLOSE_CURRENT deletes the
     * local package and then chains into MSG_DOWNLOAD_OPEN, which downloads the package again and
     * opens it.
     */
    private static final int MSG_CLOSE_CURRENT = 10;
    private static final int MSG_DOWNLOAD_OPEN = 11;

    /**
     * 打开的小程序map <k:小程序appId,v:打开的页面path>
     */
    private static final Map<String, String> openAppMap = new LinkedHashMap<>();
    /**
     * SDK handles of opened apps, keyed by the appid each handle reports. The close callback uses
     * this map to close an app that is still running and drop its entry.
     */
    private static final HashMap<String, IUniMP> mUniMPCaches = new HashMap<>();

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that initializes this
     * class, so that thread must have a Looper, and both messages are handled on it.
     */
    private static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLOSE_CURRENT: {
                    DebugLog.d("closed:" + true);
                    MpResourceInfo resourceInfo = (MpResourceInfo) msg.obj;
                    //删除当前的小程序
                    String savePath = getSavePath(resourceInfo);
                    // Stripping "<appid>.wgt" from the package path leaves its www directory, so
                    // "<dir>A1/www/A1.wgt" becomes "<dir>A1/www/". Emptying that directory forces
                    // a fresh download.
                    String dirPath = savePath.replace(resourceInfo.getK_appid() + ".wgt", "").trim();
                    DebugLog.d("dirPath:" + dirPath);
                    boolean b = FileUtils.deleteAllInDir(dirPath);
                    DebugLog.d("deleteAllInDir b:" + b);
                    //下载最新的
                    Message msg1 = mHandler.obtainMessage(MSG_DOWNLOAD_OPEN);
                    msg1.obj = msg.obj;
                    // The download step is posted one second after the deletion instead of running
                    // straight away.
                    mHandler.sendMessageDelayed(msg1, 1000);
                    break;
                }
                case MSG_DOWNLOAD_OPEN: {
                    DebugLog.d("MSG_DOWNLOAD_OPEN");
                    MpResourceInfo resourceInfo = (MpResourceInfo) msg.obj;
                    //下载最新包
                    Context applicationContext = SuperApplication.newInstance().getApplicationContext();
                    // startUniMp sets getApppage to the requested page before this chain starts,
                    // so the updated app opens where the caller asked. The application context is
                    // used because the message carries no context of its own.
                    downloadMpResourceAndOpen(applicationContext, resourceInfo, resourceInfo.getApppage(), true);
                    break;
                }
            }
        }
    };

    /**
     * 初始化小程序SDK
     */
    public static void initUniMp(Context application) {
        if (!USE_UNI) {
            return;
        }
        try {
            //注册module
            WXSDKEngine.registerModule("epage", UniEpageModule.class);
            WXSDKEngine.registerModule("tempfile", UniFileModule.class);
            WXSDKEngine.registerModule("jrevent", UniJREventModule.class);
            WXSDKEngine.registerModule("jrdata", UniJRDataModule.class);
            WXSDKEngine.registerModule("unimp", UniMpModule.class);
            WXSDKEngine.registerModule("audio", UniJRAudioModule.class);
            WXSDKEngine.registerModule("bgaudio", UniJRBgAudioModule.class);
            WXSDKEngine.registerModule("jrpay", UniJRPayModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Initialization here has no callback, so its result is only logged.
        initMp(application, null);
        //设置小程序关闭回调函数
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(appid -> {
            // Locking on the class serializes updates to the open-app stack made from this
            // callback.
            synchronized (UniMpManager.class) {
                int size = openAppMap.size();
                String currentPageUrl = DCUniMPSDK.getInstance().getAppBasePath(application);
                DebugLog.d("size:" + size + ",currentPageUrl:" + currentPageUrl);
                if (size != 1 && size != 0) {
                    DebugLog.d("openAppMap:" + openAppMap);
                    //topSaveApp为栈顶的小程序
                    String topSaveApp = openAppMap.keySet().toArray(new String[0])[size - 1];
                    if (TextUtils.equals(appid, topSaveApp)) {
                        DebugLog.d("关闭的是栈顶的小程序");
                        //打开前一个，然后删除关闭的
                        String previousAppId = openAppMap.keySet().toArray(new String[0])[size - 2];
                        String previousAppPath = openAppMap.get(previousAppId);
                        // startApp puts previousAppId back at the end, so once the closed app is
                        // removed the previous one is the new top. For example, with {A,B},
                        // closing B reopens A at its stored path and leaves {A}.
                        startApp(application, previousAppId, previousAppPath);
                        openAppMap.remove(appid);
                        DebugLog.d("openAppMap:" + openAppMap);
                    } else {
                        DebugLog.d("关闭的不是栈顶的小程序");
                        // An app closed from below the top is only dropped, and nothing is
                        // reopened.
                        openAppMap.remove(appid);
                    }

                    //如果关闭的是已经打开的小程序，如果此小程序正在运行，则关闭释放
                    if (mUniMPCaches.containsKey(appid)) {
                        IUniMP unimp = mUniMPCaches.get(appid);
                        // Only a running handle is closed and evicted from the cache. A handle
                        // that is no longer running stays cached.
                        if (unimp != null && unimp.isRuning()) {
                            unimp.closeUniMP();
                            mUniMPCaches.remove(appid);
                        }
                    }
                } else {
                    // With zero or one entries, closing any app empties the stack, and no other
                    // app is reopened.
                    openAppMap.clear();
                    DebugLog.d("只打开一个小程序");
                }
            }
        });
    }

    private static void initMp(Context context, CommonCallback<Object> callback) {
        // Initializes the SDK with background running disabled and maps its boolean result to
        // callback.onSuccess(null) or onFailed(-1, ""). The callback may be null.
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setEnableBackground(false)
                .build();

        //第一个参数一定要调用getApplicationContext()
        DCUniMPSDK.getInstance().initialize(context.getApplicationContext(),
                config, aBoolean -> {
                    DebugLog.d("onInitFinished----" + aBoolean);
                    if (callback != null) {
                        if (aBoolean) {
                            callback.onSuccess(null);
                        } else {
                            callback.onFailed(-1, "");
                        }
                    }
                });
    }

    private static void openMp(Context context, String appId, String page) {
        if (!USE_UNI) {
            return;
        }
        // An empty page is replaced by the page stored in the database record for this appId.
        if (TextUtils.isEmpty(page)) {
            MpResourceInfo resourceInfo = MpResourceDbUtils.queryMpResourceInfoByAppId(appId);
            page = resourceInfo.getApppage();
        }
        boolean initialize = DCUniMPSDK.getInstance().isInitialize();
        DebugLog.d("initialize:" + initialize);
        if (!initialize) {
            String finalPage = page;
            // The app is started only after initialization succeeds. The empty onFailed leaves it
            // unopened.
            initMp(context, new CommonCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    startApp(context, appId, finalPage);
                }

                @Override
                public void onFailed(int code, String msg) {

                }
            });
        } else {
            //打开小程序
            startApp(context, appId, page);
        }
    }

    private static void startApp(Context context, String appId, String page) {
        if (!USE_UNI) {
            return;
        }
        try {
            // The page is recorded before opening and dropped again if opening
            // throws.
            addOrUpdateOpenedPageInfo(appId, page);
            closeCurrentMpApp();
            JSONObject argumentsObject = new JSONObject();
            argumentsObject.put("userId", UserManager.newInstance().getUserId());
            argumentsObject.put("token", UserManager.newInstance().getAccountToken());
            String deviceId = TDevice.getDeviceId(SuperApplication.newInstance().getApplicationContext());
            argumentsObject.put("uuid", deviceId);
            argumentsObject.put("sdkver", UNI_SDK_VERSION);
            UniMPOpenConfiguration openConfiguration = new UniMPOpenConfiguration();
            // redirectPath makes the SDK open the app at this page.
            openConfiguration.redirectPath = page;
            openConfiguration.arguments = argumentsObject;
            IUniMP mp = DCUniMPSDK.getInstance().openUniMP(context, appId, openConfiguration);
            // The handle is cached under the appid it reports itself, not the requested appId.
            mUniMPCaches.put(mp.getAppid(), mp);
            DebugLog.d("openAppMap:" + openAppMap);
        } catch (Exception e) {
            e.printStackTrace();
            openAppMap.remove(appId);
        }
    }

    public static void addOrUpdateOpenedPageInfo(String key, String value) {
        if (!USE_UNI) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A plain put on an existing key keeps its old position in a LinkedHashMap, so the key is
        // removed first to move it to the end. For example, updating A in {A,B} gives {B,A}. An
        // empty key is ignored, and the value may be empty.
        if (!openAppMap.containsKey(key)) {
            openAppMap.put(key, value);
        } else {
            openAppMap.remove(key);
            openAppMap.put(key, value);
        }
    }

    public static void closeCurrentMpApp() {
    }

    public static void clearOpenAppMap() {
        openAppMap.clear();
    }

    public static void startUniMp(Context context, MpResource mpResource) {
        if (!USE_UNI) {
            return;
        }
        // The one-argument form always opens the app (preLoad false).
        startUniMp(context, mpResource, false);
    }

    /**
     * 启动小程序
     */
    public static void startUniMp(Context context, MpResource mpResource, boolean preLoad) {
        if (!USE_UNI) {
            return;
        }
        // The stored record is looked up by config URL. A null record skips every local case below
        // and leaves only the remote config download.
        String appurl = mpResource.getAppurl();
        MpResourceInfo resourceInfo = MpResourceDbUtils.queryMpResourceInfoByAppUrl(appurl);
        // If the only open app is this same one, the method returns before anything else, so there
        // is no config refresh or version check.
        if (openAppMap.size() == 1 && resourceInfo != null) {
            String[] appIds = openAppMap.keySet().toArray(new String[0]);
            if (TextUtils.equals(appIds[0], resourceInfo.getK_appid())) {
                //打开的是同一个小程序
                DebugLog.d("打开的是同一个小程序");
                return;
            }
        }
        if (resourceInfo != null) {
            DebugLog.d("resInfo:" + resourceInfo);
            // The cases are tried in order. An unpacked package opens at once, and with preLoad it
            // returns here, which also skips the config fetch. A downloaded but still packed
            // package is unpacked, then opened in the callback. Otherwise nothing opens here, and
            // the download below handles it.
            if (resourceInfo.isReleaseWgt()) {
                if (preLoad) {
                    return;
                }
                openMp(context, resourceInfo.getK_appid(), mpResource.getApppage());
            } else if (resourceInfo.isDownload() && !resourceInfo.isReleaseWgt()) {
                //已下载，未解压
                //解压小程序
                MpResManager.releaseWgtRes(resourceInfo.getK_appid(), getSavePath(resourceInfo), new CommonCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        //解压完成后打开小程序
                        if (!preLoad) {
                            openMp(context, resourceInfo.getK_appid(), mpResource.getApppage());
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
            }
        }
        // Runs for every case not returned above, including right after opening an unpacked app,
        // so each launch is checked against the server config.
        MpResManager.downloadUniMpConfigRes(appurl, new CommonCallback<MpResourceInfo>() {
            @Override
            public void onSuccess(MpResourceInfo obj) {
                //判断小程序更新
                JSONObject jsonInfo = DCUniMPSDK.getInstance().getAppVersionInfo(obj.getK_appid());
                // A null version info means the SDK has no installed copy of this appid. The
                // package is then downloaded and opened, unless this is a preload.
                if (jsonInfo != null) {
                    DebugLog.d("appVersionInfo:" + jsonInfo);
                    if (jsonInfo.has("name")) {
                        //如果服务器版本更高，则关闭当前打开的，删除小程序，使用新的小程序
                        String currentVersionName = jsonInfo.optString("name");
                        String serverVersion = obj.getVersion();
                        DebugLog.d("currentVersionName:" + currentVersionName + ",serverVersion:" + serverVersion);
                        // For example, local "1.0.2" and server "1.0.10" give true. A version info
                        // without "name" causes no update.
                        boolean up = compareVersion(currentVersionName, serverVersion);
                        //关闭当前打开的小程序
                        if (up && !preLoad) {
                            DebugLog.d("关闭当前打开的小程序，更新版本");
                            // The database record is replaced with the server one carrying the
                            // requested page, and the close-and-redownload chain starts after 500
                            // ms. When preloading, or when the server is not newer, the installed
                            // app is kept.
                            Message msg = mHandler.obtainMessage(MSG_CLOSE_CURRENT);
                            //替换需要打开的页面
                            obj.setApppage(mpResource.getApppage());
                            //删除之前的
                            MpResourceDbUtils.deleteMpResourceInfoByAppUrl(appurl);
                            //插入新的数据
                            MpResourceDbUtils.insertMpResourceInfo(obj);
                            msg.obj = obj;
                            msg.arg1 = 0;
                            mHandler.sendMessageDelayed(msg, 500);
                        } else {
                            DebugLog.d("当前打开的小程序已经是最新版本");
                        }
                    }
                } else {
                    //下载小程序资源
                    downloadMpResourceAndOpen(context, obj, mpResource.getApppage(), !preLoad);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                //网络提示
                if (TDevice.isNetworkConnected(context)) {
                    ToastUtils.showToast(context, "失败，请重试", ToastUtils.LONG);
                }
            }
        });
    }

    /**
     * 下载小程序资源
     */
    private static void downloadMpResourceAndOpen(Context context, MpResourceInfo mpResourceInfo, String page, boolean open) {
        String url = mpResourceInfo.getAppurl();

        String wgt = mpResourceInfo.getWgt();
        if (!wgt.startsWith("http")) {
            url = url.substring(0, (url.lastIndexOf("/") + 1));
            wgt = url + wgt;
        }
        DebugLog.d("hostWgtUrl:" + wgt);
        String mSaveDir = MpResManager.getConfigDownloadPath();
        String fileName = wgt.substring(wgt.lastIndexOf("/") + 1);
        // This path must equal the one getSavePath builds, since unpacking and deletion find the
        // package through getSavePath.
        String savePath = mSaveDir + mpResourceInfo.getK_appid()
                + File.separator + "www" + File.separator + fileName;
        DebugLog.d("savePath:" + savePath);
        MpResManager.downloadWgtRes(wgt, mpResourceInfo.getK_appid(), savePath, new CommonCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                //打开小程序
                if (open) {
                    openMp(context, mpResourceInfo.getK_appid(), page);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (TDevice.isNetworkConnected(context)) {
                    ToastUtils.showToast(context, "失败，请重试", ToastUtils.LONG);
                }
            }
        });
    }

    private static String getSavePath(MpResourceInfo info) {
        // Builds the same local package path as downloadMpResourceAndOpen, without downloading.
        // releaseWgtRes and the MSG_CLOSE_CURRENT deletion both rely on it.
        String url = info.getAppurl();
        String wgt = info.getWgt();
        if (!wgt.startsWith("http")) {
            url = url.substring(0, (url.lastIndexOf("/") + 1));
            wgt = url + wgt;
        }
        DebugLog.d("hostWgtUrl:" + wgt);
        String mSaveDir = MpResManager.getConfigDownloadPath();
        String fileName = wgt.substring(wgt.lastIndexOf("/") + 1);
        String savePath = mSaveDir + info.getK_appid() + File.separator + "www" + File.separator + fileName;
        DebugLog.d("savePath:" + savePath);
        return savePath;
    }

    /**
     * @param v1
     * @param v2
     * @return v2>v1则为true
     */
    private static boolean compareVersion(String v1, String v2) {
        if (TextUtils.isEmpty(v2))
            return false;

        if (TextUtils.isEmpty(v1))
            return true;

        // Compares the dot-separated parts as numbers, so "1.9.0" against "1.10.0"
        // gives true because 10 is greater than 9. An empty server version never counts as newer,
        // and an empty local version with a non-empty server version always does.
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        int ret = 0;
        // Missing parts count as "0", so "1.2" against "1.2.0" compares equal. The loop stops at
        // the first part that differs.
        for (int i = 0; i < Math.max(a.length, b.length) && ret == 0; i++) {
            String p1 = i < a.length ? a[i].trim() : "0";
            String p2 = i < b.length ? b[i].trim() : "0";
            try {
                ret = Long.compare(Long.parseLong(p2), Long.parseLong(p1));
            } catch (NumberFormatException e) {
                // A part that is not a plain long falls back to string order, so "2b" against "2a"
                // is positive. Numbers longer than a long can hold also land here.
                ret = p2.compareTo(p1);
            }
        }
        DebugLog.d("compareTo:" + ret);
        // Only a strictly higher server version returns true. Equal versions return false, so no
        // update is triggered.
        return ret > 0;
    }
}
