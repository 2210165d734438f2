/*
 * Fans authorization outcomes out to every registered AuthorCallback, using the observer list kept
 * by android.database.Observable. It has no shared instance, so whoever creates it must keep it
 * and register the callbacks on that same object.
 */
package com.zalvobex.lib.author.observer;

import android.database.Observable;

import com.zalvobex.lib.author.AuthorInfo;
import com.zalvobex.lib.callback.AuthorCallback;
import com.zalvobex.lib.utils.LogUtils;

public class AuthorObservable extends Observable<AuthorCallback> {

    @Override
    public void registerObserver(AuthorCallback observer) {
        // Removing first makes a repeat registration of the same callback a no-op, where the base
        // class would throw IllegalStateException.
        mObservers.remove(observer);
        super.registerObserver(observer);
    }

    public void notifySuccess(AuthorInfo info) {
        // A callback must not unregister itself from inside this loop, because changing the list
        // while iterating it throws ConcurrentModificationException.
        for (AuthorCallback authorCallback : mObservers) {
            LogUtils.d("notifySuccess");
            authorCallback.authorSuccess(info);
        }
    }

    public void notifyFailed(int code, String error) {
        for (AuthorCallback authorCallback : mObservers) {
            LogUtils.d("notifyFailed");
            authorCallback.authorFailed(code, error);
        }
    }

    public void notifyCancel() {
        for (AuthorCallback authorCallback : mObservers) {
            LogUtils.d("notifyCancel");
            authorCallback.authorCanceled();
        }
    }
}
