/*
 * Keeps a list of observers of user info and calls userInfoChanged on each of them in registration
 * order. Registering the same observer again moves it to the end of the list.
 */
package com.telvolia.account.observable;

import android.database.Observable;

import com.telvolia.account.observer.UserObserver;
import com.telvolia.corelib.util.DebugLog;

public class UserObservable extends Observable<UserObserver> {
    @Override
    public void registerObserver(UserObserver observer) {
        // The base registerObserver throws on a duplicate, so an existing entry is removed first.
        if (mObservers.contains(observer)) {
            DebugLog.d("remove");
            mObservers.remove(observer);
        }
        super.registerObserver(observer);
    }

    public void notifyUserInfoChanged() {
        for (UserObserver observer : mObservers) {
            DebugLog.d("notifyUserInfoChanged");
            observer.userInfoChanged();
        }
    }
}
