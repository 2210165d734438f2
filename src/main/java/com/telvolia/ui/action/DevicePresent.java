/*
 * Checks free storage and, when FileUtil reports too little, shows a low-storage dialog over the
 * current foreground activity. action() stores the application context and runs the check. The
 * dialog's settings button opens either an in-app free-space screen or the system storage
 * settings, chosen by ConfigManager.shieldForClassFunction.
 */
package com.telvolia.ui.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.ui.dialogs.AlertDialog;
import com.telvolia.util.FileUtil;
import com.telvolia.util.UIHelper;

import telvolia.kids_iread.R;

public class DevicePresent {

    private Context context;

    public void action(Context context) {
        // Keeping the application context avoids holding the caller's activity; the dialog still
        // needs an activity window, so it is built on the current top activity instead.
        this.context = context.getApplicationContext();
        checkSdCard();
    }

    private void checkSdCard() {
        if (!FileUtil.sdcardHasEnoughfreespace()) {
            showLackSpace();
        }
    }

    /**
     * 不足空间提示
     */
    private void showLackSpace() {
        Activity topActivity = MyLifecycleHandler.getCurrentActivity();
        // With no foreground activity the warning is skipped without any message.
        if (topActivity != null) {
            AlertDialog dialog = new AlertDialog(topActivity).builder();
            dialog.setTitle(context.getString(R.string.device_low_storage));
            dialog.setMsg(context.getString(R.string.device_low_storage_message));
            dialog.setNegativeButton(context.getString(R.string.device_low_gosetting), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConfigManager.shieldForClassFunction(context.getApplicationContext())) {
                        UIHelper.showFreeSpaceActivity(context);
                    } else {
                        // startActivity throws ActivityNotFoundException if no app handles this
                        // settings action, so the failure is caught and only printed.
                        try {
                            Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                            // 从Application上下文启动需要新任务栈
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            dialog.show();
        }
    }
}
