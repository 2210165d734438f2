package com.fennolor;

/**
 * 存储路径，同 zalvobex 的 StorageUtils（getExternalStorageDirPath 等）
 */
public class StorageUtils extends com.zalvobex.lib.utils.StorageUtils {
}
