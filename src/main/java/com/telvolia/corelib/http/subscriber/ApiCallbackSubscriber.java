package com.telvolia.corelib.http.subscriber;

import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.util.DebugLog;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

/**
 * Hands each result to the callback's onSuccess (a cached request can deliver two) and an error
 * to onFail: an HTTP status error with its status code, anything else with -1. The last result is
 * kept in data. A finished request leaves ViseHttp's running list.
 */
public class ApiCallbackSubscriber<T> extends DisposableObserver<T> {
    protected ACallback<T> callBack;
    protected T data;

    public ApiCallbackSubscriber(ACallback<T> callBack) {
        if (callBack == null) {
            throw new NullPointerException("this callback is null!");
        }
        this.callBack = callBack;
    }

    @Override
    public void onNext(T t) {
        this.data = t;
        callBack.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        ViseHttp.removeDisposable(this);
        DebugLog.e("request error: " + e);
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            callBack.onFail(httpException.code(), httpException.message());
        } else {
            callBack.onFail(-1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        ViseHttp.removeDisposable(this);
    }
}
