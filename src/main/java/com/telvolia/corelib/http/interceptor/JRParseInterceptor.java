package com.telvolia.corelib.http.interceptor;

/**
 * A caller's own parser for the data part (retinfo or retMap text) of a response; JrRequestCallback
 * uses it instead of its JSON mapping when isIntercept() answers true.
 */
public interface JRParseInterceptor<T> {

    T parseData(String data);

    boolean isIntercept();
}
