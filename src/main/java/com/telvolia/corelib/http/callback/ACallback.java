/*
 * Result callback taking a typed value, or an error code and message.
 */
package com.telvolia.corelib.http.callback;

public abstract class ACallback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(int errCode, String errMsg);
}
