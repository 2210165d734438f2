/*
 * Keeps a list of observers of the reward coin count and hands each of them the new count in
 * registration order. Registering the same observer again moves it to the end of the list instead
 * of failing.
 */
package com.telvolia.account.observable;

import android.database.Observable;

import com.telvolia.account.observer.UserRewardCoinsObserver;
import com.telvolia.corelib.util.DebugLog;

public class UserRewardCoinsObservable extends Observable<UserRewardCoinsObserver> {
    @Override
    public void registerObserver(UserRewardCoinsObserver observer) {
        // The base registerObserver throws on a duplicate, so an existing entry is removed first.
        if (mObservers.contains(observer)) {
            DebugLog.d("remove");
            mObservers.remove(observer);
        }
        super.registerObserver(observer);
    }

    public void notifyUserInfoChanged(int reward_coins) {
        for (UserRewardCoinsObserver observer : mObservers) {
            DebugLog.d("notifyUserInfoChanged:" + reward_coins);
            observer.rewardCoinsChanged(reward_coins);
        }
    }

    /**
     * Duplicates never occur, so this is the number of distinct registered observers.
     */
    public int getObserverSize() {
        return mObservers.size();
    }
}
