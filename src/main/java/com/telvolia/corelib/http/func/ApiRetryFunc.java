/*
 * Meant for retryWhen: each upstream error enters flatMap. There it becomes either a timer, whose
 * emission makes retryWhen resubscribe, or an error that ends the chain. The attempt count is
 * instance state and is never reset, so it keeps growing across everything one instance is applied
 * to.
 */
package com.telvolia.corelib.http.func;

import com.telvolia.corelib.util.DebugLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Resubscribes after an error, up to retryCount times, each after retryDelayMillis; the error of
 * the last attempt is passed on.
 */
public class ApiRetryFunc implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Incremented once per error and never reset.
     */
    private int retryCount;

    public ApiRetryFunc(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> errors) throws Exception {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                // For example, with maxRetries 2, the first error gives 1 and a timer, the second
                // gives 2 and a timer, and the third gives 3 > 2 and the error. That makes three
                // attempts in all. A maxRetries of 0 or less fails on the first error.
                if (++retryCount <= maxRetries) {
                    DebugLog.d("get response data error, it will try after " + retryDelayMillis
                            + " millisecond, retry count " + retryCount);
                    return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
