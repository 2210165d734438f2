/*
 * Adds a failure path to Callback, carrying an integer code and a message.
 */
package com.telvolia.api.interf;

public interface CommonCallback<T> extends Callback<T> {

    /**
     * 返回错误时，给予的错误提示
     **/
    void onFailed(int code, String message);
}
