/*
 * Owns one OkHttpClient with 30-second connect and read timeouts, whose dispatcher can drop all of
 * its calls at once.
 */
package com.telvolia.weex.adapter;

import org.apache.weex.adapter.IWXHttpAdapter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Weex 页面的网络请求适配器，请求都经由同一个 OkHttpClient，退出页面时可一并取消
 */
public class InterceptWXHttpAdapter implements IWXHttpAdapter {

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 取消所有排队和进行中的请求
     */
    public void cancelAllRequest() {
        // Affects only calls dispatched by this adapter's own client.
        mClient.dispatcher().cancelAll();
    }
}
