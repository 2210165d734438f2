/*
 * Same forwarding adapter as the generic version but fixed to JRResponseData, so no class argument
 * is needed and getClassType always reports JRResponseData.class. With a null CommonCallback,
 * success and failure are silently dropped.
 */
package com.telvolia.api.interf;

import com.telvolia.api.JRResponseData;
import com.telvolia.corelib.http.callback.JrRequestCallback;

public class SimpleRequestCallback extends JrRequestCallback<JRResponseData> {
    private final CommonCallback<JRResponseData> callback;

    public SimpleRequestCallback(CommonCallback<JRResponseData> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JRResponseData result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (callback != null) {
            callback.onFailed(code, message);
        }
    }

    @Override
    protected Class<JRResponseData> getClassType() {
        return JRResponseData.class;
    }
}
