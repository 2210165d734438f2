/*
 * Adapts JrRequestCallback to a CommonCallback for any result type, forwarding each success result
 * and each failure code and message unchanged. A null callback turns both outcomes into no-ops.
 */
package com.telvolia.api.interf;

import com.telvolia.corelib.http.callback.JrRequestCallback;

public class SampleRequestCallback<T> extends JrRequestCallback<T> {
    private final CommonCallback<T> callback;
    /**
     * Class returned from getClassType, fixed at construction to match the result type T.
     */
    private final Class<T> clazz;

    public SampleRequestCallback(CommonCallback<T> callback, Class<T> clazz) {
        this.callback = callback;
        this.clazz = clazz;
    }

    @Override
    public void onSuccess(T result) {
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
    protected Class<T> getClassType() {
        return clazz;
    }
}
