/*
 * Returns at most one result and prefers the cache: the cache stream runs first, and the remote
 * source is subscribed only if the cache yields no non-null data. A cache read or parse error
 * becomes an empty stream, so it falls through to the network.
 */
package com.telvolia.corelib.http.strategy;

import com.telvolia.corelib.http.core.ApiCache;
import com.telvolia.corelib.http.mode.CacheResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.lang.reflect.Type;

/**
 * Describe: Read a local cache
 * If there is no cache, you will request a remote
 */

public class FirstCacheStrategy<T> extends CacheStrategy<T> {

    @Override
    public <T> Observable<CacheResult<T>> execute(ApiCache ACache, String cacheKey, Observable<T> source, Type type) {

        Observable<CacheResult<T>> cache = loadCache(ACache, cacheKey, type);

        cache = cache.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends CacheResult<T>>>() {
            @Override
            public ObservableSource<? extends CacheResult<T>> apply(Throwable throwable) throws Exception {
                return Observable.<CacheResult<T>>empty();
            }
        });

        Observable<CacheResult<T>> remote = loadRemote(ACache, cacheKey, source);

        // firstElement disposes the concatenation once a valid cached result arrives, so the
        // remote is never subscribed; for example, a stored empty string is dropped in loadCache,
        // the cache completes empty and the network request runs.
        return Observable.concat(cache, remote)
                .filter(new Predicate<CacheResult<T>>() {
                    @Override
                    public boolean test(CacheResult<T> result) throws Exception {
                        return result != null && result.getCacheData() != null;
                    }
                })
                .firstElement()//Take the first valid data from two data sources
                .toObservable();
    }
}
