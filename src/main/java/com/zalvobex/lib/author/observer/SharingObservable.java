/*
 * Passes the ShareParams of a share being started to every registered SharingCallback. It keeps
 * one lazily created process-wide instance, reached through getInstance. Registering the same
 * callback twice leaves it in the list once.
 */
package com.zalvobex.lib.author.observer;

import android.database.Observable;

import com.zalvobex.lib.callback.SharingCallback;
import com.zalvobex.lib.share.ShareParams;
import com.zalvobex.lib.utils.LogUtils;

public class SharingObservable extends Observable<SharingCallback> {

    private static final class MInstanceHolder {
        private final static SharingObservable mInstance = new SharingObservable();
    }

    public static SharingObservable getInstance() {
        return MInstanceHolder.mInstance;
    }

    private SharingObservable() {

    }

    @Override
    public void registerObserver(SharingCallback observer) {
        // Without the removal, the base class would throw IllegalStateException on a second
        // registration of the same callback.
        mObservers.remove(observer);
        super.registerObserver(observer);
    }


    /**
     * Each registered callback gets the same ShareParams object, in registration order.
     */
    public void onSharing(ShareParams shareParams) {
        for (SharingCallback sharingCallback : mObservers) {
            LogUtils.d("notifySuccess");
            sharingCallback.onSharing(shareParams);
        }
    }

}
