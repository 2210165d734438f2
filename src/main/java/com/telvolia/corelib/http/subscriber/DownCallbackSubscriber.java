/*
 * Reports success only on completion: after the base onComplete runs, the callback receives the
 * data field held by the base class.
 */
package com.telvolia.corelib.http.subscriber;

import com.telvolia.corelib.http.callback.ACallback;

public class DownCallbackSubscriber<T> extends ApiCallbackSubscriber<T> {

    public DownCallbackSubscriber(ACallback<T> callBack) {
        super(callBack);
    }


    @Override
    public void onComplete() {
        super.onComplete();
        callBack.onSuccess(data);
    }
}
