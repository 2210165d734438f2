/*
 * Runs a permission flow built on app dialogs and reports success through a Callback. If
 * PermissionUtils.isGranted reports the permissions as held, the callback fires at once. If a
 * stored flag says the user chose never ask again, a dialog leads to the app's settings page
 * instead. Otherwise a confirmation dialog explains the need and, on OK, runs the system request.
 * A forever-denial is saved in SPUtils under the first permission's name, so later calls go
 * straight to the settings hint.
 */
package com.telvolia.corelib.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.telvolia.api.interf.Callback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.CommonConfirmDialog;

import java.util.List;

public class PermissionUIUtils {
    public static void requestPermission(Activity activity, String title, String content, String notAskContent, String toastContent, Callback<Object> callback, String... permissions) {
        // The first permission name is the preference key for the whole group, so permissions must
        // be non-empty or this throws ArrayIndexOutOfBoundsException. Two calls that share a first
        // permission also share one flag.
        String spKey = permissions[0];
        boolean isAllowPermission = PermissionUtils.isGranted(permissions);
        boolean isNotAsk = SPUtils.getInstance().getBoolean(spKey, false);
        DebugLog.e("granted:" + isAllowPermission + ",never:" + isNotAsk + ",spKey:" + spKey + " ,processId:" + android.os.Process.myPid());
        // The grant is checked before the flag, so a permission later enabled in settings still
        // succeeds even though the flag stays set.
        if (isAllowPermission) {
            callback.onSuccess(null);
            return;
        }
        if (isNotAsk) {
            // The callback is not invoked on this path, even if the user then enables the
            // permission in settings.
            showSettingsOpenHint(activity, title, notAskContent);
            return;
        }
        new CommonConfirmDialog.Builder(activity)
                .setTitle(title)
                .setContent(content)
                .setBtnClickDismiss(true)
                .setOnOKClickListener(view ->
                        PermissionUtils.permission(permissions)
                                .callback(new PermissionUtils.FullCallback() {
                                    @Override
                                    public void onGranted(List<String> permissionsGranted) {
                                        callback.onSuccess(null);
                                    }

                                    @Override
                                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                        // Only a forever-denial sets the flag; an ordinary denial
                                        // leaves it false, so the next call shows the explanation
                                        // dialog again. In both cases the toast is shown and the
                                        // callback is not called.
                                        if (permissionsDeniedForever != null && permissionsDeniedForever.size() > 0) {
                                            DebugLog.d("拒绝且不再询问");
                                            SPUtils.getInstance().put(spKey, true);
                                        }
                                        ToastUtils.showToast(activity.getApplicationContext(), toastContent, ToastUtils.LONG);
                                    }
                                }).request())
                .build().show();
    }
    /**
     * On OK, opens the system app-details page for this app via a package: URI. Dismissing the
     * dialog runs nothing.
     */
    private static void showSettingsOpenHint(Activity activity, String title, String content) {
        new CommonConfirmDialog.Builder(activity)
                .setTitle(title)
                .setContent(content)
                .setBtnClickDismiss(true)
                .setOKText("去开启")
                .setOnOKClickListener(view -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                })
                .build().show();
    }
}
