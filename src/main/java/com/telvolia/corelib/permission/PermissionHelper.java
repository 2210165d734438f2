/*
 * Asks for the storage or images permission on behalf of one activity and runs a caller-supplied
 * action once it is granted. The constructor registers a result launcher. requestStoragePermission
 * stores the action, runs it at once if the permission is already held, and otherwise shows a
 * rationale dialog or launches the system prompt. The launcher's callback either runs the stored
 * action or, on denial, shows a toast or a dialog that leads to the app's settings page.
 */
package com.telvolia.corelib.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限工具类
 * 基于 AndroidX Activity Result API 请求存储权限。
 */
public class PermissionHelper {

    private final Activity activity;
    // AndroidX 的 ActivityResultLauncher
    private final ActivityResultLauncher<String> permissionLauncher;
    /**
     * Set by the latest requestStoragePermission call. Each call replaces it, so only the last
     * caller's action runs when a result arrives.
     */
    private Runnable onGrantedRunnable;

    /**
     * Must be constructed before the activity reaches STARTED, for example in onCreate, because
     * registerForActivityResult throws once the activity has started.
     */
    public PermissionHelper(AppCompatActivity activity) {
        this.activity = activity;
        // 注册权限请求
        permissionLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                granted -> {
                    if (granted) {
                        if (onGrantedRunnable != null) onGrantedRunnable.run();
                    } else {
                        handlePermissionDenied();
                    }
                }
        );
    }

    //兼容所有版本
    private String getStoragePermission() {
        // TIRAMISU is API 33. From that level on, the media-images permission is requested;
        // earlier versions request external-storage write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13及以上
            return Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            // Android 12及以下
            return Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
    }

    // 供外部判断权限是否有
    public boolean hasStoragePermission() {
        String permission = getStoragePermission();
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限。
     */
    public void requestStoragePermission(Runnable onGranted) {
        this.onGrantedRunnable = onGranted;
        // When the permission is already granted, the action runs synchronously and no dialog or
        // system prompt appears.
        if (hasStoragePermission()) {
            onGranted.run();
            return;
        }

        // This is true after an earlier plain denial, so an explanation is shown before asking
        // again. On a first request it is false, and the system prompt launches directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, getStoragePermission())) {
            showPermissionRationaleDialog();
        } else {
            permissionLauncher.launch(getStoragePermission());
        }
    }

    // 处理解释弹窗和跳设置的逻辑...
    private void showPermissionRationaleDialog() {
        // Choosing cancel leaves the stored action unrun, and nothing reports the refusal to the
        // caller.
        new AlertDialog.Builder(activity)
                .setTitle("需要存储权限")
                .setMessage("保存图片到相册需要访问您的存储空间，请在下一步点击\"允许\"。")
                .setPositiveButton("去授权", (dialog, which) -> permissionLauncher.launch(getStoragePermission()))
                .setNegativeButton("取消", null).show();
    }

    private void handlePermissionDenied() {
        // After a denial, a false rationale flag means the system will no longer show the prompt,
        // so only the settings page can grant the permission. A true flag means a plain denial,
        // which is answered with a toast.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, getStoragePermission())) {
            showGoToSettingsDialog();
        } else {
            Toast.makeText(activity, "存储权限被拒绝，无法保存图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void showGoToSettingsDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("权限已永久拒绝")
                .setMessage("您已拒绝存储权限，请前往应用设置中手动开启，否则无法保存图片到相册。")
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI points the app-details screen at this app.
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                }).setNegativeButton("取消", null).show();
    }
}
