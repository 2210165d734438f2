/*
 * Routes every URL the WebView tries to open: URLs containing "localcall" are parsed into a
 * key/value map, posted to the handler and passed to ActionPresent, while "localjson::" URLs go to
 * ActionPresent's JSON callback handling. Any other URL is loaded in the same view, or replaced by
 * the bundled not-supported page. Page completion and load errors reach the owning screen only as
 * Handler messages with the integer codes below, so the handler passed in must recognise those
 * same values.
 */
package com.telvolia.web.client;

import android.content.Context;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.ui.action.ActionPresent;
import com.telvolia.util.jsonParserUtils.StringUtil;
import com.telvolia.web.jsToJava.JsToJava;

import java.util.Map;

/**
 * webview拦截js命令，进行相应解析
 *
 */
public class ActionWebClient extends WebViewClient {

    private Context context;
    private JsToJava jsToJava;
    //0为显示右上角分享按钮，1为不显示
    private int currentWeb;
    /**
     * Used without a null check in every callback, so the constructor must receive a non-null
     * handler.
     */
    private Handler mHandler;
    private static final int ACTION_SET_MENU_RIGHT = 256;
    //关闭菊花
    private static final int ACTION_SET_PROGRESS_GONE = 257;

    private static final int ACTION_CLEAR_SHARE_CACHE = 258;
    //地图界面
    private static final int ACTION_SET_MAP = 259;

    public ActionWebClient(Context context, JsToJava jsToJava, int currentWeb, Handler mHandler) {
        this.context = context;
        this.jsToJava = jsToJava;
        this.currentWeb = currentWeb;
        this.mHandler = mHandler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DebugLog.d("---action link---" + url);

        // This is a substring test, so "localcall" anywhere in the URL, even inside a query
        // string, is handled natively and never loaded.
        if (url.contains("localcall")) {
            //前套外交
            checkUrlToWhere(url, view);

        } else if (url.startsWith("localjson::")) {
            //转JSONObject，然后调用URL里面的本地方法和Callback（接口
        		ActionPresent.getInstance().dealLocalJSONCallback(url);
        } else {
            if (currentWeb == 1) {
                Message msg = Message.obtain();
                msg.what = ACTION_SET_MENU_RIGHT;
                mHandler.sendMessage(msg);
            }

            // The bridge is registered again before each ordinary navigation; WebView exposes it
            // to JavaScript from the next page load on.
            view.addJavascriptInterface(jsToJava, "stub");
            Message msg = Message.obtain();
            msg.what = ACTION_CLEAR_SHARE_CACHE;
            mHandler.sendMessage(msg);

            //根据另外一个类的判断是否屏蔽装有该类的功能
            if (ConfigManager.shieldForClassFunction(context) && !url.contains("telvolia.com") && !url.contains("upaiyun.com"))
                view.loadUrl("file:///android_asset/404/not_support.html");
            else
                view.loadUrl(url);
        }
        // Returning true tells WebView the client has taken over, which is why the ordinary branch
        // has to call loadUrl itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(View.VISIBLE);
        jsToJava.setUinfoCallback();
        Message msg = Message.obtain();
        msg.what = ACTION_SET_PROGRESS_GONE;
        // The page title rides in obj so the handler can show it when it hides the progress
        // indicator.
        msg.obj = view.getTitle();
        mHandler.sendMessage(msg);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        DebugLog.d("etErrorCode-----" + errorCode + "--getErrorCode---" + description + "----" + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
        view.stopLoading();
        Message msg = Message.obtain();
        // No obj is set here, so the handler sees a null title on the error path.
        msg.what = ACTION_SET_PROGRESS_GONE;
        mHandler.sendMessage(msg);
        String url = "file:///android_asset/404/" + (TDevice.isZh(context) ? "404_zh.html" : "404_en.html");
        view.loadUrl(url);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling rejects any page with a certificate error, so it does not load.
        handler.cancel();
    }

    /**
     * 解析前套外交
     *
     * @param url
     */
    private void checkUrlToWhere(final String url, final WebView view) {
        DebugLog.d("---localcall link---" + url);
        Map<String, String> map = StringUtil.urlLocalToMap(url);
        Message msg = Message.obtain();
        msg.what = ACTION_SET_MAP;
        msg.obj = map;
        mHandler.sendMessage(msg);
        ActionPresent.getInstance().todoAction(map, url, view);
    }
}
