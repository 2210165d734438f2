/*
 * Deletes files and directory trees and adds up directory sizes. deleteDir and deleteAllInDir
 * recurse into each other. deleteAllInDir removes each child and calls deleteDir on
 * subdirectories, and deleteDir then removes the emptied directory itself. A path that does not
 * exist counts as already deleted, while null input counts as failure everywhere except
 * clearDirOrFile.
 */
package com.telvolia.corelib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件与目录操作
 */
public class FileUtils {

    private FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    public static boolean deleteFile(String filePath) {
        return deleteFile(getFileByPath(filePath));
    }

    /**
     * 删除文件；不存在时视为成功，目录不删
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        // A missing file short-circuits to true. An existing directory returns false without
        // delete being called.
        return !file.exists() || (file.isFile() && file.delete());
    }

    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        // The directory is deleted only after its contents, because File.delete fails on a
        // directory that is not empty.
        return deleteAllInDir(dir) && dir.delete();
    }

    public static boolean deleteAllInDir(String dirPath) {
        return deleteAllInDir(getFileByPath(dirPath));
    }

    /**
     * 删除目录下的所有内容，目录本身保留；目录不存在时视为成功
     */
    public static boolean deleteAllInDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        // listFiles returns null on an I/O error or when access is denied. In that case nothing is
        // deleted and the method still returns true.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        // The loop stops at the first failure. Entries listed before it are
                        // already gone, and entries after it stay in place.
                        return false;
                    }
                } else if (file.isDirectory()) {
                    if (!deleteDir(file)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 目录则清空其内容，文件则删除
     */
    public static boolean clearDirOrFile(File file) {
        // Unlike the delete methods, this treats null input as success.
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            return deleteAllInDir(file);
        }
        return file.delete();
    }

    public static long getDirLength(String dirPath) {
        return getDirLength(getFileByPath(dirPath));
    }

    /**
     * 目录下所有文件的总字节数，目录不存在时返回 -1
     */
    public static long getDirLength(File dir) {
        if (dir == null || !dir.isDirectory()) {
            // -1 marks a missing path or a non-directory, which keeps it distinct from 0 for an
            // empty directory.
            return -1;
        }
        long len = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    long sub = getDirLength(file);
                    // Only positive subtotals are added, so a subdirectory that reports -1 cannot
                    // lower the sum. Empty subdirectories would add 0 anyway.
                    if (sub > 0) {
                        len += sub;
                    }
                } else {
                    // Any entry that is not a directory adds its File.length.
                    len += file.length();
                }
            }
        }
        return len;
    }

    /**
     * 图片保存到系统相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        return BitmapUtils.saveToGallery(context, bitmap, fileName);
    }
}
