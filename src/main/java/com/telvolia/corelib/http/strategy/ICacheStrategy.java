/*
 * Contract for strategies that combine a cache-key lookup and a remote source into a stream of
 * CacheResult values.
 */
package com.telvolia.corelib.http.strategy;

import com.telvolia.corelib.http.core.ApiCache;
import com.telvolia.corelib.http.mode.CacheResult;

import io.reactivex.Observable;

import java.lang.reflect.Type;

public interface ICacheStrategy<T> {

    <T> Observable<CacheResult<T>> execute(ApiCache ACache, String cacheKey, Observable<T> source, Type type);

}
