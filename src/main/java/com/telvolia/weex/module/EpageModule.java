/*
 * Bridges Weex page calls to native Android. Screen and safe-area sizes, the navigation button
 * frame and alert results go back to the script through JrModule's invokeAndKeepAlive. Other
 * requests become EventBus events or WeexPageManager calls. The size methods read, and lazily
 * fill, the shared CommonConstants dimensions. alert starts a dialog activity under CODE_ALERT,
 * and dealActivityResult answers the script only when that same code returns with RESULT_OK.
 */
package com.telvolia.weex.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;

import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.R;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.WindowUtils;
import com.telvolia.event.CloseEvent;
import com.telvolia.event.WxHideNavEvent;
import com.telvolia.event.WxStatusBarChangeEvent;
import com.telvolia.weex.activity.WxPageActivity;
import com.telvolia.weex.bean.AlertBean;
import com.telvolia.weex.event.WxNetEvent;
import com.telvolia.weex.manager.WeexPageManager;
import com.telvolia.weex.page.WxAlertDialogActivity;
import com.telvolia.weex.utils.JrWeexUtils;
import com.telvolia.weex.utils.WeexCacheUtils;
import com.telvolia.weex.widget.WeexContainer;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.json.JSONArray;
import org.json.JSONObject;

public class EpageModule extends JrModule {
    /**
     * alert and dealActivityResult share this request code, so a tapped button reaches the
     * callback only while both use the same value.
     */
    private static final int CODE_ALERT = 1001;
    /**
     * Holds the raw string last passed to setWeexNavMoreBtns; nothing here parses it.
     */
    public static String moreButtonStr;

    /**
     * 获取设备尺寸
     * 横竖屏都使用此方法
     *
     * @param callback
     */
    public static <T> void getCurrentSize(T callback) {
        Context context = SuperApplication.newInstance().getApplicationContext();
        DebugLog.d("CommonConstants.fullScreenWidth:" + CommonConstants.fullScreenWidth + ",height:" + CommonConstants.fullScreenHeight);
        // If either stored screen dimension is still 0, both are filled from the display metrics.
        // The window height is copied from the screen height and safeWidth is reset to 0.
        if (CommonConstants.fullScreenWidth == 0 || CommonConstants.fullScreenHeight == 0) {
            CommonConstants.fullScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
            CommonConstants.fullWindowHeight = CommonConstants.fullScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
            CommonConstants.safeWidth = 0;
        }
        Map<String, Object> params = new HashMap<>();
        Configuration mConfiguration = context.getResources().getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int hei = dm.heightPixels;
        int wid = dm.widthPixels;
        int container = NotchUtils.getStatusBarHeight(context);
        int safeBottom = WindowUtils.getNavigationBarHeight(context);
        // Landscape is chosen either by the system configuration or by
        // CommonUtils.isShowLandspace(), even while the configuration says portrait.
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE || CommonUtils.isShowLandspace()) {
            // The stored window width is reported as the height and the window height as the
            // width. Only the left inset is nonzero, carrying safeWidth.
            int showHeight = CommonConstants.fullWindowWidth;
            int showWidth = CommonConstants.fullWindowHeight;
            DebugLog.d("showHeight:" + showHeight);
            params.put("screenWidth", showWidth);
            params.put("screenHeight", showHeight);
            params.put("viewWidth", showWidth);
            params.put("viewHeight", showHeight);
            params.put("standard750", "l");
            Map<String, Object> safeData = new HashMap<>();
            safeData.put("bottom", 0);
            safeData.put("left", CommonConstants.safeWidth);
            safeData.put("right", 0);
            safeData.put("top", 0);
            params.put("safeArea", safeData);
            DebugLog.d("横屏显示 ");
        } else {
            // Taking min and max makes the result the same in either orientation: metrics of 2160
            // by 1080 still give a width of 1080 and a height of 2160.
            int width = Math.min(wid, hei);
            int height = Math.max(wid, hei);
            //判断是否是宽屏
            if (JrWeexUtils.isWideScreen(context)) {
                // On wide screens the status bar height is added to the height before the
                // navigation bar height is added below.
                height += container;
            }
            params.put("screenWidth", width);
            // Example: with a width of 1080, a height of 2160, a navigation bar of 120 and no wide
            // screen, screenHeight and viewHeight are both 2280.
            params.put("screenHeight", height + safeBottom);
            params.put("viewWidth", width);
            params.put("viewHeight", height + safeBottom);
            params.put("standard750", "s");
            // The navigation bar is always added to the heights above, but the bottom inset stays
            // 0 on tablets or when showNavBar is false.
            int safeBottom2 = 0;
            if (TDevice.isPhone(context)) {
                // The bottom inset is set only on phones while showNavBar is true.
                if (CommonConstants.showNavBar) {
                    safeBottom2 = WindowUtils.getNavigationBarHeight(context);
                }
            }
            Map<String, Object> safeData = new HashMap<>();
            safeData.put("bottom", safeBottom2);
            safeData.put("left", 0);
            safeData.put("right", 0);
            safeData.put("top", container);
            params.put("safeArea", safeData);
            DebugLog.d("竖屏显示");
        }

        DebugLog.d("screenWidth:" + params.get("screenWidth") + ",screenHeight:" + params.get("screenHeight"));
        // 是否为刘海屏
        int isX = (NotchUtils.hasNotchInXiaoMi(context) || NotchUtils.hasNotchInOppo(context) || NotchUtils.hasNotchInVivo(context)) ? 1 : 0;
        // isXType is 1 when any of the three vendor notch checks reports a notch, otherwise 0.
        params.put("isXType", isX);
        params.put("scale", "1");
        // Sent with invokeAndKeepAlive, so the same script callback can receive later reports.
        invokeAndKeepAlive(params, callback);
    }

    /**
     * Unlike the overload above, only the system configuration selects landscape, and the screen
     * sizes come from the stored CommonConstants values.
     */
    public static <T> void getCurrentSize(T callback, WXSDKInstance instance) {
        Context context = SuperApplication.newInstance().getApplicationContext();
        DebugLog.d("CommonConstants.fullScreenWidth:" + CommonConstants.fullScreenWidth + ",height:" + CommonConstants.fullScreenHeight);
        if (CommonConstants.fullScreenWidth == 0 || CommonConstants.fullScreenHeight == 0) {
            CommonConstants.fullScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
            CommonConstants.fullWindowHeight = CommonConstants.fullScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
            CommonConstants.safeWidth = 0;
        }
        Map<String, Object> params = new HashMap<>();
        Configuration mConfiguration = context.getResources().getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //  判断是否是pad
        boolean isPhone = TDevice.isPhone(context);
        int container = NotchUtils.getStatusBarHeight(context);
        // The instance must already have a container view. If that view's parent is a
        // WeexContainer, its size sets viewWidth and viewHeight in landscape; otherwise the screen
        // size is used.
        View rootContainer = instance.getContainerView();
        ViewParent mainContainer = rootContainer.getParent();
        Map<String, Object> safeData = new HashMap<>();
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            int width = Math.max(CommonConstants.fullScreenWidth, CommonConstants.fullScreenHeight);
            int showHeight = Math.min(CommonConstants.fullScreenWidth, CommonConstants.fullScreenHeight);
            if (CommonUtils.isYTJ()) {
                width = CommonConstants.fullScreenWidth;
            }
            DebugLog.d("showHeight:" + showHeight);
            params.put("screenWidth", width);
            params.put("screenHeight", showHeight);
            if (mainContainer instanceof WeexContainer) {
                WeexContainer container1 = (WeexContainer) mainContainer;
                // Subtracting safeWidth from the container width leaves room for the left inset
                // reported below.
                params.put("viewWidth", container1.getViewWidth() - CommonConstants.safeWidth);
                params.put("viewHeight", container1.getViewHeight());
            } else {
                params.put("viewWidth", width);
                params.put("viewHeight", showHeight);
            }
            params.put("standard750", "l");
            // 对于横屏的
            safeData.put("bottom", 0);
            safeData.put("left", CommonConstants.safeWidth);
            safeData.put("right", 0);
            safeData.put("top", 0);
            params.put("safeArea", safeData);
            DebugLog.d("横屏显示 ");
        } else {
            // 竖屏
            params.put("screenWidth", CommonConstants.fullScreenWidth);
            // In portrait, the screen height is the window height. The view height is the full
            // screen height on phones and the window height on tablets.
            params.put("screenHeight", CommonConstants.fullWindowHeight);
            params.put("viewWidth", CommonConstants.fullScreenWidth);
            if (TDevice.isPhone(context)) {
                params.put("viewHeight", CommonConstants.fullScreenHeight);
            } else {
                params.put("viewHeight", CommonConstants.fullWindowHeight);
            }

            params.put("standard750", "s");
            int safeBottom = 0;
            // The bottom inset is the navigation bar height only on phones while showNavBar is
            // true; Math.max keeps it from going below 0.
            if (isPhone && CommonConstants.showNavBar) {
                safeBottom = WindowUtils.getNavigationBarHeight(context);
            }
            DebugLog.d("经典导航栏  safeBottom：" + safeBottom);
            safeData.put("bottom", Math.max(0, safeBottom));
            safeData.put("left", 0);
            safeData.put("right", 0);
            // Tablets report a top inset of 0.
            safeData.put("top", isPhone ? container : 0);
            params.put("safeArea", safeData);
            DebugLog.d("竖屏显示");
        }
        // 是否为刘海屏
        int isX = (NotchUtils.hasNotchInXiaoMi(context) || NotchUtils.hasNotchInOppo(context) || NotchUtils.hasNotchInVivo(context)) ? 1 : 0;
        params.put("isXType", isX);
        params.put("scale", "1");
        DebugLog.e("map:" + params);
        invokeAndKeepAlive(params, callback);
    }

    public static <T> void getNaviBtnFrame(T callback) {
        Context context = SuperApplication.newInstance().getApplicationContext();
        int wid = context.getResources().getDisplayMetrics().widthPixels;
        int buttonWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_58);
        int buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_21);
        // The button's right edge sits dp_5 in from the screen's right edge, and its top sits
        // dp_10 down. All values are pixels measured from the top left.
        int x = wid - buttonWidth - context.getResources().getDimensionPixelSize(R.dimen.dp_5);
        int y = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        Map<String, Object> map = new HashMap<>();
        map.put("x", x);
        map.put("y", y);
        map.put("w", buttonWidth);
        map.put("h", buttonHeight);
        invokeAndKeepAlive(map, callback);
        DebugLog.d("x:" + x + ",y:" + y);
    }

    /**
     * 隐藏控制导航栏
     */
    public static void hideWeexNavCtlBtns() {
        DebugLog.d("隐藏navibar");
        EventBus.getDefault().post(new WxHideNavEvent());
    }

    /**
     * 设置系统顶部栏显示状态
     *
     * @param status
     */
    public static void setSysTopBarShowStatus(String status) {
        EventBus.getDefault().post(new WxStatusBarChangeEvent(status));
    }

    /**
     * 打开weex页面
     *
     * @param url
     */
    public static void openWeexPGM(String url) {
        Context context = SuperApplication.newInstance().getApplicationContext();
        // The page is opened with the application context, not the calling activity.
        JrWeexUtils.openWeexPage(context, url);
    }

    /**
     * 设置跟页面便捷按钮
     *
     * @param moreStr
     */
    public static void setWeexNavMoreBtns(String moreStr) {
        DebugLog.d(moreStr);
        moreButtonStr = moreStr;
    }

    /**
     * alert 弹框
     *
     * @param activity
     * @param data
     */
    public static void alert(Activity activity, String data) {
        DebugLog.d("content:" + data);
        //解析数据
        AlertBean bean = JsonUtils.parseData(data, AlertBean.class);
        // Nothing is shown if parsing fails, the bean has no buttons, or the top activity is not a
        // WxPageActivity. In those cases no result ever reaches dealActivityResult.
        if (null != bean && bean.getBtns() != null) {
            if (!(MyLifecycleHandler.getCurrentActivity() instanceof WxPageActivity)) {
                // weex弹框需在weex页面栈顶才弹出  否则不弹
                return;
            }
            Intent intent = new Intent(activity, WxAlertDialogActivity.class);
            intent.putExtra("alertBean", bean);
            // The result comes back to this activity under CODE_ALERT.
            activity.startActivityForResult(intent, CODE_ALERT);
        }
    }

    /**
     * activityResult回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static <T> void dealActivityResult(int requestCode, int resultCode, Intent data, T callback) {
        DebugLog.d("callback:" + (callback == null));
        // Cancelled dialogs and other request codes leave the callback silent. data is read only
        // in this branch, and btnIndex defaults to 0 when the extra is missing.
        if (requestCode == CODE_ALERT
                && resultCode == Activity.RESULT_OK) {
            Map<String, Object> map = new HashMap<>();
            map.put("btnIndex", data.getIntExtra("btnIndex", 0));
            map.put("btnName", data.getStringExtra("btnName"));
            invokeAndKeepAlive(map, callback);
        }
    }


    /**
     * 关闭小程序
     */
    public static void closePGM() {
        DebugLog.d("关闭当前程序");
        // Closes every page of the current business group through finishTeam.
        WeexPageManager.getInstance().finishTeam();
    }

    /**
     * 关闭页面
     *
     * @param params
     */
    public static void close(String params) {
        DebugLog.d(params);
        // The CloseEvent is posted before finishTop closes the popup page and drops empty groups.
        EventBus.getDefault().post(new CloseEvent(params));
        WeexPageManager.getInstance().finishTop();
    }

    /**
     * 加载失败
     */
    public static void showLoadingFail() {
        DebugLog.d("");
        // The value 0 marks a failure; endWeexLoadingWithAni posts 1 and 2 instead.
        EventBus.getDefault().post(new WxNetEvent(0));
    }

    public static void endWeexLoadingWithAni(int type) {
        DebugLog.d("weex   endWeexLoadingWithAni:" + type);
        // Type 0 posts 1 and then 2, type 1 posts nothing, and any other value posts only 2.
        switch (type) {
            case 0:
                EventBus.getDefault().post(new WxNetEvent(1));
                EventBus.getDefault().post(new WxNetEvent(2));
                break;
            case 1:
                //不处理
                break;
            default:
                EventBus.getDefault().post(new WxNetEvent(2));
                break;
        }
    }

    /**
     * 预缓存页面
     */

    public static void perCachePages(String str) {
        DebugLog.d("urls:" + str);
        try {
            // Expects an object whose "urls" key holds an array. optJSONArray gives null when the
            // key is missing or is not an array. Malformed JSON is caught and only printed.
            JSONObject all = new JSONObject(str);
            JSONArray strings = all.optJSONArray("urls");
            WeexCacheUtils.downloadUrls(strings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
