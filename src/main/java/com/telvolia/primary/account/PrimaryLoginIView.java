/*
 * Callbacks through which login logic reports QR-code loading, login results, failures and
 * cancelled unregistration to its view.
 */
package com.telvolia.primary.account;

import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.JRUser;
import com.telvolia.corelib.base.BaseIView;

public interface PrimaryLoginIView extends BaseIView
{
    void showQrCode(String url);

    void loadQrCodeFailed();

    void loginSuccess(AccountUser accountUser);

    void loginJrSuccess(JRUser jrUser);

    void loginFailed(int errorCode, String errorMsg);

    void cancelUnregisterSuccess();
}
