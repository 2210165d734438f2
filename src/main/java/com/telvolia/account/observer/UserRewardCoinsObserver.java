/*
 * Callback that receives the updated reward coin count from its observable.
 */
package com.telvolia.account.observer;

public interface UserRewardCoinsObserver {
    public void rewardCoinsChanged(int reward_coins);
}
