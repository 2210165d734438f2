/*
 * Connects an H5 page shown in a WebView with native code. Page script can call the methods marked
 * @JavascriptInterface. Most of them post a javascript: URL back to the WebView to run a named
 * page function. getUinfoCallbackAndroidResult, getRecordingCallbackAndroidResult and
 * titleBarRightAndroid instead pass their argument to sendUserInfo or getJsParams, which this
 * abstract class does not define. Every string placed in such a URL goes through jsString, and
 * loadDataStr is the one mutable state, written by setData and read by showMsg.
 */
package com.telvolia.base;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fennolor.util.UserInfoUtils;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.interf.JsParamsCallback;

import org.json.JSONObject;

public abstract class BaseJsToJava implements JsParamsCallback {

    /**
     * Every loadUrl on this view sits inside webView.post, so it runs on the WebView's UI thread
     * even though bridge methods are called from a background thread.
     */
    private final WebView webView;
    private final Context context;

    /**
     * Shared between setData and showMsg; the page only sees new text if setData runs before
     * showMsg's posted task.
     */
    private String loadDataStr = "";


    public BaseJsToJava(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

/******************以下为H5调用Java*****************************/

    /**
     * 分享后回调h5的shareCallBack
     */
    @JavascriptInterface
    public void shareCallBack(final int status) {
        // status is an int, so it is concatenated without quoting; status 1 runs
        // _actionObj.shareCallBack(1).
        webView.post(() -> webView.loadUrl("javascript:_actionObj.shareCallBack(" + status + ")"));
    }

    /**
     * H5调用Android setUInfo 设置用户信息
     */
    @JavascriptInterface
    public void setUinfoCallback() {
        // The user JSON reaches the page as a string literal, not an object; if reading or loading
        // throws, the exception is printed and the page gets no callback.
        webView.post(() -> {
            try {
                String userJson = UserInfoUtils.getUserJson(context);
                // quote() 生成转义后的JS字符串字面量
                webView.loadUrl("javascript:setUinfoCallbackAndroid(" + jsString(userJson) + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 调用h5进行关闭等待框
     */
    @JavascriptInterface
    public void hideProgress() {
        webView.post(() -> {
            webView.loadUrl("javascript:hideProgress()");
        });
    }

    /**
     * 调用h5的finishCallback
     */

    @JavascriptInterface
    public void finishCallback() {
        webView.post(() -> {
            webView.loadUrl("javascript:finishCallback()");
        });
    }

    /**
     * 调用h5让支付按钮可以再次点击
     */
    @JavascriptInterface
    public void openPaymentButton() {
        webView.post(() -> {
            webView.loadUrl("javascript:openPaymentButton()");

        });
    }

    /**
     * 未安装微信的弹框
     */
    @JavascriptInterface
    public void alertNoWechat() {
        webView.post(() -> {
            webView.loadUrl("javascript:alertNoWechat()");

        });
    }

    /**
     * 调用h5打开支付结果页
     */
    @JavascriptInterface
    public void openPaymentResultPage() {
        webView.post(() -> {
            webView.loadUrl("javascript:openPaymentResultPage()");

        });
    }

    /**
     * 获取用户信息 (异步)
     */
    @JavascriptInterface
    public void getUinfoCallbackAndroidResult(String params) {
        // No answer is built here: the raw params text goes to sendUserInfo, the same handler
        // getRecordingCallbackAndroidResult uses.
        sendUserInfo(params);
    }

    /**
     * 上传完成后 h5的回调
     **/
    @JavascriptInterface
    public void setUploadCallback(final String filaUrl) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Logs the received URL before forwarding it, escaped, to the page's
                // uploadClientFileCallback.
                DebugLog.d("接收到的图片上传后的又拍路径: " + filaUrl);
                webView.loadUrl("javascript:uploadClientFileCallback(" + jsString(filaUrl) + ")");
            }
        });

    }

    /**
     * 从uploadClient上传完成后
     */
    @JavascriptInterface
    public void setPicToH5FromUP(final String remoteUrl) {
        webView.post(() -> webView.loadUrl("javascript:_actionObj.setPicToH5(" + jsString(remoteUrl) + ")"));
    }

    /**
     * 接收Js传入的参数
     *
     * @param params json
     */
    @JavascriptInterface
    public void titleBarRightAndroid(String params) {
        DebugLog.d("-----接收Js传入的参数-------" + params);
        // Unlike the posting methods, this calls getJsParams on the bridge's background thread, so
        // an implementation that touches views must switch to the UI thread itself.
        getJsParams(params);

    }

    /**
     * 上传录音获取远程路径
     *
     * @param remoteUrl 远程路径
     **/
    @JavascriptInterface
    public void setUploadRecordSuccess(final String remoteUrl) {
        webView.post(() -> {
            DebugLog.d("上传 又拍 录音的相对路径: " + remoteUrl);
            webView.loadUrl("javascript:_actionObj.setRecordingUriAndroid(" + jsString(remoteUrl) + ")");
        });
    }

    /**
     * 录音上传后获取结果回调
     *
     * @param params
     */
    @JavascriptInterface
    public void getRecordingCallbackAndroidResult(final String params) {
        DebugLog.d("-----接收 录音上传成功后 传入的结果-------" + params);
        // Shares sendUserInfo with getUinfoCallbackAndroidResult, so the handler can only tell the
        // two calls apart by what params contains.
        sendUserInfo(params);

    }

    public void setData(String loadDataStr) {
        // Not exposed to the page, so only native code sets the text; the log shows the value
        // being replaced, not the new one.
        DebugLog.d("loadDataStr...." + this.loadDataStr);
        this.loadDataStr = loadDataStr;
    }

    @JavascriptInterface
    public void showMsg() {
        webView.post(() -> {
            // loadDataStr is read when the posted task runs, not when showMsg is called, so a
            // setData in between changes what setView receives.
            webView.loadUrl("javascript:setView(" + jsString(loadDataStr) + ")");
        });
    }

    /**
     * 生成可放入 javascript: URL 的JS字符串字面量
     */
    private static String jsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }


    /**
     * 获取VIP信息
     */
    public String getSelfVipInfo() {

        // Not exposed to the page. Builds {"selfvip":value}; if the lookup throws, the exception
        // is printed and {} is returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("selfvip", UserManager.newInstance().getAuthorInfo().getSelfVip());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
