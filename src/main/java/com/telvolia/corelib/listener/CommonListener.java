/*
 * Generic result callback: onSuccess carries a value of type T, and onFailed carries nothing.
 */
package com.telvolia.corelib.listener;

/**
 * 自定义listener
 *
 */
public interface CommonListener<T> {
    void onSuccess(T object);

    void onFailed();
}
