/*
 * Builds file URIs that other apps can open, and copies the content behind a URI into a local
 * file. From API 24, files are exposed as content URIs through the androidx FileProvider; on
 * earlier versions they are plain file URIs. setIntentDataAndType attaches such a URI to an Intent
 * with read and optional write grants. getFilePathString copies a URI's bytes to a path.
 */
package com.telvolia.corelib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileProvider7 {
    public static Uri getUriForFile(Context context, File file) {
        Uri fileUri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = getUriForFile24(context, file);
            } else {
                fileUri = Uri.fromFile(file);
            }
        } catch (Exception throwables) {
            // Any failure, such as a file outside the provider's configured paths, is logged and
            // null is returned.
            throwables.printStackTrace();
        }
        return fileUri;
    }

    private static Uri getUriForFile24(Context context, File file) {
        // The authority is the package name plus ".fileProvider" and must match a provider
        // declared for the app.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }

    public static void getFilePathString(Context context, Uri uri, String filePath) {
        InputStream mInputStream = null;
        FileOutputStream mOutputStream = null;
        try {
            mInputStream = context.getContentResolver().openInputStream(uri);
            if (mInputStream == null) {
                return;
            }
            File mFile = new File(filePath);
            // Creates the target so that an empty source still leaves an empty file; this throws
            // if the parent directory is missing.
            mFile.createNewFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //android 11 写法
                mOutputStream = new FileOutputStream(mFile);
                android.os.FileUtils.copy(mInputStream, mOutputStream);
            } else {
                // Below API 30, the whole content is buffered in memory before it is written.
                ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[10240];
                int read;
                while ((read = mInputStream.read(buffer)) != -1) {
                    mByteArrayOutputStream.write(buffer, 0, read);
                }
                mByteArrayOutputStream.close();
                byte[] mBytes = mByteArrayOutputStream.toByteArray();
                if (mBytes.length > 0) {
                    mOutputStream = new FileOutputStream(mFile);
                    mOutputStream.write(mBytes);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (mInputStream != null) {
                // Removes the file only if the input stream had opened, so a failure to open
                // leaves any existing file alone.
                new File(filePath).delete();
            }
        } finally {
            CloseUtils.close(mOutputStream);
            CloseUtils.close(mInputStream);
        }
    }

    public static void setIntentDataAndType(Context context, Intent intent, String type,
                                            File file, boolean writeAble) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // If resolving the URI fails, getUriForFile returns null and the intent is left with
            // no data.
            intent.setDataAndType(
                    getUriForFile(context, file),
                    type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }
}
