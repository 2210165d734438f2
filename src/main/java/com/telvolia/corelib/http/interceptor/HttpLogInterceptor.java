/*
 * An OkHttp Interceptor whose level decides how much of each exchange is logged. It logs the
 * request before passing it down the chain and the response after the chain returns, timing only
 * the proceed call. The level is volatile, so setLevel from another thread takes effect for later
 * requests. Bodies are logged without being consumed: the request body is copied into a Buffer and
 * the response body is peeked.
 */
package com.telvolia.corelib.http.interceptor;

import com.telvolia.corelib.util.DebugLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Logs requests and responses through DebugLog. NONE logs nothing; BASIC the request line and
 * the status with its duration; HEADERS adds the headers; BODY adds the text bodies.
 */
public class HttpLogInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    /**
     * The default is NONE, so an interceptor added without setLevel logs nothing.
     */
    private volatile Level level = Level.NONE;

    public HttpLogInterceptor setLevel(Level level) {
        // A null level is rejected instead of being read as NONE.
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // At NONE the request passes through untouched, with no timing or logging work.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        DebugLog.d("--> " + request.method() + ' ' + request.url());
        if (logHeaders) {
            logHeaders(request.headers());
        }
        RequestBody requestBody = request.body();
        if (logBody && requestBody != null) {
            Buffer buffer = new Buffer();
            // writeTo copies the body into a separate Buffer, so the real body is still written to
            // the network later.
            requestBody.writeTo(buffer);
            DebugLog.d(buffer.readString(charset(requestBody.contentType())));
        }

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // The failure is logged and rethrown, so callers see the same exception they would
            // without this interceptor.
            DebugLog.d("<-- HTTP FAILED: " + e);
            throw e;
        }
        // The duration covers the rest of the chain, including any later interceptors and the
        // network, but not the request logging above.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        // The url comes from response.request(), which can differ from the logged request url
        // after redirects.
        DebugLog.d("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        // peekBody with Long.MAX_VALUE buffers the whole response body in memory just for logging,
        // so large responses cost memory at BODY level.
        if (logBody && responseBody != null) {
            // peekBody leaves the body unread for the caller.
            DebugLog.d(response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            DebugLog.d(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charset(MediaType contentType) {
        // charset(UTF8) returns UTF-8 when the content type names no charset; the second null
        // check covers a missing content type value.
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        return charset == null ? UTF8 : charset;
    }
}
