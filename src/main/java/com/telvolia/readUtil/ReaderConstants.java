package com.telvolia.readUtil;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.StorageUtils;

import java.io.File;

/**
 * 阅读器常量
 */
public class ReaderConstants {

    /**
     * 是否支持 H5 互动热区
     */
    public static final boolean SUPPORT_H5 = true;

    /**
     * 是否支持角色扮演
     */
    public static final boolean SUPPORT_ROLEPLAY = true;

    /**
     * 截图、分享图片的保存目录（SD卡）
     */
    public static final String SAVE_REAL_PATH = StorageUtils.getExternalStorageDirPath(
            SuperApplication.newInstance().getApplicationContext()) + File.separator + "wawayayareader";
}
