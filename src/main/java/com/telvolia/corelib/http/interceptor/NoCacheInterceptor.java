package com.telvolia.corelib.http.interceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor that keeps API answers out of OkHttp's http cache: the request asks for a
 * fresh answer and the response is marked no-store, so it is never stored in or served from the cache.
 */
public class NoCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();
        Response response = chain.proceed(request);
        return response.newBuilder()
                .header("Cache-Control", "no-store")
                .removeHeader("Pragma")
                .build();
    }
}
