/*
 * Wraps an Android WebView as a Weex container component. The host layout is inflated and the
 * WebView is given JavaScript, a JS interface and a client whose page start, finish and fail
 * callbacks become Weex events carrying the URL. The "src" prop builds a full link and loads it
 * when it changes, and updateAttrs loads the stored link again after a short delay. Inside a
 * scroller hosted by a BounceRecyclerView, touch states reported by the WebView turn the list's
 * scrolling and the Weex gesture's interception off and back on, so drags inside the page stay in
 * the page. Script methods expose evaluate, reload and history navigation and checks.
 */
package com.telvolia.weex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ViewUtils;
import com.telvolia.corelib.util.WebViewUtils;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.action.ActionPresent;
import com.telvolia.ui.action.ActionPresentCallBack;
import com.telvolia.util.jsonParserUtils.StringUtil;
import com.telvolia.web.client.JrWebClient;
import com.telvolia.web.interf.OnWebEvent;
import com.telvolia.web.interf.WeexCallback;
import com.telvolia.web.jsToJava.JsToAndroid;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.Scrollable;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.apache.weex.ui.view.gesture.WXGesture;
import org.apache.weex.ui.view.listview.WXRecyclerView;
import org.apache.weex.ui.view.refresh.wrapper.BounceRecyclerView;

import telvolia.kids_iread.R;

/**
 * Implements OnWebEvent and ActionPresentCallBack so it can be passed as the callback target to
 * ActionPresent, JsToAndroid and JrWebClient in initWebViewSettings.
 */
public class JrWeexJrWebView extends WXVContainer<LinearLayout> implements OnWebEvent, ActionPresentCallBack {
    /**
     * Set at the top of initComponentHostView, before initWebViewSettings reads it for the user
     * agent and the JS bridge; setSrc also needs it to build links.
     */
    private Context mContext;
    /**
     * The WebView from the inflated layout; updateAttrs casts it to WeexWebView, so the layout
     * must supply that type.
     */
    private WebView wv_chinese;
    /**
     * Last link built by setSrc, or an empty string after an empty prop; compared to skip loading
     * the same link twice and read by the delayed load in updateAttrs.
     */
    private String src;
    /**
     * Recreated on each updateAttrs call and registered on the parent BounceRecyclerView; the
     * WebView's touch callbacks toggle its intercept and move flags.
     */
    private WXGesture wxGesture;

    public JrWeexJrWebView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected LinearLayout initComponentHostView(Context context) {
        mContext=context;
        DebugLog.d("context:"+context);
        // Inflated without a parent; the root must be a LinearLayout for the cast returned below.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_weex_web_view, null);

        wv_chinese = view.findViewById(R.id.wv_chinese);

        // The placeholder is shown only when the host context is MainActivity; any failure finding
        // or showing it is printed and ignored, so the WebView is still configured.
        try {
            View mViewPlaceHolder;
            mViewPlaceHolder = view
                    .findViewById(R.id.view_placeHolder);
            if (context instanceof MainActivity) {
                DebugLog.d("showViewPlaceHolder");
                mViewPlaceHolder.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs once per host view, so the client and JS interface are in place before any URL is
        // loaded.
        initWebViewSettings(wv_chinese);
        return (LinearLayout) view;

    }

    @Override
    public void updateAttrs(WXComponent component) {
        super.updateAttrs(component);
        DebugLog.d("");
        wxGesture =new WXGesture(this,mContext);
        // The lambda reads the src field when it runs 500 ms later, not now, so it loads whatever
        // link setSrc last stored, which may be empty if no src prop was set.
        getHostView().postDelayed(()->loadUrl(wv_chinese,src),500);
        // Touch coordination is set up only when an ancestor scrolls; otherwise the WebView
        // handles its touches alone.
        if (hasScrollParent(this)) {
            Scrollable scrollable = getParentScroller();
            if (scrollable != null) {
                if (scrollable instanceof WXComponent) {
                    View hostView = ((WXComponent) scrollable).getHostView();

                    // Only a BounceRecyclerView host takes the gesture listener; other scroller
                    // types get no registration here.
                    if (hostView instanceof BounceRecyclerView) {
                        ((BounceRecyclerView)hostView).registerGestureListener(wxGesture);
                    }

                }
                ((WeexWebView)wv_chinese).setOnActionStatusChangeListener(new WeexWebView.OnActionStatusChangeListener() {
                    // On touch down the list stops scrolling and the gesture asks parents not to
                    // intercept and drops move events, handing the drag to the page.
                    @Override
                    public void onActionDown() {
                        if (scrollable instanceof WXComponent) {
                            View view = ((WXComponent) scrollable).getHostView();
                            if (view instanceof BounceRecyclerView) {
                                WXRecyclerView wxRecyclerView = ((BounceRecyclerView) view).getInnerView();
                                wxRecyclerView.setScrollable(false);
                            }
                            wxGesture.setRequestDisallowInterceptTouchEvent(true);
                            wxGesture.setPreventMoveEvent(true);
                        }
                    }

                    // During a move the inner list gets a touch listener that hit-tests each event
                    // against the WebView's rectangle in window coordinates: events inside go to
                    // the WebView and are consumed, events outside restore scrolling through
                    // onActionUp and go to the list.
                    @Override
                    public void onActionMove(int w,int h) {
                        if (scrollable instanceof WXComponent) {
                            View hostView = ((WXComponent) scrollable).getHostView();
                            if (hostView instanceof BounceRecyclerView) {
                                WXRecyclerView innerView = ((BounceRecyclerView) hostView).getInnerView();
                                innerView.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // The event's x and y are local to the list, so they are
                                        // shifted by the list's window origin; e.g. list at
                                        // (0,200) and touch at (50,300) gives (50,500), which is
                                        // inside a WebView at (0,400) sized 1080 by 600 because
                                        // 400 < 500 < 1000.
                                        int[] ints = ViewUtils.getLocationInWindow(wv_chinese);
                                        int[] origin = ViewUtils.getLocationInWindow(v);
                                        float x = event.getX() + origin[0];
                                        float y = event.getY() + origin[1];
                                        // Bounds are strict, so a touch exactly on an edge of the
                                        // WebView counts as outside.
                                        if(y> ints[1] && y<ints[1]+wv_chinese.getHeight() && x>ints[0] && x<ints[0]+wv_chinese.getWidth()){
                                            wv_chinese.onTouchEvent(event);
                                            return true;
                                        }else{
                                            onActionUp();
                                            return innerView.onTouchEvent(event);
                                        }
                                    }
                                });

                            }
                        }
                    }

                    // When the finger lifts, list scrolling and gesture interception are restored.
                    @Override
                    public void onActionUp() {
                        View view = ((WXComponent) scrollable).getHostView();
                        if (view instanceof BounceRecyclerView) {
                            WXRecyclerView wxRecyclerView = ((BounceRecyclerView) view).getInnerView();
                            wxRecyclerView.setScrollable(true);
                        }
                        wxGesture.setRequestDisallowInterceptTouchEvent(false);
                        wxGesture.setPreventMoveEvent(false);

                    }

                    // Cancel undoes the same state as up, so an interrupted touch does not leave
                    // the list unable to scroll.
                    @Override
                    public void onActionCancel() {
                        View view = ((WXComponent) scrollable).getHostView();
                        if (view instanceof BounceRecyclerView) {
                            WXRecyclerView wxRecyclerView = ((BounceRecyclerView) view).getInnerView();
                            wxRecyclerView.setScrollable(true);
                        }
                        wxGesture.setRequestDisallowInterceptTouchEvent(false);
                        wxGesture.setPreventMoveEvent(false);
                    }
                });
            }
        }
    }

    /**
     * Map-based updates only pass to Weex; gesture setup and the delayed load run in the component
     * overload above.
     */
    @Override
    public void updateAttrs(Map<String, Object> attrs) {
        super.updateAttrs(attrs);
        DebugLog.d("");

    }

    /**
     * Prefixes the string with "javascript:", runs it and sends the result to the callback, kept
     * alive so the same callback can receive later results; an empty or null result is sent as an
     * empty string. Nothing is sent if the WebView does not exist yet.
     */
    @JSMethod
    public void evaluateJSString(String str,JSCallback callback){
        DebugLog.d("str:"+str);
        if(wv_chinese!=null){
            wv_chinese.evaluateJavascript("javascript:"+str, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    DebugLog.d("s:"+s);
                    if(TextUtils.isEmpty(s)){
                        s="";
                    }
                    callback.invokeAndKeepAlive(s);

                }
            });
        }

    }


    /**
     * Reloads the current page; does nothing before the host view is created.
     */
    @JSMethod
    public void reload(){
        DebugLog.d("");
        if(wv_chinese!=null){
            wv_chinese.reload();

        }
    }

    /**
     * Steps back only when history allows, so on the first page the call has no effect.
     */
    @JSMethod
    public void goBack(){
        DebugLog.d("");
        if(wv_chinese!=null){
            if(wv_chinese.canGoBack()){
                wv_chinese.goBack();
            }

        }
    }


    /**
     * Steps forward only when forward history exists.
     */
    @JSMethod
    public void goForward(){
        DebugLog.d("");
        if(wv_chinese!=null){
            if(wv_chinese.canGoForward()){
                wv_chinese.goForward();
            }

        }
    }
    /**
     * Reports {flag: 1} when back history exists and {flag: 0} otherwise; the callback is not
     * called at all if the WebView is missing.
     */
    @JSMethod
    public void canGoBack(JSCallback callback){
        DebugLog.d("");
        if(wv_chinese!=null){
            Map<String,Object> result = new HashMap<>();
            if(wv_chinese.canGoBack()){
                result.put("flag",1);
            }else{
                result.put("flag",0);
            }
            callback.invokeAndKeepAlive(result);
        }
    }


    /**
     * Same shape as canGoBack, for forward history.
     */
    @JSMethod
    public void canGoForward(JSCallback callback){
        DebugLog.d("");
        if(wv_chinese!=null){
            Map<String,Object> result = new HashMap<>();
            if(wv_chinese.canGoForward()){
                result.put("flag",1);
            }else{
                result.put("flag",0);
            }
            callback.invokeAndKeepAlive(result);
        }
    }
    /**
     * 设置WebView的属性
     */
    private void initWebViewSettings(WebView mWebView) {
        // Registers this component and the current activity with the ActionPresent singleton
        // before the settings are applied.
        ActionPresent.getInstance().init(this, MyLifecycleHandler.getCurrentActivity());
        WebSettings webSettings = mWebView.getSettings();
        // 设置支持JS
        webSettings.setJavaScriptEnabled(true);
        // 是否支持缩放
        webSettings.setSupportZoom(true);
        // 是否使用内置缩放机制，默认false
        webSettings.setBuiltInZoomControls(true);
        // 是否显示缩放按钮，默认true
        webSettings.setDisplayZoomControls(false);
        // 允许无需用户手势播放媒体
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 是否加载http和https混合·内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Appends a token with the app's version name from TDevice to the WebView's default agent,
        // and a second fixed token when ConfigManager.addForClassUserAgent returns true.
        String ua = webSettings.getUserAgentString();
        ua += " JoyReader/" + TDevice.getVersionName(mContext);
        if (ConfigManager.addForClassUserAgent(mContext)) {
            ua += " forclass/6.0";
        }
        webSettings.setUserAgentString(ua);
        // cache mode
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置Js接口
        JsToAndroid mJsToAndroid = new JsToAndroid(mContext, mWebView,
                this);

        // The one JsToAndroid instance goes to the client and is also exposed to page script as
        // "stub" below; both take this component as their event target.
        JrWebClient client = new JrWebClient(mContext, mJsToAndroid,
                this);
        // Page start, finish and fail become the Weex events onPageStart, onPageFinish and
        // onPageFail, each with the page URL under "src".
        client.setWeexCallback(new WeexCallback() {
            @Override
            public void onPageStarted(String url) {
                DebugLog.d("");
                Map<String, Object> result = new HashMap<>();
                result.put("src",url);
                fireEvent("onPageStart",result);
            }

            @Override
            public void onPageFinished(String url) {
                DebugLog.d("");
                Map<String, Object> result = new HashMap<>();
                result.put("src",url);
                fireEvent("onPageFinish",result);
            }

            @Override
            public void onPageFailed(String url) {
                DebugLog.d("");
                Map<String, Object> result = new HashMap<>();
                result.put("src",url);
                fireEvent("onPageFail",result);
            }
        });

        mWebView.setWebViewClient(client);
        mWebView.addJavascriptInterface(mJsToAndroid, "stub");
        mWebView.setWebChromeClient(new WebChromeClient());
    }


    /**
     * 加载URL
     */
    private void loadUrl(WebView webView, String url) {
        // Both setSrc and the delayed load in updateAttrs go through
        // WebViewUtils.loadUrlSafelyByHttps.
        WebViewUtils.loadUrlSafelyByHttps(webView, url);
    }

    /**
     * Removes the touch listener and gesture from the parent list first, so the list no longer
     * calls into this component, then lets Weex destroy it, detaches the WebView from the host and
     * destroys it.
     */
    @Override
    public void destroy() {
        Scrollable scrollable = getParentScroller();
        if (scrollable instanceof WXComponent) {
            View scrollerView = ((WXComponent) scrollable).getHostView();
            if (scrollerView instanceof BounceRecyclerView) {
                ((BounceRecyclerView) scrollerView).getInnerView().setOnTouchListener(null);
                ((BounceRecyclerView) scrollerView).registerGestureListener(null);
            }
        }
        super.destroy();
        if(wv_chinese!=null && getHostView()!=null){
            getHostView().removeView(wv_chinese);
        }
        if(wv_chinese!=null){
            wv_chinese.destroy();
        }
    }


    /**
     * An empty prop yields an empty link and no load; otherwise StringUtil.addAllParamsToLink
     * builds the link, which loads only when it differs from src. src is replaced either way, so
     * setting "a", then "", then "a" again loads the page twice.
     */
    @WXComponentProp(name = "src")
    public void setSrc(String url){
        DebugLog.d("src:"+url);
        String link="";
        if(!TextUtils.isEmpty(url)){
            link=StringUtil.addAllParamsToLink(url,mContext);


        }
        DebugLog.d("link:"+link);

        if(!TextUtils.isEmpty(link)&&!TextUtils.equals(src,link)){
            loadUrl(wv_chinese,link);
        }
        src=link;
    }

    /**
     * 扩展js接口-重定向
     *
     */
    @Override
    public void sendRedirect(String url, String value2, int value3) {
        // Redirect requests are only logged; the WebView stays on its current page.
        DebugLog.d("");

    }

    /**
     * 扩展js接口-获取shell传到页面的参数.
     */
    @Override
    public void getJsParams(String params) {
        DebugLog.d("");
    }

    /**
     * This and every callback below it only log and change no state.
     */
    @Override
    public void sendLocalParams(Map<String, String> params) {
        DebugLog.d("");
    }

    @Override
    public void baiduMtjHtmlEvent(String value1, String value2) {
        DebugLog.d("");

    }

    /**
     * 支持购买接口
     */
    @Override
    public void purchase(String key, Map<String, String> params) {
        DebugLog.d("");
    }

    @Override
    public void hideCloseBtn() {
        DebugLog.d("");

    }

    @Override
    public void activityFinish() {
        DebugLog.d("");

    }

    @Override
    public void closeNotice() {
        DebugLog.d("");

    }

    @Override
    public void payDetail(Map<String, String> params) {
        DebugLog.d("");

    }

    @Override
    public void onHideProgress(String saved, boolean success) {
        DebugLog.d("");

    }

    @Override
    public void showOptions(Map<String, String> showOptions) {
        DebugLog.d("");

    }


    /**
     * The requested URL is logged and no request is made.
     */
    @Override
    public void executeUrlRequest(String value1, WebView value2) {
        DebugLog.d("url:"+value1);
    }

    @Override
    public void launchPurchase(String value1, String value2, String value3, String value4, boolean value5) {
        DebugLog.d("");

    }

    @Override
    public void recorder(String value1, String value2) {
        DebugLog.d("");

    }

    @Override
    public void stopRecordingMp3() {
        DebugLog.d("");

    }

    @Override
    public void updateApplication() {
        DebugLog.d("");

    }

    @Override
    public void refreshPreView() {
        DebugLog.d("");

    }
}
