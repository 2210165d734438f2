package com.telvolia.web.interf;

/**
 * Page load lifecycle callbacks. onPageFailed receives the URL that failed, not an error code.
 */
public interface WeexCallback {

    /**
     * 开始加载 url
     * @param url
     */
    void onPageStarted(String url);

    /**
     * 完成加载 url
     * @param url
     */
    void onPageFinished(String url);

    /**
     * 加载失败
     * @param errorUrl
     */
    void onPageFailed(String errorUrl);
}
