/*
 * Keeps the current reward-mission coin count and pushes changes to registered
 * UserRewardCoinsObservers through one lazily created shared instance.
 */
package com.telvolia.account.manager;

import com.telvolia.account.observable.UserRewardCoinsObservable;
import com.telvolia.account.observer.UserRewardCoinsObserver;

public class UserRewardCoinsManager {

    private static UserRewardCoinsManager mManager;

    private int mCurrentRewardMissionWawaCoins;

    private UserRewardCoinsObservable mObservable = new UserRewardCoinsObservable();

    private UserRewardCoinsManager() {
    }

    public static UserRewardCoinsManager getInstance() {
        if (mManager == null) {
            synchronized (UserRewardCoinsManager.class) {
                if (mManager == null) {
                    mManager = new UserRewardCoinsManager();
                }
            }
        }
        return mManager;
    }

    /**
     * 设置任务金币数量
     * @param wawaCoins
     */
    public void setCurrentRewardMissionWawaCoins(int wawaCoins) {
        mCurrentRewardMissionWawaCoins = wawaCoins;
    }

    public void registerUserRewardCoinsObserver(UserRewardCoinsObserver observer) {
        if (observer != null) {
            mObservable.registerObserver(observer);
            // A new observer immediately receives the current count, so it need not wait for the
            // next change.
            observer.rewardCoinsChanged(mCurrentRewardMissionWawaCoins);
        }
    }

    /**
     * Observers are notified only when the count differs from the stored one: with 5 stored,
     * notify(5) sends nothing, while notify(8) sends 8 and then stores 8.
     * setCurrentRewardMissionWawaCoins never notifies, so a value set through it suppresses a
     * later notify with that same value.
     */
    public void notifyRewardCoinsChanged(int rewardCoins) {
        if (mCurrentRewardMissionWawaCoins != rewardCoins) {
            mObservable.notifyUserInfoChanged(rewardCoins);
        }
        mCurrentRewardMissionWawaCoins = rewardCoins;
    }


    public void unregisterRewardCoinsObserver(UserRewardCoinsObserver observer) {
        if (observer != null) {
            mObservable.unregisterObserver(observer);
        }
    }
}
