/*
 * Checks free storage and, if it is 500 MB or less, shows a dialog that cannot be cancelled. The
 * dialog either leads to a screen for clearing space or lets the user continue. The result goes
 * back through SpaceAvailableInter.intercept: true when the user is sent to clear space, false
 * when they continue or space is already enough. The target screen depends on
 * ConfigManager.shieldForClassFunction and on whether any downloaded books exist.
 */
package com.telvolia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.download.db.DownloadDBUtils;
import com.telvolia.third.CkcBookManager;
import com.telvolia.third.ui.bean.TbConfig;
import com.telvolia.ui.dialog.AlertDialog;

import java.io.File;

import telvolia.kids_iread.R;

public class LackSpaceTips {
    /**
     * 检查可用空间是否充足
     */
    public static void checkSDAvailableSpaceEnough(Context context, SpaceAvailableInter spaceAvailableInter) {
        boolean canDoSth = FileUtil.sdcardHasEnoughfreespace();
        if (!canDoSth)//只有当内存不足时提示
            showLackSpace(context, spaceAvailableInter);
        else {
            // With enough space there is no dialog, and the callback gets false at once.
            if (spaceAvailableInter != null) {
                spaceAvailableInter.intercept(false);
            }
        }

    }

    /**
     * 清除空间提示
     */
    public static void showLackSpace(Context context) {
        // Shows the dialog with no callback.
        showLackSpace(context, null);
    }

    /**
     * 清除空间提示
     */
    public static void showLackSpace(final Context context, final SpaceAvailableInter spaceAvailableInter) {
        //1、无课本则跳转至系统清除空间界面；
        String bookFolder = "";
        try {
            bookFolder = FileUtil.getBookDownloadPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final boolean hasBooks;
        //2、有课本
        //判断实力书和教育云，如果都没有课本则跳转至系统清除空间界面
        if (!TextUtils.isEmpty(bookFolder)) {
            // Books count as present when the books folder holds at least one byte of file data.
            hasBooks = FileUtil.getDirSize(new File(bookFolder)) > 0;
        } else {//教育云书籍
            hasBooks = DownloadDBUtils.getInstance().queryAllDownloadBookIds().size() > 0;
        }
        double v = MemorySpaceCheck.getSDAvailableSize(3);
        //shieldForClassFunction 为了区分跳转设备清除空间或者Tbconfig提供的书籍清除
        //有课本的情况都跳转到本地管理空间即可
        int strid = ConfigManager.shieldForClassFunction(context) || hasBooks ? R.string.release_space_clear : R.string.release_space_manage_storage;

        Activity currentActivity = MyLifecycleHandler.getCurrentActivity();
        // With no live activity nothing is shown and the callback is never called, so the caller
        // gets no answer.
        if (currentActivity == null || currentActivity.isDestroyed()) {
            return;
        }
        // At 200 or more the dialog has two buttons: clear space or continue. Below 200 only one
        // button remains, and it always leads to clearing space.
        if (v >= 200) {
            final AlertDialog dialog = new AlertDialog(currentActivity).builder();
            dialog.setTitle(context.getString(R.string.release_space_tips))
                    .setMsg(context.getString(R.string.release_space_not_enough_storage)).setCancelable(false)
                    .setNegativeButton(context.getString(strid), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clear button opens the target screen first, then reports true.
                            // It does not call dismiss.
                            jumpClearSpaceUI(context, hasBooks);
                            if (spaceAvailableInter != null) {
                                spaceAvailableInter.intercept(true);
                            }
                        }
                    }).setPositiveButton(context.getString(R.string.release_space_continue_use), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (spaceAvailableInter != null) {
                        spaceAvailableInter.intercept(false);
                    }
                }
            }).show();
        } else {
            AlertDialog aDialog = new AlertDialog(currentActivity).builder();
            aDialog.setTitle(context.getString(R.string.release_space_tips))
                    .setMsg("设备存储空间不足，请清理空间")
                    .setCancelable(false)
                    .hideNegativeButton()
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Here true is reported before the jump, and the dialog is dismissed
                            // last.
                            if (spaceAvailableInter != null) {
                                spaceAvailableInter.intercept(true);
                            }
                            jumpClearSpaceUI(context, hasBooks);
                            aDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * 跳转清除空间界面
     */
    private static void jumpClearSpaceUI(Context context, boolean hasBooks) {
        try {
            // Shield and hasBooks both open the in-app free-space screen. Only when neither holds
            // does the settings action come from TbConfig, or from the system internal-storage
            // settings if TbConfig gives none.
            if (ConfigManager.shieldForClassFunction(context)) {
                UIHelper.showFreeSpaceActivity(context);
            } else if (hasBooks) {
                UIHelper.showFreeSpaceActivity(context);
            } else {//TbConfig提供的设置界面或系统存储设置
                try {
                    TbConfig tbConfig = CkcBookManager.getInstance().getTBConfig();
                    if (tbConfig != null && !TextUtils.isEmpty(tbConfig.getSettingsAction())) {
                        context.startActivity(new Intent(tbConfig.getSettingsAction()));
                    } else {
                        context.startActivity(new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SpaceAvailableInter {
        /**
         * Receives true when the user was sent to free space, and false when they chose to
         * continue or space was enough.
         */
        void intercept(boolean noIntercept);
    }
}
