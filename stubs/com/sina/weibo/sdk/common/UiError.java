/*
 * Stand-in for com.sina.weibo.sdk.common.UiError (Weibo SDK, not served by Maven Central): an error
 * code, message and detail.
 */
package com.sina.weibo.sdk.common;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
