package com.telvolia.corelib.util;

/**
 * 外部存储目录，同 com.zalvobex.lib.utils.StorageUtils
 */
public class StorageUtils extends com.zalvobex.lib.utils.StorageUtils {
}
