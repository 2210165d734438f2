package com.telvolia.corelib.http.mode;

/**
 * How a request with local cache combines the cache and the network; each mode names the
 * strategy in com.telvolia.corelib.http.strategy that ApiCache runs for it.
 */
public enum CacheMode {
    /** 先读缓存再请求网络，两个结果都回调 */
    CACHE_AND_REMOTE,
    /** 只读缓存 */
    ONLY_CACHE,
    /** 只请求网络，结果写入缓存 */
    ONLY_REMOTE,
    /** 先读缓存，没有缓存再请求网络 */
    FIRST_CACHE,
    /** 先请求网络，网络没有结果再读缓存 */
    FIRST_REMOTE
}
