/*
 * Holds permission observers. On notifyPermissionGranted it logs the event and calls each
 * observer's permissionOnGranted in registration order.
 */
package com.telvolia.corelib.permission;

import android.database.Observable;

import com.telvolia.corelib.util.DebugLog;

/** 观察者观察权限
 *
 */
public class PermissionObservable extends Observable<PermissionObserver> {

    /**
     * Re-registering an observer moves it to the end instead of triggering the base class's
     * duplicate-registration exception.
     */
    @Override
    public void registerObserver(PermissionObserver observer) {
        if (mObservers.contains(observer)) {
            DebugLog.d("remove");
            mObservers.remove(observer);
        }
        super.registerObserver(observer);
    }

    public void notifyPermissionGranted() {
        DebugLog.d("存储权限通过");
        for (PermissionObserver observer : mObservers) {
            observer.permissionOnGranted();
        }
    }

}
