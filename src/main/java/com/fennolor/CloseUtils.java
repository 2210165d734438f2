/*
 * Non-instantiable wrapper that forwards any number of Closeables to the corelib CloseUtils.close.
 */
package com.fennolor;

import java.io.Closeable;

/**
 * 关闭流，转调 corelib 的 CloseUtils
 */
public class CloseUtils {

    private CloseUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void close(Closeable... closeables) {
        com.telvolia.corelib.util.CloseUtils.close(closeables);
    }
}
