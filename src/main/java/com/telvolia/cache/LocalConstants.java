/*
 * Interface constants for local cache folders, built once when the interface is first used from
 * the application's external storage directory.
 */
package com.telvolia.cache;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.StorageUtils;

import java.io.File;

/**
 * 本地缓存相关
 */

public interface LocalConstants {
    /**
     * api缓存等
     */
    String SAVE_API_FOLDER = ".cache";

    /**
     * APP缓存路径
     */
    String SAVE_PATH = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext());

    /**
     * 保存路径
     */
    String SAVE_REAL_PATH = SAVE_PATH + File.separator + "wawayayareader";


    /**
     * Joins the parts with the platform separator, giving SAVE_PATH/wawayayareader/.cache.
     */
    String SAVE_API_PATH = SAVE_REAL_PATH + File.separator + SAVE_API_FOLDER;

}
