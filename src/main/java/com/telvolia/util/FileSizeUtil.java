/*
 * Sums the byte length of a file, or recursively of every file under a directory, then divides by
 * the unit chosen with the SIZETYPE constants and rounds half-up to two decimals. Unreadable
 * directories count as 0, and an unknown size type yields 0.
 */
package com.telvolia.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件或目录大小，按类型换算：1 B、2 KB、3 MB、4 GB，保留两位小数
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * 取文件或目录（含子目录）的大小
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            // A missing path is neither a directory nor existing, so the size stays 0.
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else if (file.exists()) {
                blockSize = file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatFileSize(blockSize, sizeType);
    }

    private static long getFileSizes(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFileSizes(f) : f.length();
        }
        return size;
    }

    private static double formatFileSize(long fileS, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_B:
                value = fileS;
                break;
            case SIZETYPE_KB:
                value = fileS / 1024d;
                break;
            case SIZETYPE_MB:
                value = fileS / 1048576d;
                break;
            case SIZETYPE_GB:
                value = fileS / 1073741824d;
                break;
            default:
                value = 0;
                break;
        }
        // For 1536 bytes as KB: 1536 / 1024 = 1.5, rounded to 1.50 and returned as the double 1.5.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
