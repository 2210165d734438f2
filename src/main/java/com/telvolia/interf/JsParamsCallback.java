/*
 * Two callbacks, each receiving one string: a JSON parameter payload and a user-info result.
 */
package com.telvolia.interf;

public interface JsParamsCallback {
    void getJsParams(String strJson);
    void sendUserInfo(String result);
}
