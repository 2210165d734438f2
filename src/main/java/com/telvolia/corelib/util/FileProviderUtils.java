/*
 * Turns file paths into shareable URIs and sets the matching permission flags on Intents. From API
 * 24 it uses a FileProvider authority of the package name plus ".fileprovider"; before that it
 * uses file URIs.
 */
package com.telvolia.corelib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderUtils {
    public static String getProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getUriFromFile(Context context, File file) {
        return getUriFromFilePath(context, file.getAbsolutePath());
    }

    public static Uri getUriFromFilePath(Context context, String filePath) {
        if (context == null) {
            // throw null raises a NullPointerException, so a null context or an empty path fails
            // fast.
            throw null;
        } else if (TextUtils.isEmpty(filePath)) {
            throw null;
        } else {
            DebugLog.d("filePath:" + filePath);
            File file = new File(filePath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context.getApplicationContext(), getProviderAuthority(context), file);
                // Grants read access to two fixed external packages; mode 1 is the value of
                // Intent.FLAG_GRANT_READ_URI_PERMISSION.
                context.grantUriPermission("com.tencent.mm", uri, 1);
                context.grantUriPermission("com.tencent.mobileqq", uri, 1);
            } else {
                uri = Uri.fromFile(file);
            }

            // Logs at error level, but only when DebugLog debugging is on.
            DebugLog.e("uri:" + uri.toString());
            return uri;
        }
    }

    /**
     * Only adds grant flags: the caller must set the intent data, and below API 24 nothing
     * changes.
     */
    public static void setIntentDataAndType(Intent intent, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getUriFromFile(context, file), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }
}
