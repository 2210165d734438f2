/*
 * Shared building blocks for the caching strategies. loadCache turns the string stored under a key
 * into a CacheResult flagged true, and loadRemote wraps each item from the network source into a
 * CacheResult flagged false while saving it under the same key. Subclasses only combine these two
 * streams, and nothing is read or fetched until the combined stream is subscribed.
 */
package com.telvolia.corelib.http.strategy;

import android.text.TextUtils;

import com.telvolia.corelib.common.GSonUtil;
import com.telvolia.corelib.http.core.ApiCache;
import com.telvolia.corelib.http.mode.CacheResult;
import com.telvolia.corelib.util.DebugLog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

abstract class CacheStrategy<T> implements ICacheStrategy<T> {


    <T> Observable<CacheResult<T>> loadCache(ApiCache ACache, String key, final Type type) {

        /**
         * Gets data from the local cache
         */
        return ACache.get(key)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String str) throws Exception {
                        // Empty stored values are dropped, so a missing entry ends the cache
                        // stream with no item instead of reaching the parser.
                        return !TextUtils.isEmpty(str);
                    }
                })
                .map(new Function<String, CacheResult<T>>() {
                    @Override
                    public CacheResult<T> apply(String str) throws Exception {

                        // String targets skip Gson and pass the stored text through unchanged; any
                        // other type is parsed as JSON, and a parse failure errors the stream.
                        if (type == String.class){
                            return new CacheResult<>(true, (T) str);
                        }
                        T  data =  GSonUtil.gson().fromJson(str,type);
                        return new CacheResult<>(true, data);
                    }
                });
    }

    <T> Observable<CacheResult<T>> loadRemote(final ApiCache ACache, final String key, Observable<T> source) {

       return source.map(new Function<T, CacheResult<T>>() {
            //save data in cache
            @Override
            public CacheResult<T> apply(T result) throws Exception {
                // The save runs on the io scheduler and is not awaited: the result is emitted at
                // once, and a failed save is only logged, never passed to the subscriber.
                ACache.put(key, result)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean status) throws Exception {
                            DebugLog.i("save status => " + status);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            DebugLog.i("save error => " + throwable);
                        }
                    });

                return new CacheResult<>(false, result);
            }
        });
    }

}
