/*
 * Starts the Weex runtime for the app and turns page URLs into Intents that open Weex pages.
 * initWeex has to run first: it sets global Weex options, sizes the Weex screen through setScreen,
 * initializes the engine with the app's adapters, registers caller-supplied modules, custom
 * components and BindingX, and then installs NavigatorAdapter so Weex navigator push and pop calls
 * land in this class. Each open* or get*Intent helper picks one of two hard-coded URLs based on
 * TopControl.CURRENT_SERVER and passes it to getWeexPageIntent. That method rewrites the host,
 * chooses the Intent action and adds the extras; the openWeexPage overloads then start the
 * activity. The fireGlobalEventCallback helpers send an event to one live Weex instance or to all
 * of them.
 */
package com.telvolia.weex.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.CollectionUtils;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.corelib.util.WindowUtils;
import com.telvolia.util.NetConstants;
import com.telvolia.weex.adapter.ApmGenerator;
import com.telvolia.weex.adapter.DefaultAccessibilityRoleAdapter;
import com.telvolia.weex.adapter.DefaultWebSocketAdapterFactory;
import com.telvolia.weex.adapter.GlideImageAdapter;
import com.telvolia.weex.adapter.InterceptWXHttpAdapter;
import com.telvolia.weex.adapter.JSExceptionAdapter;
import com.telvolia.weex.adapter.WXAnalyzerListener;
import com.telvolia.weex.manager.WeexPageManager;
import com.telvolia.weex.widget.JRWXInput;
import com.telvolia.weex.widget.JrWeexEvalPnce;
import com.telvolia.weex.widget.JrWeexHZTView;
import com.telvolia.weex.widget.JrWeexLottieView;
import com.telvolia.weex.widget.JrWeexNavBarView;
import com.telvolia.weex.widget.JrWeexPagView;
import com.telvolia.weex.widget.JrWeexQrCodeView;
import com.telvolia.weex.widget.JrWeexStrokeView;
import com.telvolia.weex.widget.JrWeexXButton;
import com.telvolia.weex.widget.JrWeexYButton;
import com.telvolia.weex.widget.PgEventView;
import com.weex.bindingx.BindingX;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.weex.InitConfig;
import org.apache.weex.WXEnvironment;
import org.apache.weex.WXSDKEngine;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.WXSDKManager;
import org.apache.weex.appfram.navigator.IActivityNavBarSetter;
import org.apache.weex.bridge.WXBridgeManager;
import org.apache.weex.common.WXException;
import org.apache.weex.common.WXModule;
import org.apache.weex.performance.WXAnalyzerDataTransfer;
import org.apache.weex.utils.WXViewUtils;
import org.json.JSONObject;

public class JrWeexUtils {
    /**
     * Set to true as the first step of initWeex and never reset in this class. It records that
     * initialization started, not that it succeeded.
     */
    public static boolean isInit;

    public static void initWeex(Application application, Map<String, Class<? extends WXModule>> modules) {
        isInit = true;
        // This bridge config, the debug flags and the custom options below are all set before
        // WXSDKEngine.initialize runs further down.
        WXBridgeManager.updateGlobalConfig("wson_on");
        WXEnvironment.setOpenDebugLog(TopControl.ISDEBUG);
        WXEnvironment.setApkDebugable(TopControl.ISDEBUG);
        // These go into Weex's custom environment options, which Weex exposes to JS pages
        // alongside its built-in environment values.
        WXSDKEngine.addCustomOptions("appName", "WXJoyReader");
        WXSDKEngine.addCustomOptions("appGroup", "WXApp");
        // The user screen size is set before initialize, so it is already in place when the engine
        // starts.
        setScreen(application);
        // Installs the app's image, WebSocket, JS-exception, HTTP and APM adapters through the
        // InitConfig builder.
        WXSDKEngine.initialize(application,
                new InitConfig.Builder()
                        .setImgAdapter(new GlideImageAdapter())
                        .setWebSocketAdapterFactory(new DefaultWebSocketAdapterFactory())
                        .setJSExceptionAdapter(new JSExceptionAdapter())
                        .setHttpAdapter(new InterceptWXHttpAdapter())
                        .setApmGenerater(new ApmGenerator())
                        .build()
        );
        WXSDKManager.getInstance().addWXAnalyzer(new WXAnalyzerListener());
        // The analyzer listener is attached, but isOpenPerformance is forced off right after, so
        // performance data transfer stays disabled.
        WXAnalyzerDataTransfer.isOpenPerformance = false;
        DebugLog.d("initWeex");
        WXSDKManager.getInstance().setAccessibilityRoleAdapter(new DefaultAccessibilityRoleAdapter());
        // A WXException from any registration stops the rest of this block, BindingX included, and
        // is only printed. initWeex then carries on and still installs the navigator setter.
        try {
            // A null or empty map skips module registration, but the components below are still
            // registered. Each map key becomes the JS module name for its class.
            if (modules != null && !modules.isEmpty()) {
                Iterator<String> iterator = modules.keySet().iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    WXSDKEngine.registerModule(next, modules.get(next));
                }
            }
            // Each tag name here becomes usable as a custom element in Weex templates, backed by
            // the given component class.
            WXSDKEngine.registerComponent("qrcode", JrWeexQrCodeView.class);
            WXSDKEngine.registerComponent("xbtn", JrWeexXButton.class);
            WXSDKEngine.registerComponent("ybtn", JrWeexYButton.class);
            WXSDKEngine.registerComponent("pgevent", PgEventView.class);
            WXSDKEngine.registerComponent("navbar", JrWeexNavBarView.class);
            WXSDKEngine.registerComponent("stroke", JrWeexStrokeView.class);
            WXSDKEngine.registerComponent("evalpnce", JrWeexEvalPnce.class);
            WXSDKEngine.registerComponent("hzt", JrWeexHZTView.class);
            WXSDKEngine.registerComponent("pag", JrWeexPagView.class);
            WXSDKEngine.registerComponent("lottie", JrWeexLottieView.class);
            // Registered under the standard input tag name, with the appendTree argument set to
            // false, unlike the two-argument registrations above.
            WXSDKEngine.registerComponent("input", JRWXInput.class, false);
            // Registers the BindingX plugin with the engine. It sits inside the same try block, so
            // an earlier registration failure skips it.
            BindingX.register();
        } catch (WXException e) {
            e.printStackTrace();
        }

        // Placed outside the try, so navigator calls are routed to NavigatorAdapter even when a
        // registration failed.
        WXSDKEngine.setActivityNavBarSetter(new NavigatorAdapter());
    }

    /**
     * Receives Weex navigator calls. Only push and pop do any work. Every nav-bar item and title
     * method just logs its param and returns false, which reports the call as not handled by this
     * setter.
     */
    private static class NavigatorAdapter implements IActivityNavBarSetter {

        @Override
        public boolean push(String param) {
            DebugLog.d("param:" + param);
            try {
                // param is expected to be JSON, and only its url field is read. Malformed JSON, or
                // any exception while opening the page, goes to the catch and returns false.
                JSONObject jsonObject = new JSONObject(param);
                String url = jsonObject.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    // Opens from the current foreground activity with isTablet set to true. In
                    // landscape mode, getWeexAction therefore picks the inner primary action.
                    openWeexPageFromPush(com.telvolia.corelib.MyLifecycleHandler.getCurrentActivity(), url, true);
                    return true;
                }
                // A missing or empty url returns false, leaving the push unhandled here.
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public boolean pop(String param) {
            DebugLog.d("pop:" + param);
            // Ignores param, closes the top page tracked by WeexPageManager, and always reports
            // success.
            WeexPageManager.getInstance().finishTop();
            return true;
        }

        @Override
        public boolean setNavBarRightItem(String param) {
            DebugLog.d("param:" + param);
            return false;
        }

        @Override
        public boolean clearNavBarRightItem(String param) {
            DebugLog.d("param:" + param);
            return false;
        }

        @Override
        public boolean setNavBarLeftItem(String param) {
            DebugLog.d("param:" + param);
            return false;
        }

        @Override
        public boolean clearNavBarLeftItem(String param) {
            DebugLog.d("param:" + param);
            return false;
        }

        @Override
        public boolean setNavBarMoreItem(String param) {
            DebugLog.d("param:" + param);
            return false;
        }

        @Override
        public boolean clearNavBarMoreItem(String param) {
            DebugLog.d("param:" + param);
            return false;
        }

        @Override
        public boolean setNavBarTitle(String param) {
            DebugLog.d("param:" + param);
            return false;
        }
    }

    /**
     * Computes the width and height passed to WXViewUtils.setUserScreen. There are three cases:
     * the single special-cased model, the isYTJ case that uses stored full-screen constants, and a
     * default case that orders the two sides by orientation. Every path except the special model
     * subtracts the navigation bar height from the height in the final call.
     */
    public static void setScreen(Application application) {
        int screenOriginHeight = application.getResources().getDisplayMetrics().heightPixels;
        int screenOriginWidth = application.getResources().getDisplayMetrics().widthPixels;
        // Turns off forced portrait in Weex, so a landscape width and height computed below are
        // not switched back to portrait.
        WXEnvironment.SETTING_FORCE_VERTICAL_SCREEN = false;
        String model = Build.MODEL;
        // Example for this model: a 1200x1920 display with a 100 px navigation bar becomes width
        // 1300 and height 2120. The early return means the final subtraction of the bar is not
        // applied.
        if (!TextUtils.isEmpty(model) && model.contains("TB-X6C6F")) {
            //TB-X6C6F机型单独计算宽高
            int minArg = Math.min(screenOriginWidth, screenOriginHeight);
            int maxArg = Math.max(screenOriginWidth, screenOriginHeight);
            screenOriginWidth = minArg + WindowUtils.getNavigationBarHeight(application);
            screenOriginHeight = maxArg + WindowUtils.getNavigationBarHeight(application) * 2;
            WXViewUtils.setUserScreen(screenOriginWidth, screenOriginHeight, true);
            return;
        }
        // The bar height added here is removed again by the final call, so the height that reaches
        // Weex is exactly fullScreenHeight.
        if (com.telvolia.corelib.util.CommonUtils.isYTJ()) {
            screenOriginWidth = com.telvolia.corelib.util.CommonConstants.fullScreenWidth;
            screenOriginHeight = com.telvolia.corelib.util.CommonConstants.fullScreenHeight + WindowUtils.getNavigationBarHeight(application);
        } else {
            // Example: a 1080x2340 display with isShowLandspace true gives width 2340, and the
            // height passed on is 1080 minus the bar. Otherwise the width is 1080 and the height
            // is 2340 minus the bar.
            int minArg = Math.min(screenOriginHeight, screenOriginWidth);
            int maxArg = Math.max(screenOriginHeight, screenOriginWidth);
            if (com.telvolia.corelib.util.CommonUtils.isShowLandspace()) {
                screenOriginWidth = maxArg;
                screenOriginHeight = minArg;
            } else {
                screenOriginHeight = maxArg;
                screenOriginWidth = minArg;
            }
        }
        WXViewUtils.setUserScreen(screenOriginWidth, screenOriginHeight - WindowUtils.getNavigationBarHeight(application), true);
    }

    /**
     * bgId is appended unencoded as the last query parameter. When CURRENT_SERVER is 1, the second
     * URL is used instead. The page opens with add set to true.
     */
    public static void openSeries(Context context, String bgId) {
        DebugLog.d("bgId:" + bgId);
        String url = "https://weex.storyapp.example/pro/seriesPage/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/seriesPage/app/pages/index/entry.js&bgId=" + bgId;
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/seriesPage/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/seriesPage/app/pages/index/entry.js&bgId=" + bgId;
        }
        openWeexPage(context, url);
    }

    //商城地址列表
    public static void openAddressPage(Context context) {
        String url = "https://weex.storyapp.example/pro/exchangeMall/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/exchangeMall/app/pages/address/entry.js";
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/exchangeMall/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/exchangeMall/app/pages/address/entry.js";
        }
        openWeexPage(context, url);
    }

    /**
     * Follows the same two-URL pattern as the other page helpers, with no parameters. It opens
     * through openWeexPage(context, url), so the package is set and add is true.
     */
    public static void openReadLevelPage(Context context) {
        String url = "https://weex.storyapp.example/pro/UGC/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/UGC/app/pages/readingLevel/entry.js";
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/UGC/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/UGC/app/pages/readingLevel/entry.js";
        }
        openWeexPage(context, url);
    }

    public static void openPrivacySettingsPage(Context context) {
        String url = "https://weex.storyapp.example/pro/privacySettings/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/privacySettings/app/pages/index/entry.js";
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/privacySettings/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/privacySettings/app/pages/index/entry.js";
        }
        openWeexPage(context, url);
    }

    public static void openBindAccountPage(Context context) {
        String url = "https://weex.storyapp.example/pro/accountRelated/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/accountRelated/app/pages/accountBind/entry.js";
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/accountRelated/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/accountRelated/app/pages/accountBind/entry.js";
        }
        openWeexPage(context, url);
    }

    public static void openUnregisterPage(Context context) {
        String url = "https://weex.storyapp.example/pro/accountRelated/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/accountRelated/app/pages/accountLogout/entry.js";
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/accountRelated/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/accountRelated/app/pages/accountLogout/entry.js";
        }
        openWeexPage(context, url);
    }

    //会员介绍页
    public static void openVipPage(Context context) {
        String url = "https://weex.storyapp.example/pro/memberCenter/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/memberCenter/app/pages/introduce/entry.js";
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/memberCenter/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/memberCenter/app/pages/introduce/entry.js";
        }
        openWeexPage(context, url);
    }

    /**
     * Uses the same URL as openSeries but goes through the color overload. The color becomes an
     * Intent extra rather than a query parameter, and that path does not set the package.
     */
    public static void openSeriesWithColor(Context context, String bgId, String color) {
        String url = "https://weex.storyapp.example/pro/seriesPage/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/seriesPage/app/pages/index/entry.js&bgId=" + bgId;
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/seriesPage/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/seriesPage/app/pages/index/entry.js&bgId=" + bgId;
        }
        openWeexPage(context, url, color);
    }


    /**
     * Builds the intent with add set to true and the caller's isTablet value, pins it to this
     * app's package, and starts it. context must be non-null here because getPackageName is called
     * on it directly, and url must be non-null for the contains check.
     */
    public static void openWeexPageFromPush(Context context, String url, boolean isTablet) {
        Intent jumpIntent = getWeexPageIntent(context, url, true, isTablet);
        jumpIntent.setPackage(context.getPackageName());
        // isPopup=1 anywhere in the url overrides the action chosen by getWeexPageIntent with the
        // part action, and this also replaces the landscape action. Both branches start the same
        // intent; only the action differs.
        if (url.contains("isPopup=1")) {
            jumpIntent.setAction(context.getPackageName() + ".action.open.jr.weex.part");
            context.startActivity(jumpIntent);
        } else {
            context.startActivity(jumpIntent);
        }
    }

    /**
     * Defaults add to true.
     */
    public static void openWeexPage(Context context, String url) {
        openWeexPage(context, url, true);
    }

    /**
     * Returns an intent with add true and isTablet false. It neither starts the activity nor sets
     * the package.
     */
    public static Intent getWeexPageIntent(Context context, String url) {
        return getWeexPageIntent(context, url, true, false);
    }

    /**
     * Follows the same flow as openWeexPageFromPush with isTablet fixed to false. add is passed
     * through as the add extra.
     */
    public static void openWeexPage(Context context, String url, boolean add) {
        Intent jumpIntent = getWeexPageIntent(context, url, add, false);
        jumpIntent.setPackage(context.getPackageName());
        if (url.contains("isPopup=1")) {
            jumpIntent.setAction(context.getPackageName() + ".action.open.jr.weex.part");
            context.startActivity(jumpIntent);
        } else {
            context.startActivity(jumpIntent);
        }
    }

    /**
     * Empty color and code mean neither of those extras is added.
     */
    public static Intent getWeexPageIntent(Context context, String url, boolean add, boolean isTablet) {
        return getWeexPageIntent(context, url, "", "", add, isTablet);
    }

    /**
     * Builds the Intent in a fixed order: the CURRENT_SERVER 0 path rewrite, the context fallback,
     * the action choice, the standby-domain rewrite, and then the extras. Because the domain swap
     * runs after the path rewrite, a rewritten URL is also moved to the standby domain.
     */
    public static Intent getWeexPageIntent(Context context, String url, String color, String code, boolean add, boolean isTablet) {
        // replaceAll treats the pattern as a regex, so each dot matches any character. Every
        // occurrence is rewritten, including the one inside the embedded template URL.
        if (TopControl.CURRENT_SERVER == 0) {
            url = url.replaceAll("testweex.storyapp.example/test", "testweex.storyapp.example/lantest");
        }
        Intent jumpIntent = new Intent();
        // A null context falls back to the application context so that getPackageName below still
        // works. The change is local and does not affect the caller's reference.
        if (context == null) {
            context = com.telvolia.corelib.SuperApplication.newInstance().getApplicationContext();
        }
        String action = getWeexAction(context, isTablet);
        // &rt=l in the url selects the landscape action instead of the one from getWeexAction. If
        // rt=l is the first parameter, right after the question mark, it is not matched.
        if (url.contains("&rt=l")) {
            jumpIntent.setAction(context.getPackageName() + ".action.open.jr.weex.landscape");
        } else {
            jumpIntent.setAction(action);
        }
        // 启用备用域名时替换域名
        if (com.telvolia.util.NetConstants.getDomainStandby() && url.contains("storyapp.example")) {
            url = url.replaceAll("storyapp.example", "storyapp-cn.example");
        }
        jumpIntent.putExtra("url", url);
        // NEW_TASK allows starting from a non-activity context, such as the application context
        // fallback above.
        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(color)) {
            jumpIntent.putExtra("color", color);
        }
        if (!TextUtils.isEmpty(code)) {
            jumpIntent.putExtra("code", code);
        }
        // Every caller in this class passes true here, except openWeexPage(context, url, add),
        // which passes the caller's value.
        jumpIntent.putExtra("add", add);
        // This builder always sets needLogin to false.
        jumpIntent.putExtra("needLogin", false); //页面中是否需要登录
        return jumpIntent;
    }

    /**
     * There are three outcomes. Landscape with isTablet gives the inner primary action, landscape
     * alone gives the primary action, and otherwise the plain weex action is used. Each is
     * prefixed with the package name.
     */
    public static String getWeexAction(Context context, boolean isTablet) {
        if (com.telvolia.corelib.util.CommonUtils.isShowLandspace() && isTablet) {
            return context.getPackageName() + ".action.open.jr.primary.inner.weex";
        } else {
            return context.getPackageName() + (com.telvolia.corelib.util.CommonUtils.isShowLandspace() ? ".action.open.jr.primary.weex" : ".action.open.jr.weex");
        }
    }

    /**
     * Passes an empty code, so only color can become an extra.
     */
    public static void openWeexPage(Context context, String url, String color) {
        openWeexPage(context, url, color, "");
    }

    /**
     * Unlike the other openWeexPage overloads, this one neither sets the package nor applies the
     * isPopup=1 action. It always uses add true and isTablet false.
     */
    private static void openWeexPage(Context context, String url, String color, String code) {
        context.startActivity(getWeexPageIntent(context, url, color, code, true, false));
    }

    public static void openBookDetails(Context context, String bookId) {
        String url = "https://weex.storyapp.example/pro/seriesPage/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/seriesPage/app/pages/book/entry.js&bookId=" + bookId;
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/seriesPage/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/seriesPage/app/pages/book/entry.js&bookId=" + bookId;
        }
        openWeexPage(context, url);
    }

    /**
     * Overwrites whatever action getWeexPageIntent chose, including the landscape one, with the
     * book action. It does not set the package.
     */
    public static void openBookDetailsNew(Context context, String bookId) {
        Intent intent = getBookDetailsIntent(context, bookId);
        intent.setAction(context.getPackageName() + ".action.open.jr.weex.book");
        context.startActivity(intent);
    }

    /**
     * Uses the same book URL as openBookDetails, returned as an intent with add true instead of
     * being started.
     */
    public static Intent getBookDetailsIntent(Context context, String bookId) {
        String url = "https://weex.storyapp.example/pro/seriesPage/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/seriesPage/app/pages/book/entry.js&bookId=" + bookId;
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/seriesPage/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/seriesPage/app/pages/book/entry.js&bookId=" + bookId;
        }
        return getWeexPageIntent(context, url);
    }

    public static void openPracticePage(Context context, long bkId,
                                        String jbId, String bookName, String vh, String error) {
        // All values are concatenated unencoded into the query, and error is sent as the from
        // parameter. Because isPopup=1 is present, openWeexPage gives the intent the part action.
        String url = "https://weex.storyapp.example/pro/teacherCenter/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/teacherCenter/app/pages/student/PRE/entry.js&isPopup=1&bkid=" + bkId + "&jbid=" + jbId + "&bkName=" + bookName + "&vh=" + vh + "&from=" + error;
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/teacherCenter/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/teacherCenter/app/pages/student/PRE/entry.js&isPopup=1&bkid=" + bkId + "&jbid=" + jbId + "&bkName=" + bookName + "&vh=" + vh + "&from=" + error;
        }
        DebugLog.d("url:" + url);
        openWeexPage(context, url);
    }

    public static void openBookDetailsWidthColor(Context context, String bookId, String color) {
        String url = "https://weex.storyapp.example/pro/seriesPage/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/seriesPage/app/pages/book/entry.js&bookId=" + bookId;
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/seriesPage/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/seriesPage/app/pages/book/entry.js&bookId=" + bookId;
        }
        openWeexPage(context, url, color);
    }

    /**
     * Like the three-argument overload, but code is also added as an Intent extra next to color.
     */
    public static void openBookDetailsWidthColor(Context context, String bookId, String color, String code) {
        String url = "https://weex.storyapp.example/pro/seriesPage/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/seriesPage/app/pages/book/entry.js&bookId=" + bookId;
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/seriesPage/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/seriesPage/app/pages/book/entry.js&bookId=" + bookId;
        }
        openWeexPage(context, url, color, code);
    }

    //交换列表
    public static void openWaWaCoinExchangePage(Context context) {
        String url = "https://weex.storyapp.example/pro/exchangeCenter/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/exchangeCenter/app/pages/indexCN/entry.js";
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/exchangeCenter/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/exchangeCenter/app/pages/indexCN/entry.js";
        }
        openWeexPage(context, url);
    }

    //购买记录
    public static void openPurchaseRecordPage(Context context) {
        String url = "https://weex.storyapp.example/tradeHistory/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/tradeHistory/app/pages/index/entry.js";
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/tradeHistory/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/tradeHistory/app/pages/index/entry.js";
        }
        openWeexPage(context, url);
    }

    //我的练习
    public static void toReadExercises(Context context) {
        String url = "https://weex.storyapp.example/pro/seriesPage/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/seriesPage/app/pages/myPRE/entry.js";
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/seriesPage/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/seriesPage/app/pages/myPRE/entry.js";
        }
        openWeexPage(context, url);
    }

    //任务中心
    public static void openTaskCenter(Context context) {
        String url = "https://weex.storyapp.example/pro/taskCenter/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/taskCenter/app/pages/index/entry.js";
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/taskCenter/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/taskCenter/app/pages/index/entry.js";
        }
        openWeexPage(context, url);
    }

    /**
     * Uses the same URL as openTaskCenter, returned as an intent instead of being started.
     */
    public static Intent getTaskCenterIntent(Context context) {
        String url = "https://weex.storyapp.example/pro/taskCenter/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/taskCenter/app/pages/index/entry.js";
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/taskCenter/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/taskCenter/app/pages/index/entry.js";
        }
        return getWeexPageIntent(context, url);
    }

    //我的设备
    public static void openMineDevice(Context context) {
        String url = "https://weex.storyapp.example/pro/myDevice/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/myDevice/app/pages/myDevice/entry.js";
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/myDevice/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/myDevice/app/pages/myDevice/entry.js";
        }
        openWeexPage(context, url);
    }

    //low编辑页
    public static void openPrimaryVipPage(Context context, String channel, String color) {
        // These three low-edition pages share one launcher host; only the embedded template URL
        // changes with CURRENT_SERVER. The color is sent as the bgColor query parameter, not as an
        // Intent extra.
        String url = "https://d.storyapp.example/l/?_wx_tpl=https://weex.storyapp.example/pro/lowEdition/app/pages/vip/entry.js&channel=" + channel + "&bgColor=" + color;
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://d.storyapp.example/l/?_wx_tpl=https://testweex.storyapp.example/test/lowEdition/app/pages/vip/entry.js&channel=" + channel + "&bgColor=" + color;
        }
        openWeexPage(context, url);
    }

    public static void openPrimaryReadDataPage(Context context, String color) {
        String url = "https://d.storyapp.example/l/?_wx_tpl=https://weex.storyapp.example/pro/lowEdition/app/pages/rd/entry.js&bgColor=" + color;
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://d.storyapp.example/l/?_wx_tpl=https://testweex.storyapp.example/test/lowEdition/app/pages/rd/entry.js&bgColor=" + color;
        }
        openWeexPage(context, url);
    }

    public static void openPrimaryShopPage(Context context, String color) {
        String url = "https://d.storyapp.example/l/?_wx_tpl=https://weex.storyapp.example/pro/lowEdition/app/pages/mall/entry.js&bgColor=" + color;
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://d.storyapp.example/l/?_wx_tpl=https://testweex.storyapp.example/test/lowEdition/app/pages/mall/entry.js&bgColor=" + color;
        }
        openWeexPage(context, url);
    }

    public static void openMyJobPage(Context context, boolean showOlder) {
        // showOlder is sent as oldBooks=1 when true and oldBooks=0 when false.
        String url = "https://weex.storyapp.example/pro/seriesPage/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/seriesPage/app/pages/readjob/entry.js&oldBooks=" + (showOlder ? 1 : 0);
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/seriesPage/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/seriesPage/app/pages/readjob/entry.js&oldBooks=" + (showOlder ? 1 : 0);
        }
        openWeexPage(context, url);
    }

    public static void openTeacherCanterPage(Context context) {
        String url = "https://weex.storyapp.example/pro/teacherCenter_storyapp/app/web/index.html?_wx_tpl=https://weex.storyapp.example/pro/teacherCenter_storyapp/app/pages/index/entry.js";
        if (TopControl.CURRENT_SERVER == 1) {
            url = "https://testweex.storyapp.example/test/teacherCenter_storyapp/app/web/index.html?_wx_tpl=https://testweex.storyapp.example/test/teacherCenter_storyapp/app/pages/index/entry.js";
        }
        openWeexPage(context, url);
    }
    
    
    /**
     * Returns true only when the long side is more than 16:9 of the short side and StatusBarUtil
     * reports a full-screen device. Cross-multiplying avoids division: 2340x1080 gives 21060
     * against 17280 and counts as wide, while 1920x1080 gives 17280 against 17280, which is not
     * greater, so it returns false.
     */
    public static boolean isWideScreen(Context context) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        if ((Math.max(widthPixels, heightPixels) * 9) > (Math.min(widthPixels, heightPixels) * 16) && StatusBarUtil.isAllScreenDevice(context)) {
            return true;
        }
        return false;
    }

    /**
     * Sends the event to every instance the render manager currently holds; a null or empty list
     * does nothing. Each call goes through fireGlobalEventCallback, so an empty eventName sends
     * nothing at all.
     */
    public static void fireGlobalEventCallbackToAll(String eventName, Map<String, Object> params) {
        List<WXSDKInstance> allInstances = WXSDKManager.getInstance().getWXRenderManager().getAllInstances();
        if (allInstances != null && !CollectionUtils.isEmpty(allInstances)) {
            Iterator<WXSDKInstance> iterator = allInstances.iterator();
            while (iterator.hasNext()) {
                fireGlobalEventCallback(iterator.next(), eventName, params);
            }
        }
    }

    /**
     * Skipped when the instance is null or eventName is empty. params is passed to the instance as
     * given, even when it is null.
     */
    public static void fireGlobalEventCallback(WXSDKInstance instantce, String eventName, Map<String, Object> params) {
        if (instantce != null && !TextUtils.isEmpty(eventName)) {
            instantce.fireGlobalEventCallback(eventName, params);
        }

    }
}
