/*
 * Full-screen, untitled page that loads the url intent extra into a zoomable, script-enabled
 * WebView with a white background. The close icon and the back key both finish the activity, and
 * finish first strips every view from the window.
 */
package com.telvolia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fenvolin.R;

public class PepHelpWebViewActivity extends BaseActivity{

    WebView webview;
    ImageView ivClose;

    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pephelp_web);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        intent = getIntent();

        webview = (WebView) findViewById(R.id.h5_webview);
        webview.setDrawingCacheEnabled(true);


        ivClose = (ImageView) findViewById(R.id.iv_close_h5);
        ivClose.setOnClickListener(view -> PepHelpWebViewActivity.this.closeWebView());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        String url = intent.getStringExtra("url");
        webview.loadUrl(url);
        webview.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, then closeWebView calls finish, which also clears the
        // window's views.
        super.onBackPressed();
        closeWebView();
    }

    private void closeWebView() {
        PepHelpWebViewActivity.this.finish();
    }

    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }
}
