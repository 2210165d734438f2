/*
 * Gives RequestCallback empty defaults for cache, success and failure, so a subclass supplies
 * getType and overrides only the events it needs.
 */
package com.zalvobex.lib.net;

public abstract class SimpleCallback<T> implements RequestCallback<T> {

    @Override
    public void onCache(T t) {

    }

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onFailed(int code, String error) {

    }

}
