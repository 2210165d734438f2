/*
 * Makes sure a path names a regular file before it is opened, creating missing parent directories
 * and an empty file when needed, and reports the result as a boolean.
 */
package com.telvolia.corelib.util;

import java.io.File;
import java.io.IOException;

/**
 * RandomAccessFile 打开前的文件检查
 */
public class RandomAccessFileCheckUtils {

    private RandomAccessFileCheckUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 文件不存在时创建它（以及上级目录）
     */
    public static boolean checkFileExists(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing directory at the path gives false; nothing is created or deleted.
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            DebugLog.e("checkFileExists mkdirs failed:" + parent);
            return false;
        }
        try {
            // createNewFile reports true only when it made the file, so a file that appears after
            // the exists check gives false.
            return file.createNewFile();
        } catch (IOException e) {
            DebugLog.e("checkFileExists:" + e.getMessage());
            return false;
        }
    }
}
