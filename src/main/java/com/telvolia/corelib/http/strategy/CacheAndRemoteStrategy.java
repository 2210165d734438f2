package com.telvolia.corelib.http.strategy;

import com.telvolia.corelib.http.core.ApiCache;
import com.telvolia.corelib.http.mode.CacheResult;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.lang.reflect.Type;

/**
 * Describe: Cache and remote dual requests: emits the cached data first, then the remote data.
 */

public class CacheAndRemoteStrategy<T> extends CacheStrategy<T> {

    /**
     * Both sources are emitted in order, so a subscriber can get two results: cached first (if
     * any), then remote. Results with null data are dropped.
     */
    @Override
    public <T> Observable<CacheResult<T>> execute(ApiCache ACache, String cacheKey, Observable<T> source, final Type type) {

        Observable<CacheResult<T>> cache = loadCache(ACache, cacheKey, type);
        Observable<CacheResult<T>> remote = loadRemote(ACache, cacheKey, source);

        // concat subscribes to the remote only after the cache stream completes, so an error from
        // the cache ends the stream before any network request.
        return Observable.concat(cache, remote)
                .filter(new Predicate<CacheResult<T>>() {
                    @Override
                    public boolean test(CacheResult<T> result) throws Exception {
                        return result != null && result.getCacheData() != null;
                    }
                });
    }
}
