package com.telvolia.corelib.http.strategy;

import com.telvolia.corelib.http.core.ApiCache;
import com.telvolia.corelib.http.mode.CacheResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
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

        cache = cache.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends CacheResult<T>>>() {
            @Override
            public ObservableSource<? extends CacheResult<T>> apply(Throwable throwable) throws Exception {
                return Observable.<CacheResult<T>>empty();
            }
        });

        Observable<CacheResult<T>> remote = loadRemote(ACache, cacheKey, source);

        // concat subscribes to the remote only after the cache stream completes; a cache entry that
        // can't be read ends the cache stream empty, so the network request still runs.
        return Observable.concat(cache, remote)
                .filter(new Predicate<CacheResult<T>>() {
                    @Override
                    public boolean test(CacheResult<T> result) throws Exception {
                        return result != null && result.getCacheData() != null;
                    }
                });
    }
}
