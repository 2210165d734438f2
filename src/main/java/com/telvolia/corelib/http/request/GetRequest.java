package com.telvolia.corelib.http.request;

import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.mode.CacheResult;
import com.telvolia.corelib.http.subscriber.ApiCallbackSubscriber;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * <p>描述：GET 请求：参数放在查询串中</p>
 * The parameters go through dealRequestParams (signing by sign type) before sending; the reply
 * body reaches the callback as T, or as CacheResult&lt;T&gt; when the callback asks for one.
 */
public class GetRequest extends BaseHttpRequest<GetRequest> {

    public GetRequest(String suffixUrl) {
        super(suffixUrl);
    }

    @Override
    protected <T> Observable<T> execute(Type type) {
        return apiService.get(suffixUrl, getAllHeaders(), convertObjectMapToString(dealRequestParams(params)))
                .compose(this.<T>norTransformer(type));
    }

    @Override
    protected <T> Observable<CacheResult<T>> cacheExecute(Type type) {
        return this.<T>execute(type).compose(getApiCache().<T>transformer(cacheMode, type));
    }

    @Override
    protected <T> void execute(ACallback<T> callback) {
        ApiCallbackSubscriber subscriber = new ApiCallbackSubscriber(callback);
        ViseHttp.addDisposable(tag != null ? tag : subscriber, subscriber);
        Type type = getCallbackType(callback);
        Type cacheDataType = getCacheDataType(type);
        if (cacheDataType != null) {
            this.cacheExecute(cacheDataType).subscribe(subscriber);
        } else {
            this.execute(type).subscribe(subscriber);
        }
    }
}
