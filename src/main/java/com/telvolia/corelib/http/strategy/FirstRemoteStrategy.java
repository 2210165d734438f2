package com.telvolia.corelib.http.strategy;

import com.telvolia.corelib.http.core.ApiCache;
import com.telvolia.corelib.http.mode.CacheResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.lang.reflect.Type;

/**
 * Describe: First read the remote data; the local cache is only used when the remote emits no valid data.
 * This uses the concat method of rxjava data sources with the filter operator.
 */

public class FirstRemoteStrategy<T> extends CacheStrategy<T> {

    @Override
    public <T> Observable<CacheResult<T>> execute(ApiCache ACache, String cacheKey, Observable<T> source, Type type) {

        Observable<CacheResult<T>> cache = loadCache(ACache, cacheKey, type);

        cache = cache.onErrorResumeNext(new Function<Throwable, ObservableSource<CacheResult<T>>>() {
            @Override
            public ObservableSource<CacheResult<T>> apply(Throwable throwable) throws Exception {
                return Observable.empty();
            }
        });

        Observable<CacheResult<T>> remote = loadRemote(ACache, cacheKey, source);

            // The cache is subscribed only if the remote completes without a valid result. A
            // remote error ends the stream without reading the cache.
            return Observable.concat(remote, cache)
                .filter(new Predicate<CacheResult<T>>() {
                    @Override
                    public boolean test(CacheResult<T> result) throws Exception {
                        // Remote items with null data are skipped, so the cached value can still
                        // be used.
                        return result != null && result.getCacheData() != null;
                    }
                })
                .firstElement()//Take the first valid data from two data sources
                .toObservable();
    }
}
