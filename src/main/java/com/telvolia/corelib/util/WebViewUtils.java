/*
 * Turns off file access in a WebView and limits which URLs it loads. loadUrlSafelyByHttps loads
 * http and https links after first switching file access off through forbidLoadLocalFile. It loads
 * file links only while the WebView still allows file access, and logs and drops every other
 * scheme. openSystemWebView hands a link to an external browsable activity instead.
 */
package com.telvolia.corelib.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;

/**
 * WebView 安全设置与加载
 */
public class WebViewUtils {

    private WebViewUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 禁止 WebView 访问本地文件
     */
    public static void forbidLoadLocalFile(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // All three switches are cleared, because file-URL access and universal access are set
        // apart from plain file access.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * 只加载 http/https 网址（禁止访问本地文件）和页面自己打开了文件访问的 file 网址（如本地的测验页）；
     * 其他协议（content:、javascript: 等）不加载
     */
    public static void loadUrlSafelyByHttps(WebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        String link = url.trim();
        String lower = link.toLowerCase(Locale.ROOT);
        boolean web = lower.startsWith("https://") || lower.startsWith("http://");
        boolean localPage = lower.startsWith("file://") && webView.getSettings().getAllowFileAccess();
        if (!web && !localPage) {
            DebugLog.e("loadUrlSafelyByHttps refused:" + link);
            return;
        }
        if (web) {
            forbidLoadLocalFile(webView);
        }
        webView.loadUrl(link);
    }

    /**
     * 用系统浏览器打开网页
     */
    public static void openSystemWebView(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // NEW_TASK lets the call work from a non-Activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without a matching activity the failure is only logged; other exceptions from
            // startActivity are not caught.
            DebugLog.e("openSystemWebView:" + e.getMessage());
        }
    }
}
