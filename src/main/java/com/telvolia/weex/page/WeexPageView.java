/*
 * Hosts a Weex page inside a caller-supplied ViewGroup. setUrl normalizes the incoming URL: it
 * unwraps a _wx_tpl parameter, reads the background colour and alpha, and appends naviColor and
 * code. loadWXFromService then replaces any previous WXSDKInstance with a new one, fetches the
 * bundle through WXHttpManager and renders it with a strategy chosen by query flags. The SDK calls
 * back into the IWXRenderListener methods, which attach the produced view and report outcomes
 * through the optional IWxViewCallback. Host lifecycle calls are forwarded to the instance and the
 * analyzer delegate. onResume registers with EventBus and onPause unregisters, so these calls must
 * come in pairs and the onEvent handlers only receive events between them.
 */
package com.telvolia.weex.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.event.WxHideNavEvent;
import com.telvolia.event.WxRefreshPageEvent;
import com.telvolia.weex.event.WxImageSizeEvent;
import com.telvolia.weex.event.WxNetEvent;
import com.telvolia.weex.https.WXHttpManager;
import com.telvolia.weex.https.WXHttpTask;
import com.telvolia.weex.https.WXRequestListener;
import com.telvolia.weex.utils.JrWeexUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.weex.IWXRenderListener;
import org.apache.weex.RenderContainer;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.WXSDKManager;
import org.apache.weex.bridge.WXBridgeManager;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.ui.component.NestedContainer;
import org.apache.weex.utils.WXViewUtils;

/**
 * The SDK reports view creation, render results and exceptions to this class; nested instances
 * reach onCreateNestInstance, which leaves them untouched.
 */
public class WeexPageView implements IWXRenderListener, WXSDKInstance.NestedInstanceInterceptor {

    private static final String TAG = "WeexPageView";
    // 上下文
    private final Context mContext;
    //属性Map配置
    private final HashMap<String, Object> mConfigMap = new HashMap<String, Object>();
    // Root View
    private final ViewGroup mContainer;
    //Url
    private String mUrl;
    //背景色
    private String mBgColor;
    //背景色透明度
    private String mBgAlpha = "1";
    // WXSDKInstance
    private WXSDKInstance mInstance;
    /**
     * May be null; only the WxHideNavEvent handler uses it.
     */
    private final ViewListener mViewListener;
    /**
     * Created and started in the constructor, so it is never null afterwards.
     */
    private final WXAnalyzerDelegate mWxAnalyzerDelegate;
    //渲染是否成功
    private boolean isRenderSuccess;
    //是否浮动模式
    private boolean popupMode = false;
    /**
     * Appended to the URL as naviColor, but only by a setUrl call made after setColor.
     */
    private String color;
    /**
     * Appended to the URL as code, but only by a setUrl call made after setCode.
     */
    private String code;
    /**
     * Null until setCallback is called; every use checks for null first.
     */
    private IWxViewCallback callback;

    public WeexPageView(ViewGroup container) {
        this(container, "");
    }

    public WeexPageView(ViewGroup container, String url) {
        this(container, url, null);
    }

    public WeexPageView(ViewGroup container, ViewListener viewListener) {
        this(container, "", viewListener);
    }

    /**
     * setUrl runs before any callback can be set, so an empty URL here fails silently. The url
     * must be non-null, because setUrl calls contains on it before checking for emptiness.
     */
    public WeexPageView(ViewGroup container, String url, ViewListener viewListener) {
        mContainer = container;
        mContext = container.getContext();
        mWxAnalyzerDelegate = new WXAnalyzerDelegate(mContext);
        mWxAnalyzerDelegate.onCreate();
        setUrl(url);
        mViewListener = viewListener;
    }

    //重新加载
    public void loadWXFromService() {
        // Each call tears down the previous instance and starts a fresh fetch and render; to load
        // a different page, call setUrl first, as the refresh event handler does.
        DebugLog.d("url:" + mUrl);
        // An empty or null mUrl returns without any failure callback.
        if (TextUtils.isEmpty(mUrl)) {
            DebugLog.w("mUrl is empty");
            return;
        }
        if (mInstance != null) {
            // The old instance is destroyed before mInstance is replaced, so this view holds at
            // most one instance.
            mInstance.destroy();
        }
        RenderContainer renderContainer = new RenderContainer(mContext);
        mInstance = new WXSDKInstance(mContext);
        // The instance is registered first because the display settings below are keyed by its
        // instance id.
        WXSDKManager.getInstance().getWXRenderManager().registerInstance(mInstance);


        // With "&rt=l" the longer window side becomes the width, so a 1080 by 2340 window gives
        // width 2340 and height 1080; otherwise the full-screen size is used unchanged. A URL that
        // has rt=l as its first parameter, after "?", does not match.
        if (mUrl.contains("&rt=l")) {
            int screenWidth = Math.max(CommonConstants.fullWindowWidth, CommonConstants.fullWindowHeight);
            int screenHeight = Math.min(CommonConstants.fullWindowWidth, CommonConstants.fullWindowHeight);
            WXViewUtils.setUserScreen(screenWidth, screenHeight, true);
            WXBridgeManager.getInstance().setDeviceDisplay(mInstance.getInstanceId(),
                    screenWidth,screenHeight, WXViewUtils.getScreenDensity(mContext));
        } else {
            WXViewUtils.setUserScreen(CommonConstants.fullScreenWidth, CommonConstants.fullScreenHeight, true);
            WXBridgeManager.getInstance().setDeviceDisplay(mInstance.getInstanceId(),
                    CommonConstants.fullScreenWidth, CommonConstants.fullScreenHeight, WXViewUtils.getScreenDensity(mContext));

        }
        // The container, listener and interceptor are attached before the bundle is requested, so
        // every render callback lands here.
        mInstance.setRenderContainer(renderContainer);
        //本类实现IWXRenderListener接口，监听渲染事件
        mInstance.registerRenderListener(this);
        mInstance.onActivityCreate();
        mInstance.setNestedInstanceInterceptor(this);


        mInstance.setBundleUrl(mUrl);
        mInstance.setTrackComponent(true);
        // Drops the previous render container so that only the new one is shown.
        mContainer.removeAllViews();
        DebugLog.e("mBgColor:" + mBgColor + ",mBgAlpha:" + mBgAlpha);
        // A colour or alpha that cannot be parsed falls back to the default for the mode.
        int bgColor;
        try {
            bgColor = Color.parseColor(mBgColor);
        } catch (IllegalArgumentException e) {
            bgColor = popupMode ? Color.BLACK : Color.WHITE;
        }
        float bgAlpha;
        try {
            bgAlpha = Float.parseFloat(mBgAlpha);
        } catch (NumberFormatException e) {
            bgAlpha = popupMode ? 0.6f : 1f;
        }
        // In popup mode on API 26 or later, alpha is folded into the colour; with the defaults
        // #000000 and "0.6" this gives a = (int)(0.6 * 255) = 153, so the colour is argb(153, 0,
        // 0, 0).
        if (popupMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int a = (int) (bgAlpha * 255);
            int r = Color.red(bgColor);
            int g = Color.green(bgColor);
            int b = Color.blue(bgColor);
            int colorWithAlpha = Color.argb(a, r, g, b);
            mContainer.setBackgroundColor(colorWithAlpha);
        } else {
            // In the other cases the alpha is applied to the background drawable instead; the
            // default "1" gives 255, which is fully opaque.
            mContainer.setBackgroundColor(bgColor);
            mContainer.getBackground().setAlpha((int) (bgAlpha * 255));
        }

        mContainer.addView(renderContainer);
        // The bundle is fetched asynchronously, and the listener below handles the finished task.
        WXHttpTask task = new WXHttpTask();
        task.url = mUrl;
        task.requestListener = new WXRequestListener() {
            @Override
            public void onSuccess(WXHttpTask task) {
                DebugLog.d("into--[http:onSuccess] url:" + mUrl);
                try {
                    DebugLog.d("weex  页面数据是否更新:" + task.isCacheRefresh + " ,是否是缓存数据:" + task.isCacheData);
                    // When the task reports refreshed cached script, this render is abandoned and
                    // loadWXFromService restarts with a new instance and a new request; debug
                    // builds also show a toast.
                    if (task.isCacheRefresh) {
                        if (TopControl.ISDEBUG) {
                            ToastUtils.showToast(mContext, "weexJs已更新", ToastUtils.LONG);
                        }
                        loadWXFromService();
                        return;
                    }

                    // Query flags on mUrl decide how the bytes reach the SDK: __eagle=true passes
                    // the raw bytes, __data_render=true passes a UTF-8 string with DATA_RENDER,
                    // and anything else passes a UTF-8 string with APPEND_ASYNC. The page name is
                    // TAG followed by task.tag.
                    final Uri mUri = Uri.parse(mUrl);
                    mConfigMap.put("bundleUrl", mUrl);
                    DebugLog.d("weex onSuccess");
                    if (TextUtils.equals(mUri.getQueryParameter("__eagle"), Boolean.TRUE.toString())) {
                        mInstance.render(TAG + task.tag, task.response.data, mConfigMap, null);
                    } else if (TextUtils.equals(mUri.getQueryParameter("__data_render"), Boolean.TRUE.toString())) {
                        mInstance.render(
                                TAG + task.tag,
                                new String(task.response.data, StandardCharsets.UTF_8),
                                mConfigMap,
                                null,
                                WXRenderStrategy.DATA_RENDER);
                    } else {
                        mInstance.render(
                                TAG + task.tag,
                                new String(task.response.data, StandardCharsets.UTF_8),
                                mConfigMap,
                                null, WXRenderStrategy.APPEND_ASYNC);
                    }
                } catch (Exception e) {
                    // Render failures are logged and reported to the callback.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.loadingFailed();
                    }
                }
            }

            @Override
            public void onError(WXHttpTask task) {
                DebugLog.d("into--[http:onError]");
                // An HTTP failure reports loadingFailed here; a render failure does so in onSuccess.
                if (callback != null) {
                    callback.loadingFailed();
                }
            }
        };
        WXHttpManager.getInstance().sendRequest(task);

    }

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        DebugLog.e("onViewCreated");
        // The analyzer delegate may return a different view to show; when it returns null, the
        // SDK's own view is used.
        View realView = null;
        if (mWxAnalyzerDelegate != null) {
            realView = mWxAnalyzerDelegate.onWeexViewCreated(instance, view);
        }
        if (realView == null) {
            realView = view;
        }
        // Only a view without a parent is added, because Android throws IllegalStateException when
        // a child that already has a parent is added.
        if (realView.getParent() == null) {
            mContainer.addView(realView);
        }
        mContainer.requestLayout();
        DebugLog.d("requestLayout");
        // LayoutEvent is posted 300 ms after the layout request, through the container's message
        // queue.
        mContainer.postDelayed(() -> {
            EventBus.getDefault().post(new LayoutEvent());
        }, 300);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        DebugLog.e("onRenderSuccess width:" + width + " ,height:" + height);
        // loadingSuccess is sent from here only in debug builds; otherwise success comes through
        // the WxNetEvent statuses.
        if (callback != null && TopControl.ISDEBUG) {
            callback.loadingSuccess();
        }
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onWeexRenderSuccess(instance);
        }
        // The flag is set before onViewAppear, which forwards nothing until a render has
        // succeeded.
        isRenderSuccess = true;
        onViewAppear();
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        DebugLog.e("onRefreshSuccess width:" + width + " ,height:" + height);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        DebugLog.e("onException  errCode:" + errCode + ",msg:" + msg);
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onException(instance, errCode, msg);
        }
    }

    /**
     * Called from onRenderSuccess and onResume; the isRenderSuccess gate keeps the appear notice
     * from going out before the first successful render.
     */
    private void onViewAppear() {
        DebugLog.d("");
        if (mInstance != null && isRenderSuccess) {
            mInstance.onViewAppear();
        }
    }

    private void onViewDisappear() {
        if (mInstance != null) {
            mInstance.onViewDisappear();
        }
    }

    /**
     * Only the delegate is told; the instance receives no start notice here.
     */
    public void onStart() {
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onStart();
        }
    }

    /**
     * Returns true only when the delegate consumes the key.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mWxAnalyzerDelegate != null && mWxAnalyzerDelegate.onKeyUp(keyCode, event);
    }

    public void onResume() {
        // Reapplies the same display sizing that loadWXFromService uses. If mUrl is set but no
        // instance exists yet, the getInstanceId call throws; the exception is logged and the
        // remaining resume steps still run.
        try {
            if (!TextUtils.isEmpty(mUrl)) {
                if (mUrl.contains("&rt=l")) {
                    int screenWidth = Math.max(CommonConstants.fullWindowWidth, CommonConstants.fullWindowHeight);
                    int screenHeight = Math.min(CommonConstants.fullWindowWidth, CommonConstants.fullWindowHeight);
                    WXViewUtils.setUserScreen(screenWidth, screenHeight, true);
                    WXBridgeManager.getInstance().setDeviceDisplay(mInstance.getInstanceId(),
                            screenWidth,screenHeight,  WXViewUtils.getScreenDensity(mContext));
                } else {
                    WXViewUtils.setUserScreen(CommonConstants.fullScreenWidth, CommonConstants.fullScreenHeight, true);
                    WXBridgeManager.getInstance().setDeviceDisplay(mInstance.getInstanceId(),
                            CommonConstants.fullScreenWidth, CommonConstants.fullScreenHeight,  WXViewUtils.getScreenDensity(mContext));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mInstance != null) {
            mInstance.onActivityResume();
        }

        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onResume();
        }
        onViewAppear();
        // Starts delivery to the onEvent handlers; the matching unregister is in onPause.
        EventBus.getDefault().register(this);
    }

    public void onPause() {
        if (mInstance != null) {
            mInstance.onActivityPause();
        }

        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onPause();
        }
        onViewDisappear();
        // From here until the next onResume, no onEvent handler receives bus events.
        EventBus.getDefault().unregister(this);
    }

    public void onStop() {
        if (mInstance != null) {
            mInstance.onActivityStop();
        }
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onStop();
        }
    }

    public void onDestroy() {
        DebugLog.d("");
        if (mInstance != null) {
            mInstance.onActivityDestroy();
        }
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onDestroy();
        }
        // Releases the manager returned by WXHttpManager.getInstance, the same one that every load
        // request goes through.
        WXHttpManager.getInstance().release();
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        DebugLog.w("url:" + url);
        // popupMode is read from the raw URL before the emptiness check. An empty URL therefore
        // resets popupMode to false but keeps the previous mUrl and colours.
        this.popupMode = url.contains("isPopup=1");
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.loadingFailed();
            }
            return;
        }
        Set<String> namesList = null;
        boolean isTpl = false;
        final Uri uri = Uri.parse(url);
        // A _wx_tpl parameter makes its value the page URL; otherwise the URL is used as given.
        if (!url.contains("_wx_tpl=")) {
            this.mUrl = url;
        } else {
            this.mUrl = uri.getQueryParameter("_wx_tpl");
            isTpl = true;
        }
        DebugLog.d("mUrl:" + mUrl);
        namesList = uri.getQueryParameterNames();
        if (namesList != null && namesList.size() > 1 && isTpl) {
            Iterator<String> iterator = namesList.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (TextUtils.equals(key, "_wx_tpl")) {
                    continue;
                }
                String value;
                try {
                    value = URLEncoder.encode(uri.getQueryParameter(key), "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    value = uri.getQueryParameter(key);
                }
                if (mUrl.contains("?")) {
                    mUrl = mUrl + key + "=" + value + "&";
                } else {
                    mUrl = mUrl + "?" + key + "=" + value + "&";
                }
            }
            if (mUrl.endsWith("&")) {
                mUrl = mUrl.substring(0, mUrl.length() - 1);
            }
        }

        DebugLog.d( "mUrl:" + mUrl);
        String defaultBgColor = "#FFFFFF";
        String defaultBgAlpha = "1";
        // Popup pages default to black at 0.6 alpha; all others default to opaque white.
        if (popupMode) {
            defaultBgAlpha = "0.6";
            defaultBgColor = "#000000";
        }


        // bgalpha and bgcolor are read from the outer URL, not the unwrapped one.
        String tempAlpha = uri.getQueryParameter("bgalpha");
        mBgAlpha = !TextUtils.isEmpty(tempAlpha) ? tempAlpha : defaultBgAlpha;
        String tempBgColor = uri.getQueryParameter("bgcolor");
        DebugLog.d("bgcolor:" + tempBgColor + ",popupMode:" + popupMode + ",defaultColor:" + defaultBgColor);

        // A missing "#" is added, so "ff0000" becomes "#ff0000". The value is not checked here;
        // loadWXFromService falls back to the mode default when parsing fails.
        if (!TextUtils.isEmpty(tempBgColor)) {
            if (tempBgColor.startsWith("#")) {
                defaultBgColor = tempBgColor;
            } else {
                defaultBgColor = "#" + tempBgColor;
            }
        }
        mBgColor = defaultBgColor;

        // These are appended as query parameters, starting the query string when there is none.
        if (!TextUtils.isEmpty(color)) {
            // Appended after the colour parsing, so the color and code values reach the page URL
            // but not the background.
            mUrl = mUrl + (mUrl.contains("?") ? "&" : "?") + "naviColor=" + color;
        }
        if (!TextUtils.isEmpty(code)) {
            mUrl = mUrl + (mUrl.contains("?") ? "&" : "?") + "code=" + code;
        }
    }

    public boolean isRenderSuccess() {
        return isRenderSuccess;
    }

    /**
     * Returns false when nothing has been loaded.
     */
    public boolean onBackPressed() {
        return mInstance != null && mInstance.onBackPressed();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (mInstance != null) {
            mInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mInstance != null) {
            mInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Re-parses the event's URL, with the current color and code, then loads it with a new
     * instance.
     */
    public void onEvent(WxRefreshPageEvent event) {
        setUrl(event.url);
        loadWXFromService();
    }

    public void onEvent(WxHideNavEvent event) {
        if (mViewListener != null) {
            mViewListener.hideNavBar();
        }
    }

    /**
     * Delayed success notice used by WxNetEvent status 2.
     */
    private final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.loadingSuccess();
            }
        }
    };

    public void onEvent(WxNetEvent event) {
        // Any pending delayed success is cancelled first, even when no callback is set, so the
        // newest status wins: a 2 followed by a 0 within 3000 ms reports only the failure.
        mContainer.removeCallbacks(showTask);
        if (callback != null) {
            // Status 0 reports failure, 1 reports success at once, and 2 reports success after
            // 3000 ms unless a later event cancels it; any other value only cancels the pending
            // notice.
            switch (event.getStatus()) {
                case 0:
                    DebugLog.d("show loading failed");
                    callback.loadingFailed();
                    break;
                case 1:
                    DebugLog.d("onRenderSuccess");
                    callback.loadingSuccess();
                    break;
                case 2:
                    DebugLog.d("onRenderSuccess delay");
                    mContainer.postDelayed(showTask, 3000);
                    break;
            }
        }
    } // end onEvent

    /**
     * Sends the image size to the page as the global event "imageSize", with target, width and
     * height entries.
     */
    public void onEvent(WxImageSizeEvent event) {
        Map<String, Object> data = new HashMap<>();
        data.put("target", event.getTarget());
        data.put("width", event.getWidth());
        data.put("height", event.getHeight());
        JrWeexUtils.fireGlobalEventCallback(mInstance, "imageSize", data);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCallback(IWxViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing before the first load.
     */
    public void fireEvent(String ref, String eventName) {
        if (mInstance != null) {
            mInstance.fireEvent(ref, eventName);
        }
    }

    /**
     * Unlike loadWXFromService, this reuses the current instance and does nothing when none
     * exists.
     */
    public void reload() {
        if (mInstance != null) {
            mInstance.reloadPage(true);
            mInstance.reloadPageLayout();
        }
    }
}
