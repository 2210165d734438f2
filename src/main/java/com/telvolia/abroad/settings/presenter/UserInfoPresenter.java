/*
 * Splits one account name into first, middle and last name parts, then forwards them with the
 * other profile fields to GetUserInfoProtocol.modifyUserInfo, whose result goes straight to the
 * caller's callback.
 */
package com.telvolia.abroad.settings.presenter;

import com.fennolor.accountsdk.net.account.GetUserInfoProtocol;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.base.BasePresenter;

public class UserInfoPresenter extends BasePresenter {
    @Override
    public void onDestroy() {

    }

    public void modifyUserInfo(int type, String value, String accountName, String countryCode,
                               String accessToken, CommonCallback<AccountInfo> listener) {
        // Splits on single spaces, so "Ann  Lee" with two spaces gives ["Ann", "", "Lee"], three
        // parts with an empty middle name; a null accountName throws NullPointerException here.
        String[] splits = accountName.split(" ");
        String firstName = accountName;
        String lastName = "";
        String middleName = "";
        // Only exactly three parts are split up: "Ann Marie Lee" becomes Ann/Marie/Lee, but "Ann
        // Lee" or four words pass the whole string as firstName with empty middle and last names.
        if (splits.length == 3) {
            firstName = splits[0];
            middleName = splits[1];
            lastName = splits[2];
        }
        GetUserInfoProtocol.modifyUserInfo(type, accessToken, value, countryCode,
                firstName, middleName, lastName, listener);
    }
}
