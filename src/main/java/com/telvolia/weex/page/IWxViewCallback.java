/*
 * Reports Weex page loading progress; WeexPageView calls its success and failure methods.
 */
package com.telvolia.weex.page;

public interface IWxViewCallback {
    public void showLoading();
    public void loadingSuccess();
    public void loadingFailed();
}
