package com.telvolia.corelib.http.interceptor;

import com.telvolia.account.manager.UserRewardCoinsManager;

/**
 * Passes the response's rewardMissionWawaCoins to UserRewardCoinsManager, as
 * HttpRequest.dealCommon does for every response. Never intercepts.
 */
public class JrRewardInterceptor extends JRResponseInterceptor {

    @Override
    public boolean isIntercept() {
        if (responseData != null) {
            UserRewardCoinsManager.getInstance().notifyRewardCoinsChanged(responseData.getRewardMissionWawaCoins());
        }
        return false;
    }
}
