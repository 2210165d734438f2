package com.telvolia.corelib.http.interceptor;

import com.telvolia.api.JRResponseData;

/**
 * Looks at a parsed network response before JrRequestCallback hands it on. When isIntercept()
 * answers true, handling ends there and no callback fires.
 */
public abstract class JRResponseInterceptor {
    protected JRResponseData responseData;

    public void setResponseData(JRResponseData responseData) {
        this.responseData = responseData;
    }

    public abstract boolean isIntercept();
}
