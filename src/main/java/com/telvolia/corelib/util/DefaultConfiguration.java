/*
 * Lazily creates one process-wide holder for the Configuration taken from the first Context passed
 * in, using double-checked locking on the class.
 */
package com.telvolia.corelib.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 1.设备默认的配置
 * 不要尝试修改这个参数
 */
public class DefaultConfiguration {
    private static volatile DefaultConfiguration defaultConfiguration;
    private static Configuration config;

    private DefaultConfiguration(Context context) {
        config = context.getResources().getConfiguration();
    }

    public static DefaultConfiguration getInstance(Context context) {
        //双重检查加锁
        if (defaultConfiguration == null) {
            synchronized (DefaultConfiguration.class) {
                // Later calls return the existing instance and ignore their context argument.
                if (defaultConfiguration == null)
                    defaultConfiguration = new DefaultConfiguration(context);
            }
        }
        return defaultConfiguration;
    }

    public Configuration getConfig() {
        return config;
    }
}
