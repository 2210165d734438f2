/*
 * Always fetches from the network and never reads the cache: each remote item is wrapped with the
 * false flag and written to the cache in the background.
 */
package com.telvolia.corelib.http.strategy;

import com.telvolia.corelib.http.core.ApiCache;
import com.telvolia.corelib.http.mode.CacheResult;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * Describe: directly pull remote data
 */

public class OnlyRemoteStrategy<T> extends CacheStrategy<T> {

    @Override
    public <T> Observable<CacheResult<T>> execute(ApiCache ACache, String cacheKey, Observable<T> source, Type type) {

        return loadRemote(ACache, cacheKey, source);
    }
}
