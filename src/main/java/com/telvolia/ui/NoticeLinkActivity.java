package com.telvolia.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.base.BaseJsToJava;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.WebViewUtils;
import com.telvolia.dataApi.ApiReader;
import com.telvolia.ui.action.ActionPresent;
import com.telvolia.ui.action.ActionPresentCallBack;
import com.telvolia.util.FirstPopScreenManager;
import com.telvolia.util.jsonParserUtils.StringUtil;
import com.telvolia.web.client.JsAlertWebChromeClient;

import java.util.Map;

import telvolia.kids_iread.R;

public class NoticeLinkActivity extends com.telvolia.base.BaseActivity implements View.OnClickListener,
        ActionPresentCallBack {

    private String link;
    private WebView actionWebcontent;
    private JsToJava jsToJava;
    private ProgressBar loading;
    private FrameLayout flColse;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_action_notice);
        Bundle extras = getIntent().getExtras();
        // The extra is read as a plain object and cast to String; the field keeps the link with
        // the common parameters added.
        final String link = (String) extras.get("link");
        this.link = HttpUtils.pingUrl(link, HttpUtils.getJrCommonParams());
        // ActionPresent is a shared instance, so it is pointed at this activity before any page
        // action can reach it.
        ActionPresent.getInstance().init(this, this);
    }

    @Override
    public void initView() {
        actionWebcontent = (WebView) findViewById(R.id.action_webcontent);
        actionWebcontent.setBackgroundColor(Color.TRANSPARENT);
        actionWebcontent.setVisibility(View.VISIBLE);
        flColse = (FrameLayout) findViewById(R.id.fl_notice_close);
        // The progress bar comes from a shared library layout id and stays visible until the page
        // finishes or fails.
        loading = (ProgressBar) findViewById(com.fenvolin.R.id.pb_main);
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        showWeb(link, actionWebcontent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除加上的弹窗优先级
        FirstPopScreenManager.getScreenManager().removeShowPop();
    }

    @Override
    public void setListener() {
        flColse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_notice_close) {
            activityFinish();
        }
    }

    private void showWeb(String link, WebView actionWebcontent) {
        jsToJava = new JsToJava(this, actionWebcontent);
        // The bridge is exposed to page scripts under the name stub; the platform applies it from
        // the next page load on, so it is added before the link is loaded.
        actionWebcontent.addJavascriptInterface(jsToJava, "stub");
        loading.setVisibility(View.VISIBLE);
        WebSettings webSettings = actionWebcontent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        String agent = webSettings.getUserAgentString();
        // The user agent gets an app token with the installed version name, plus a forclass token
        // when ConfigManager asks for it.
        String userAgent = agent + " JoyReader/" + TDevice.getVersionName(context);

        if (ConfigManager.addForClassUserAgent(context)) {
            userAgent = userAgent + " forclass/6.0";
        }

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Compatibility mode lets an HTTPS page load some plain HTTP content, as the platform
        // defines that mode.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setUserAgentString(userAgent);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);

        actionWebcontent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("localcall")) {
                    checkUrlToWhere(url, view);
                } else if (url.startsWith("localjson::")) {
                    ActionPresent.getInstance().dealLocalJSONCallback(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                // Runs after every finished page, the bundled error page included, so the bridge
                // hook is called again each time.
                jsToJava.setUinfoCallback();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loading.setVisibility(View.GONE);
                view.stopLoading();
                view.clearView();
                // Replaces the failed page with a bundled 404 page chosen by device language:
                // 404_zh.html for Chinese and 404_en.html otherwise.
                String error = "404_zh.html";
                if(!TDevice.isZh(context)){
                    error = "404_en.html";
                }
                view.loadUrl("file:///android_asset/404/" +error);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Calling super keeps the platform default, which forwards main-frame errors to
                // the older overload above.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load; no certificate is ever accepted.
                handler.cancel();
            }
        });
        WebViewUtils.loadUrlSafelyByHttps(actionWebcontent, link);
        actionWebcontent.setWebChromeClient(new JsAlertWebChromeClient().build(this));
    }

    private void checkUrlToWhere(String url, WebView view) {
        // Parses the local-call URL into a key-value map and passes the map, the raw URL and the
        // view to ActionPresent.
        Map<String, String> urlParams = StringUtil.urlLocalToMap(url);
        ActionPresent.getInstance().todoAction(urlParams, url, view);
    }

    @Override
    public void launchPurchase(String pid, String name, String amount, String currency, boolean isCurrent) {

    }

    @Override
    public void refreshPreView() {

    }

    @Override
    public void showOptions(Map<String, String> data) {

    }

    @Override
    public void sendRedirect(String where, String params, int code) {

    }

    @Override
    public void activityFinish() {
        finish();
    }

    @Override
    public void baiduMtjHtmlEvent(String counterName, String flag) {
        // A page stats event is forwarded to the base activity only when a counter name is given;
        // empty or null names are dropped.
        if (!TextUtils.isEmpty(counterName)) {
            baiduMtjOnEvent(counterName, flag);
        }
    }

    @Override
    public void recorder(String path, String json) {

    }

    @Override
    public void stopRecordingMp3() {

    }

    @Override
    public void payDetail(Map<String, String> detailData) {

    }

    @Override
    public void updateApplication() {

    }

    @Override
    public void hideCloseBtn() {
        // Posted to the UI thread because view changes must happen there and the thread that calls
        // this callback is not fixed.
        runOnUiThread(() -> flColse.setVisibility(View.GONE));
    }

    @Override
    public void closeNotice() {
        // Reports the normal_101 reward action when the page closes the notice; both outcomes are
        // ignored, and the activity stays open.
        ApiReader.getRewardAction("normal_101", "", new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {

            }

            @Override
            public void error(ApiResponseData data) {

            }
        });
    }

    /**
     * A static nested bridge keeps only the context it is given, not a hidden reference to the
     * outer activity; both page hooks ignore their input.
     */
    private static class JsToJava extends BaseJsToJava {

        JsToJava(Context context, WebView actionView) {
            super(context, actionView);

        }

        @Override
        public void getJsParams(String params) {

        }

        @Override
        public void sendUserInfo(String token) {

        }
    }
}
