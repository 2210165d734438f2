/*
 * Keeps one process-wide list of language observers and calls each one's onLanguageChanged when
 * notifyLanguageChanged runs. Callers take the shared instance from getInstance, register
 * observers, and must unregister them to drop them from the list.
 */
package com.telvolia.corelib.language;

import android.database.Observable;

import com.telvolia.corelib.util.DebugLog;

public class LanguageObservable extends Observable<LanguageObserver> {

    private static LanguageObservable mObservable;

    private LanguageObservable() {
    }

    public static LanguageObservable getInstance() {
        synchronized (LanguageObservable.class) {
            if (mObservable == null) {
                synchronized (LanguageObservable.class) {
                    mObservable = new LanguageObservable();
                }
            }
        }
        return mObservable;
    }

    /**
     * If the observer is already present, removing it first avoids the base Observable's
     * duplicate-registration exception. It also moves the observer to the end of the call order.
     */
    public void registerObserver(LanguageObserver observer){
        if (mObservers.contains(observer)) {
            DebugLog.d("remove");
            mObservers.remove(observer);
        }
        super.registerObserver(observer);
    }

    /**
     * Unlike the base class, an observer that was never registered is ignored here instead of
     * raising an exception.
     */
    @Override
    public void unregisterObserver(LanguageObserver observer) {
        if (mObservers.contains(observer)) {
            DebugLog.d("remove");
            mObservers.remove(observer);
        }
    }

    public void notifyLanguageChanged(){
        for (LanguageObserver observer : mObservers) {
            observer.onLanguageChanged();
        }
    }
}
