/*
 * Picks a base storage directory: on Android 10 (API 29) and later, the app-specific external
 * files directory; before that, the shared external storage root.
 */
package com.zalvobex.lib.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Objects;

public class StorageUtils {

    public static String getExternalStorageDirPath(Context context){
       return getExternalStorageDir(context).getAbsolutePath();
    }

    public static File getExternalStorageDir(Context context) {
        File path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // requireNonNull throws NullPointerException when getExternalFilesDir returns null
            // because external storage is unavailable.
            path = new File(Objects.requireNonNull(context.getExternalFilesDir("")).getAbsolutePath());
        } else {
            path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return path;
    }
}
