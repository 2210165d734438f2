package com.telvolia.web.interf;

import android.webkit.WebView;

import java.util.Map;

/**
 * Host-side callbacks for web page events. JsToAndroid forwards only getJsParams through this
 * interface, passing the js string unchanged.
 */
public interface OnWebEvent {
    /**
     * 购买
     *
     * @param url
     * @param headerMap
     */
    void purchase(String url, Map<String, String> headerMap);

    /**
     * 获取参数
     *
     * @param jsParams js 传来的参数
     */
    void getJsParams(String jsParams);

    /**
     * 发送本地参数
     *
     * @param sendMaps
     */
    void sendLocalParams(Map<String, String> sendMaps);

    /**
     * 隐藏进度
     *
     * @param mString
     * @param isHideKeyWord 是否关闭软键盘
     */
    void onHideProgress(String mString, boolean isHideKeyWord);
    /**
     * 执行url请求
     *@param mHandler 发起请求的 WebView
     *@param url url
     */
    void executeUrlRequest(String url,WebView mHandler);

}
