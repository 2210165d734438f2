/*
 * Records app enter and exit times for the current user in the usage database. The call is skipped
 * when the user id is empty or "0".
 */
package com.telvolia.account.usage;

import android.text.TextUtils;

import com.telvolia.abroadlibrary.db.UsageStatisticsDbUtils;
import com.telvolia.account.manager.UserManager;

public class UsageStatisticsUtils {

    public static void recordEnter() {
        String userId = UserManager.newInstance().getUserId();
        // Both methods use the same guard, so enter and exit rows are skipped for the same ids.
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals("0", userId)) {
            UsageStatisticsDbUtils.recordEnter(userId);
        }
    }

    public static void recordExit() {
        String userId = UserManager.newInstance().getUserId();
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals("0", userId)) {
            UsageStatisticsDbUtils.recordExit(userId);
        }
    }
}
