/*
 * Weex container component that shows one character's page in a WebView inside a RelativeLayout
 * inflated from view_weex_hzt. The "word", "py" and "content" props fill the fields. updateAttrs
 * schedules the first load, and later prop changes reload the page. The page URL is built from the
 * parsed HZTBean, the local html path lookup, or an asset fallback. Page lifecycle and
 * "localjson::" callbacks from the page are turned into Weex events that carry the current word.
 * When the component sits in a BounceRecyclerView list, touch listeners hand gestures over the
 * WebView to the page rather than the list, and destroy() removes them again.
 */
package com.telvolia.weex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fennolor.util.JsonFileUtils;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.ViewUtils;
import com.telvolia.weex.R;
import com.telvolia.weex.bean.HZTBean;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.Scrollable;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.apache.weex.ui.view.gesture.WXGesture;
import org.apache.weex.ui.view.listview.WXRecyclerView;
import org.apache.weex.ui.view.refresh.wrapper.BounceRecyclerView;
import org.json.JSONObject;

public class JrWeexHZTView extends WXVContainer<RelativeLayout> {

    /**
     * Created and configured once in initComponentHostView; every JS call and load below checks or
     * assumes it is set.
     */
    private WebView wv_chinese;
    private WXGesture wxGesture;
    private Context context;
    private ProgressBar pb_wait;
    /**
     * The word currently shown; it is also the "word" value in every event this component fires.
     */
    private String word;
    private String py;

    /**
     * Parsed from the "content" prop and may be null, in which case the URL uses noS=0 and noT=0
     * and both page flags are set to false.
     */
    private HZTBean hztBean;
    /**
     * True until the first page finish; while true, load start/end events are not fired and the
     * first finish triggers a reload.
     */
    private boolean isFirst = true;

    public JrWeexHZTView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected RelativeLayout initComponentHostView(Context context) {
        // Kept for the gesture helper and the html path lookup, both of which run after this
        // method.
        this.context = context;
        DebugLog.d("");
        View view = LayoutInflater.from(context).inflate(R.layout.view_weex_hzt, null);
        pb_wait = view.findViewById(R.id.pb_wait);
        wv_chinese = view.findViewById(R.id.wv_chinese);
        // Settings and the WebViewClient are attached before the view is returned, so the first
        // load already goes through them.
        setWebViewData(wv_chinese);
        DebugLog.d("hasScrollParent:" + hasScrollParent(this));
        return (RelativeLayout) view;
    }

    @Override
    public void updateAttrs(WXComponent component) {
        super.updateAttrs(component);
        // A new gesture object is made on each call; only the newest one is registered with the
        // list and used by the touch callbacks below.
        wxGesture = new WXGesture(this, context);
        // The load is posted 500 ms later and reads the fields at that moment, so word, py and
        // content props set after this call are still included in the first load.
        getHostView().postDelayed(() -> loadChineseWeb(word, hztBean, py), 500);

        //逻辑为找到 BounceRecyclerView 之后针对它注册 wxgesture
        // webView onActionDown 时将它监听的 touch 穿透掉
        if (hasScrollParent(this)) {
            // Only a BounceRecyclerView list gets the gesture listener; other scrolling parents
            // are left alone.
            Scrollable parentScroller = getParentScroller();
            // Without a scrolling parent no touch listener is installed, and the WebView gets
            // touches through normal dispatch.
            if (parentScroller != null) {
                if (parentScroller instanceof WXComponent && ((WXComponent) parentScroller).getHostView() instanceof BounceRecyclerView) {
                    ((BounceRecyclerView) ((WXComponent) parentScroller).getHostView()).registerGestureListener(wxGesture);
                }

                ((WeexWebView) wv_chinese).setOnActionStatusChangeListener(new WeexWebView.OnActionStatusChangeListener() {
                    @Override
                    public void onActionDown() {
                        // On touch down, list scrolling is switched off and the gesture is told to
                        // block parent interception, so a drag that starts on the page moves the
                        // page and not the list.
                        if (parentScroller instanceof WXComponent) {
                            View hostView = ((WXComponent) parentScroller).getHostView();
                            DebugLog.d("hostView:" + hostView);
                            if (hostView != null && hostView instanceof BounceRecyclerView) {
                                ((BounceRecyclerView) hostView).getInnerView().setScrollable(false);
                            }
                            wxGesture.setRequestDisallowInterceptTouchEvent(true);
                            wxGesture.setPreventMoveEvent(true);
                        }
                    }

                    @Override
                    public void onActionMove(int dx, int dy) {
                        DebugLog.d("dy:" + dy);
                        if (parentScroller instanceof WXComponent) {
                            View hostView = ((WXComponent) parentScroller).getHostView();
                            if (hostView != null && hostView instanceof BounceRecyclerView) {
                                // The listener is installed on the list's inner RecyclerView, so
                                // later events reach it even when the finger leaves the WebView.
                                WXRecyclerView innerView = ((BounceRecyclerView) hostView).getInnerView();
                                innerView.setOnTouchListener((v, event) -> {
                                    int[] locationInWindow = ViewUtils.getLocationInWindow(wv_chinese);
                                    int[] origin = ViewUtils.getLocationInWindow(v);
                                    // Event coordinates are local to the list, so the list's
                                    // window origin is added to compare them with the WebView's
                                    // window rectangle; e.g. list origin (0,100) and event y=250
                                    // give window y=350, inside a WebView at window y 300 with
                                    // height 200.
                                    float x = event.getX() + origin[0];
                                    float y = event.getY() + origin[1];
                                    if (y > locationInWindow[1] && y < locationInWindow[1] + wv_chinese.getHeight() && x > locationInWindow[0] && x < (locationInWindow[0] + wv_chinese.getWidth())) {
                                        //当手指的位置在webView以内时，不处理这个事件，webView自己处理
                                        DebugLog.d("触摸点在webView内");
                                        // Inside the rectangle the event is forwarded to the
                                        // WebView and consumed, so the list does not scroll.
                                        wv_chinese.onTouchEvent(event);
                                        return true;
                                    }
                                    // Outside the rectangle list scrolling and parent interception
                                    // are restored, and the list handles the event itself.
                                    onActionUp();
                                    return innerView.onTouchEvent(event);
                                });
                            }
                        }
                    }

                    @Override
                    public void onActionUp() {
                        DebugLog.d("");
                        // Up and cancel undo exactly what onActionDown set, so the list scrolls
                        // again after each gesture.
                        View hostView = ((WXComponent) parentScroller).getHostView();
                        if (hostView != null && hostView instanceof BounceRecyclerView) {
                            ((BounceRecyclerView) hostView).getInnerView().setScrollable(true);
                        }
                        wxGesture.setRequestDisallowInterceptTouchEvent(false);
                        wxGesture.setPreventMoveEvent(false);
                    }

                    @Override
                    public void onActionCancel() {
                        DebugLog.d("");
                        View hostView = ((WXComponent) parentScroller).getHostView();
                        if (hostView != null && hostView instanceof BounceRecyclerView) {
                            ((BounceRecyclerView) hostView).getInnerView().setScrollable(true);
                        }
                        wxGesture.setRequestDisallowInterceptTouchEvent(false);
                        wxGesture.setPreventMoveEvent(false);
                    }
                });
            }
        }
    }

    @Override
    public void updateAttrs(Map<String, Object> attrs) {
        // The parent applies the new attributes first, so the flags pushed to the page here come
        // from the latest parsed content.
        super.updateAttrs(attrs);
        //属性更新完毕之后，去检查
        DebugLog.d("");
        // Both flags are applied by JS on the page already loaded, with no reload.
        if (hztBean != null) {
            setHideExplainStatus(hztBean.isHiddenTextArea());
            setPlaySoundStatus(hztBean.isNoSound());
        }
    }

    @WXComponentProp(name = "word")
    public void setWord(String word) {
        DebugLog.d("word:" + word);
        // A reload only happens when a non-empty word is replaced by a different one; the first
        // value is stored only and is loaded by the delayed call in updateAttrs. The reload passes
        // the new word with the stored py.
        if (!TextUtils.isEmpty(this.word) && !TextUtils.equals(this.word, word)) {
            loadChineseWeb(word, hztBean, py);
        }
        this.word = word;
    }

    @WXComponentProp(name = "py")
    public void setPy(String py) {
        DebugLog.d("py:" + py);
        // Same rule as setWord, but the reload passes the stored word with the new py.
        if (!TextUtils.isEmpty(this.py) && !TextUtils.equals(this.py, py)) {
            loadChineseWeb(word, hztBean, py);
        }
        this.py = py;
    }

    @WXComponentProp(name = "content")
    public void setContent(String content) {
        DebugLog.d("content:" + content);
        // Only parses and stores the bean; the page picks it up on the next load or the next
        // updateAttrs(Map) call.
        hztBean = JsonUtils.parseData(content, HZTBean.class);
    }

    /**
     * 用于js主动触发 点击播放按钮。
     * <br/>该行为同直接执行该行js：document.getElementById('playBtImg').click();
     * <p/>
     */
    @JSMethod
    public void playHzt() {
        if (wv_chinese != null) {
            // The JS click result is only logged; nothing is returned to the Weex caller.
            wv_chinese.evaluateJavascript("javascript:document.getElementById('playBtImg').click()", s -> {
                DebugLog.d("s:" + s);
            });
        }
    }

    /**
     * 设置播放状态 是否播放单字发音
     * <br/>true则不会播放字的发音
     * <br/>false则会播放字的发音
     * <p/>
     *
     * @param noSound 是否不播放字的发音
     */
    private void setPlaySoundStatus(boolean noSound) {
        if (wv_chinese != null) {
            // Sets a page global that the page script reads; a null WebView makes this a no-op.
            if (noSound) {
                wv_chinese.evaluateJavascript("javascript:jrLocalCall_noSound = true", s -> {
                    DebugLog.d("s:" + s);
                });
            } else {
                wv_chinese.evaluateJavascript("javascript:jrLocalCall_noSound = false", s -> {
                    DebugLog.d("s:" + s);
                });
            }
        }
    }

    /**
     * 设置隐藏并列释义区域的状态
     % true 则隐藏并列释义区域
     % false 则显示并列释义区域
     * <p/>
     *
     * @param hiddenExplain 是否隐藏并列释义区域
     */
    private void setHideExplainStatus(boolean hiddenExplain) {
        if (wv_chinese != null) {
            // Toggles the display of the element with id textDiv between none and block; a missing
            // element leaves the page unchanged.
            if (hiddenExplain) {
                wv_chinese.evaluateJavascript("javascript:document.getElementById('textDiv').style.display = 'none'", s -> {
                    DebugLog.d("s:" + s);
                });
            } else {
                wv_chinese.evaluateJavascript("javascript:document.getElementById('textDiv').style.display = 'block'", s -> {
                    DebugLog.d("s:" + s);
                });
            }
        }
    }

    private void setWebViewData(WebView wv_chinese) {
        WebSettings webSetting = wv_chinese.getSettings();
        // JavaScript must be on, both for the evaluateJavascript calls and for the page to send
        // "localjson::" callbacks.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setLoadWithOverviewMode(false);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setJavaScriptEnabled(true);
        // Lets the page play audio without a tap, which playHzt's scripted click relies on.
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        wv_chinese.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DebugLog.d("");
                pb_wait.setVisibility(View.VISIBLE);
                // Skipped while isFirst is true, so the first load is not reported and only later
                // loads, starting with the reload from fixWebViewSize, fire hztWebLoadStart.
                if (containsEvent("hztWebLoadStart") && !isFirst) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("word", word);
                    fireEvent("hztWebLoadStart", params);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.d("url:" + url);
                // URLs with this prefix are callbacks from the page; returning true keeps the
                // WebView from navigating to them.
                if (url.startsWith("localjson::")) {
                    dealJSCallback(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page is shown scrolled to its top.
                view.scrollTo(0, 0);
                DebugLog.d("");
                if (containsEvent("hztWebLoadEnd") && !isFirst) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("word", word);
                    fireEvent("hztWebLoadEnd", params);
                }
                pb_wait.setVisibility(View.GONE);
                // loadChineseWeb hides the WebView during a load; this shows it again once the
                // page has finished.
                wv_chinese.setVisibility(View.VISIBLE);
                fixWebViewSize();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The spinner is hidden, but the WebView stays hidden if an error stops the load
                // before onPageFinished.
                pb_wait.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load instead of continuing it.
                handler.cancel();
            }
        });
    }

    private void fixWebViewSize() {
        if (isFirst) {
            // Runs once: the first finished page is reloaded and isFirst is cleared. The reload's
            // start/end callbacks arrive later, so they are the first load events fired.
            wv_chinese.reload();
            isFirst = false;
        }
    }

    private void dealJSCallback(String url) {
        try {
            // The prefix is stripped and the rest is URL-decoded as UTF-8 before JSON parsing. For
            // example, a decoded body of {"action":"hzt_show_start"} fires hztPlayStart, and
            // "hzt_show_end" fires hztPlayEnd.
            String decode = URLDecoder.decode(url.replace("localjson::", "").trim(), "utf-8");
            DebugLog.d("decode:" + decode);
            JSONObject json = new JSONObject(decode);
            // Other actions, or a body without "action", fire nothing. Decode and JSON errors are
            // caught and only printed.
            if (json.has("action")) {
                String action = json.optString("action");
                if (TextUtils.equals("hzt_show_start", action)) {
                    if (containsEvent("hztPlayStart")) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("word", word);
                        fireEvent("hztPlayStart", params);
                    }
                } else if (TextUtils.equals("hzt_show_end", action)) {
                    if (containsEvent("hztPlayEnd")) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("word", word);
                        fireEvent("hztPlayEnd", params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadChineseWeb(String word, HZTBean hztBean, String py) {
        // The WebView is hidden and the spinner shown until onPageFinished swaps them back.
        pb_wait.setVisibility(View.VISIBLE);
        wv_chinese.setVisibility(View.GONE);
        String hztUrl = getHZTHostUrl(word, hztBean, py);
        DebugLog.d("url:" + hztUrl);
        wv_chinese.loadUrl(hztUrl);
        // The flags are sent both as URL parameters and as JS calls right after loadUrl; with no
        // bean both are false.
        if (hztBean != null) {
            setPlaySoundStatus(hztBean.isNoSound());
            setHideExplainStatus(hztBean.isHiddenTextArea());
        } else {
            setPlaySoundStatus(false);
            setHideExplainStatus(false);
        }
    }

    /**
     * 拼装汉字页面的完整url，在宿主之后附加 cbk、py、noS、noT 参数
     * <p/>
     *
     * @param word    字
     * @param hztBean HZTBean 对象
     * @param py      拼音
     * @return 带参数的 webView url
     */
    private String getHZTHostUrl(String word, HZTBean hztBean, String py) {
        // Example: bean null and py empty give base + "?cbk=can&noS=0&noT=0"; a bean with noSound
        // true, hiddenTextArea false and py "x" gives base + "?cbk=can&py=x&noS=1&noT=0".
        String hztHost = getHZTBaseUrl(word, hztBean);
        StringBuilder builder = new StringBuilder(hztHost);
        builder.append("?");
        builder.append("cbk=can");
        if (!TextUtils.isEmpty(py)) {
            builder.append("&py=");
            // py is appended as given, with no URL encoding.
            builder.append(py);
        }
        if (hztBean == null) {
            builder.append("&noS=0&noT=0");
        } else {
            builder.append("&noS=");
            builder.append(hztBean.isNoSound() ? 1 : 0);
            builder.append("&noT=");
            builder.append(hztBean.isHiddenTextArea() ? 1 : 0);
        }
        return builder.toString();
    }

    /**
     * 获取拼装的url宿主
     * <br/>分三种 HZTBean 中传入的 url
     * <br/>       找不到该字的页面时为 file:///android_asset/nochineseword.html
     * <br/>       或者 字典宿主下的 ${htmlPath}.html
     * <p/>
     *
     * @param word    汉字
     * @param hztBean HZTBean 对象
     * @return 拼装的url宿主
     */
    private String getHZTBaseUrl(String word, HZTBean hztBean) {
        String hztHost;
        // A non-empty url in the bean takes priority over the local lookup, even when word is
        // empty.
        if (hztBean != null && !TextUtils.isEmpty(hztBean.getUrl())) {
            hztHost = hztBean.getUrl();
        } else {
            // An empty lookup result selects the bundled asset page. Otherwise ".html" is appended
            // and the dictionary host is resolved by ConfigUtils.
            String htmlPath = JsonFileUtils.htmlPath(context, word);
            if (TextUtils.isEmpty(htmlPath)) {
                hztHost = "file:///android_asset/nochineseword.html";
            } else {
                hztHost = ConfigUtils.getDictHostUrl(htmlPath + ".html");
            }
        }
        return hztHost;
    }

    @Override
    public void destroy() {
        // The list's touch listener and gesture listener are cleared before super.destroy, while
        // the parent scroller can still be reached.
        Scrollable parentScroller = getParentScroller();
        if (parentScroller instanceof WXComponent) {
            View hostView = ((WXComponent) parentScroller).getHostView();
            if (hostView instanceof BounceRecyclerView) {
                ((BounceRecyclerView) hostView).getInnerView().setOnTouchListener(null);
                ((BounceRecyclerView) hostView).registerGestureListener(null);
            }
        }
        super.destroy();
        // The WebView is detached from the host layout before it is stopped and destroyed.
        if (wv_chinese != null && getHostView() != null) {
            getHostView().removeView(wv_chinese);
        }
        if (wv_chinese != null) {
            wv_chinese.stopLoading();
            wv_chinese.destroy();
        }
    }

    @Override
    protected boolean isConsumeTouch() {
        // Tells Weex this component consumes touch events, which the WebView needs for the page to
        // receive them.
        return true;
    }
}
