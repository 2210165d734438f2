package com.telvolia.corelib.image;

import android.app.LoaderManager;

/**
 *  通过Loader Manager统一管理，这样可以成为单例，能够保证同一时间只有一种图片加载方式生效，
 *  且可以在内部维护一个loader，无论用户在外部如何变动loader都不影响该次运行的使用
 */
public class ImageLoaderManager {

    /** 外部传入的loader */
    private static ILoader externalLoader;
    /**
     * Fixed on the first getLoader call; later setLoader calls never replace it for the rest of
     * the run.
     */
    private static ILoader innerLoader;

    /**
     * 设置外部loader，只有第一次传入的非空loader生效
     * @param loader:
     */
    public static void setLoader(ILoader loader) {
        // Null and second or later loaders are ignored, so the first non-null loader wins.
        if (null == externalLoader && null != loader) {
            externalLoader = loader;
        }
    }

    public static ILoader getLoader() {
        if (null == innerLoader) { // 初次调用，进行初始化
            synchronized (LoaderManager.class) {
                if (null == innerLoader) {
                    if (null != externalLoader) {
                        innerLoader = externalLoader;
                    } else {
                        // Used only when no external loader was set before the first getLoader
                        // call.
                        innerLoader = new GlideLoader();
                    }
                }
            }
        }

        return innerLoader;
    }
}
