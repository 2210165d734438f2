/*
 * Receives asynchronous Http results; getType tells JsonUtils which class to parse the body into.
 */
package com.zalvobex.lib.net;

public interface RequestCallback<T> {

    Class<T> getType();

    void onCache(T t);

    void onSuccess(T t);

    void onFailed(int code, String error);
}
