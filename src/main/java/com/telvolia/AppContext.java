/*
 * Starts the app's shared services when the process starts and keeps the Application reachable
 * through a static instance. onCreate sets that instance right after the superclass setup. It then
 * initializes, in order, the database, the looper hook, HTTP, downloads, the Weex engine with its
 * module map and the device-management helper, and finally records screen sizes into shared
 * constants. Two static fields hold app-wide audio settings, and Logout clears the cached user.
 */
package com.telvolia;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.db.DBManager;
import com.telvolia.download.JrDownloadManager;
import com.telvolia.util.MDMDevice;
import com.telvolia.util.NetConstants;
import com.telvolia.weex.module.WXEpageModule;
import com.telvolia.weex.module.WXExAndroid;
import com.telvolia.weex.module.WXFileModule;
import com.telvolia.weex.module.WXJRAudioModule;
import com.telvolia.weex.module.WXJRBgAudioModule;
import com.telvolia.weex.module.WXJRDataModule;
import com.telvolia.weex.module.WXJREventModule;
import com.telvolia.weex.module.WXJRPayModule;
import com.telvolia.weex.module.WxUniMpModule;
import com.telvolia.weex.utils.JrWeexUtils;

import org.apache.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用的 Application：启动数据库、网络、下载、Weex 引擎、崩溃处理和 MDM。
 */
public class AppContext extends ReaderApplication {

    /**
     * This is set only in onCreate, so getInstance returns null before that runs.
     */
    private static AppContext instance;

    /** 音频定时关闭的分钟数，0 为不定时 */
    public static int audioCountDown = 0;
    /** 音效开关 */
    public static boolean sound = true;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned before the services start, so code they call during startup can
        // already reach getInstance.
        instance = this;
        DBManager.init(this);
        HookLooper.hook();
        HttpUtils.initHttp(this, NetConstants.getJrBaseUrl(), 30, 30, 10, 1, 1000, false, false);
        JrDownloadManager.init(this);
        // Weex receives the name-to-class map built by weexModules.
        JrWeexUtils.initWeex(this, weexModules());
        MDMDevice.INSTANCE.init(this);
        // 屏幕宽高：阅读器和它的悬浮设置栏按它排版；启动页测得根布局后再改写 fullScreen
        DisplayMetrics real = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(real);
        // Width takes the shorter side and height the longer one whatever the rotation. For
        // example, real metrics of 2400 by 1080 in landscape give a width of 1080 and a height of
        // 2400.
        CommonConstants.fullWindowWidth = Math.min(real.widthPixels, real.heightPixels);
        CommonConstants.fullWindowHeight = Math.max(real.widthPixels, real.heightPixels);
        // These come from the resource metrics, which follow the current orientation and can
        // differ from the real display size taken above.
        CommonConstants.fullScreenWidth = getResources().getDisplayMetrics().widthPixels;
        CommonConstants.fullScreenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Weex 页面调用的模块，名称与小程序里注册的一致
     */
    private static Map<String, Class<? extends WXModule>> weexModules() {
        // A fresh map is built on each call, and a duplicate key would keep only the last class
        // put under it.
        Map<String, Class<? extends WXModule>> modules = new HashMap<>();
        modules.put("epage", WXEpageModule.class);
        modules.put("tempfile", WXFileModule.class);
        modules.put("jrevent", WXJREventModule.class);
        modules.put("jrdata", WXJRDataModule.class);
        modules.put("unimp", WxUniMpModule.class);
        modules.put("audio", WXJRAudioModule.class);
        modules.put("bgaudio", WXJRBgAudioModule.class);
        modules.put("jrpay", WXJRPayModule.class);
        modules.put("exandroid", WXExAndroid.class);
        return modules;
    }

    /**
     * 退出登录：清除本地保存的用户
     */
    public void Logout() {
        UserManager.newInstance().clearUserCache();
    }
}
