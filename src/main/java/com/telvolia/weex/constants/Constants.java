/*
 * Builds the Weex cache folder paths from the app's external storage directory.
 */
package com.telvolia.weex.constants;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.StorageUtils;

/**
 * Weex 缓存目录。在 Application 创建之后才可使用。
 */
public class Constants {

    /**
     * Evaluated once, when the class is first used, and then fixed; an exception here makes class
     * initialization fail for the rest of the process.
     */
    private static final String WEEX_ROOT = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext())
            + "/wawayayareader/weex";

    /**
     * 页面数据缓存目录，每个页面一个子目录，每个用户一个文件
     */
    public static final String CACHE_PATH = WEEX_ROOT + "/cache";

    /**
     * JS bundle 缓存目录
     */
    public static final String CACHE_JS_PATH = WEEX_ROOT + "/js";
}
