/*
 * Turns a picked image Uri into a readable file path. A file Uri, or a Uri without a scheme,
 * returns its path directly. A content Uri first queries the MediaStore data column and uses that
 * path only if the file can be read; otherwise the stream is copied into a scan_code folder under
 * the cache directory. Any other scheme, or any failure, gives null.
 */
package com.telvolia.library.scancode.decoding;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.corelib.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册选图返回的 Uri 转成可读的文件路径
 */
public class Utils {

    private Utils() {
    }

    /**
     * file:// 直接取路径；content:// 先查 MediaStore 的 _data，查不到或不可读时复制到缓存目录再返回其路径
     *
     * @return 取不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            return null;
        }
        String path = queryDataColumn(context, uri);
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    @SuppressWarnings("deprecation")
    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            // Only the data column is requested; if it is missing, getColumnIndex gives -1 and
            // null is returned.
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Query errors are logged and reported as null, which sends getPath to the copy
            // fallback.
            DebugLog.e("queryDataColumn:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File dir = new File(context.getCacheDir(), "scan_code");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // Each call writes a new file named from the current time, so earlier copies remain in
            // the cache folder.
            File file = new File(dir, "pick_" + System.currentTimeMillis());
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            DebugLog.e("copyToCache:" + e.getMessage());
            return null;
        } finally {
            // Both streams are passed to CloseUtils whether the copy succeeded or not; either one
            // may still be null here.
            CloseUtils.close(in, out);
        }
    }
}
