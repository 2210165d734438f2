/*
 * Stand-in for the Lenovo ID SDK's local account list (com.lenovo.lsf.lenovoid, not served by Maven
 * Central), as the bundled Utility calls it: the names of the Lenovo accounts that the phone's
 * AccountManager holds, under the account type that Utility chooses.
 */
package com.lenovo.lsf.lenovoid.data;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.lenovo.lsf.lenovoid.utility.Utility;

public class LocalAccountLister {

    public static String[] listAccounts(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(Utility.getAccountType(context));
        String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].name;
        }
        return names;
    }
}
