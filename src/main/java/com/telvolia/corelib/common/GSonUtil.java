/*
 * Provides one lazily built Gson instance, shared by all callers and created with HTML escaping
 * disabled.
 */
package com.telvolia.corelib.common;

import com.google.jr.Gson;
import com.google.jr.GsonBuilder;

/**
 * 共用的 Gson 实例
 */
public class GSonUtil {
    /**
     * volatile lets the double-checked locking in gson() publish a fully built instance to other
     * threads.
     */
    private static volatile Gson sGson;

    private GSonUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Gson gson() {
        if (sGson == null) {
            synchronized (GSonUtil.class) {
                if (sGson == null) {
                    // Built only once, inside the lock, after the second null check has ruled out
                    // a build by another thread.
                    sGson = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return sGson;
    }
}
