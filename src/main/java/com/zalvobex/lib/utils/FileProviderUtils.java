/*
 * Turns local files into URIs that other apps can open. On Android 7.0 (API 24) and later this
 * goes through the app's FileProvider; on older versions it produces plain file URIs. The intent
 * helpers add read or write grant flags only on the versions where content URIs are used.
 */
package com.zalvobex.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderUtils {


    public static String getProviderAuthority(Context context) {
        // Must match the authority of the FileProvider declared in the app manifest, or
        // getUriForFile throws IllegalArgumentException.
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getUriFromFile(Context context, File file) {
        return getUriFromFilePath(context, file.getAbsolutePath());
    }

    public static Uri getUriFromFilePath(Context context, String filePath) {
        // A null context, or a null or empty path, throws NullPointerException, because throwing
        // null does so.
        if (context == null || TextUtils.isEmpty(filePath)) throw null;
        Uri uri;
        LogUtils.d("filePath:" + filePath);
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配 TargetSDK 24
            uri = FileProvider.getUriForFile(context.getApplicationContext(), FileProviderUtils.getProviderAuthority(context), file);
            // Grants read access on the content URI to two fixed package names, so those apps can
            // open it even without an intent carrying grant flags.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.grantUriPermission("com.tencent.mobileqq", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below API 24, a file URI is returned and no grants are made.
            uri = Uri.fromFile(file);
        }

        LogUtils.e("uri:" + uri.toString());
        return uri;

    }

    /**
     * @param isWrite true:读写 false：只读
     */
    public static void setIntentDataAndType(Intent intent, boolean isWrite) {
        // Adds only grant flags; the intent's data and type must be set elsewhere. On older
        // versions the intent is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWrite)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * @param isWrite true:读写 false：只读
     */
    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean isWrite) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Builds the content URI through getUriFromFile, which also makes the package grants.
            intent.setDataAndType(FileProviderUtils.getUriFromFile(context, file), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWrite)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }


}
