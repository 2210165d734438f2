/*
 * Fans share results (success, failure, cancel) out to every registered ShareCallback. A single
 * process-wide instance is reached through getInstance, and the private constructor blocks other
 * instances. Observers stay registered until they unregister, since notifying does not remove
 * them.
 */
package com.zalvobex.lib.author.observer;

import android.database.Observable;

import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.utils.LogUtils;

public class ShareObservable extends Observable<ShareCallback> {

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and exactly once, even if several threads ask at the same moment.
     */
    private static final class MInstanceHolder {
        private final static ShareObservable mInstance = new ShareObservable();
    }

    public static ShareObservable getInstance() {
        return MInstanceHolder.mInstance;
    }

    private ShareObservable() {

    }

    @Override
    public void registerObserver(ShareCallback observer) {
        // Removing before adding turns a duplicate registration into a no-op instead of an
        // IllegalStateException from the base class.
        mObservers.remove(observer);
        super.registerObserver(observer);
    }

    public void notifySuccess() {
        // Observers must not unregister during this loop, since that would change the list being
        // iterated.
        for (ShareCallback shareCallback : mObservers) {
            LogUtils.d("notifySuccess");
            shareCallback.success();
        }
    }

    public void notifyFailed() {
        for (ShareCallback shareCallback : mObservers) {
            LogUtils.d("notifyFailed");
            shareCallback.failed();
        }
    }

    public void notifyCancel() {
        for (ShareCallback shareCallback : mObservers) {
            LogUtils.d("notifyCancel");
            shareCallback.cancel();
        }
    }
}
