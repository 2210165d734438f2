/*
 * Single-method callback that delivers a result of type T on success.
 */
package com.telvolia.api.interf;

public interface Callback<T> {

    void onSuccess(T result);
}
