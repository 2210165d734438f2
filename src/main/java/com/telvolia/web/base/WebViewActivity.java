/*
 * Shows a legal page (terms of use, privacy policy or child privacy policy) in a WebView from
 * ActivityWebViewBinding, with a close button and a progress bar. initView wires the close button
 * and progress bar, and initData sets up the WebView and picks the URL from the flag extra, using
 * the privacy policy for any unlisted value. No JS bridge or WebViewClient is attached, and the
 * URLs load without added parameters.
 */
package com.telvolia.web.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telvolia.api.remote.ApiConstans;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.base.SuperActivity;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.WebViewUtils;
import com.telvolia.web.client.JsAlertWebChromeClient;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityWebViewBinding;

public class WebViewActivity extends SuperActivity {
    private ActivityWebViewBinding mBinding;
    protected ProgressBar mPbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.blue_727CCA));
    }


    @Override
    protected void initView() {
        mPbLoading = findViewById(R.id.web_progress);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setBackgroundResource(R.drawable.icon_jr_btn_close_white);
        ivBack.setVisibility(View.VISIBLE);
        // Replaces the back icon with a white close icon; tapping it finishes the activity.
        ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter; it returns null.
        return null;
    }

    @Override
    protected void initData() {
        initWebSettings();
        String link = ApiConstans.getPrivacyPolicy();
        // The flag extra must be present and hold an Integer; 7 and any unlisted value both load
        // the privacy policy, e.g. flag 5 does too.
        int webViewType = (int) getIntent().getExtras().get("flag");
        switch (webViewType) {
            case 6:
                link = ApiConstans.getTermsOfUse();
                break;
            case 7:
                link = ApiConstans.getPrivacyPolicy();
                break;
            case 19:
                link = ApiConstans.getPrivacyPolicyChild();
                break;
        }
        WebViewUtils.loadUrlSafelyByHttps(mBinding.webView, link);
    }

    private void initWebSettings() {
        DebugLog.d("");
        WebSettings webSettings = mBinding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setSupportZoom(true);// 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        webSettings.setUseWideViewPort(true);// 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);
        // Unlike BaseWebViewActivity, mixed content is always allowed here.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Only the chrome client is set, to drive the progress bar.
        mBinding.webView.setWebChromeClient(new ActionJsAlertWebChromeClient().build(this));
    }

    protected class ActionJsAlertWebChromeClient extends JsAlertWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            DebugLog.d("onProgressChanged>>>" + newProgress);
            if (newProgress == 100) {
                mPbLoading.setVisibility(View.GONE);
            } else {
                mPbLoading.setVisibility(View.VISIBLE);
                mPbLoading.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String titleStr) {
            // Titles are ignored here; the screen's text stays unchanged.
            super.onReceivedTitle(webView, titleStr);
        }
    }

}
