package com.telvolia.corelib.http.strategy;

import com.telvolia.corelib.http.core.ApiCache;
import com.telvolia.corelib.http.mode.CacheResult;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * Describe: Read only local cache，Even if there is no cache
 */

public class OnlyCacheStrategy<T> extends CacheStrategy<T> {

    @Override
    public <T> Observable<CacheResult<T>> execute(ApiCache ACache, String cacheKey, Observable<T> source, Type type) {

        // No filter is applied, so an absent or empty entry completes with no items and the remote
        // source is never subscribed.
        return loadCache(ACache, cacheKey, type);
    }
}
