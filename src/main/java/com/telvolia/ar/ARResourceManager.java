/*
 * Locates the AR resource folder under FileUtil's storage path and clears the download flag kept
 * in SPUtils.
 */
package com.telvolia.ar;

import com.telvolia.corelib.util.SPUtils;
import com.telvolia.readUtil.FileUtil;

import java.io.File;

/**
 * AR 资源：下载到 sdcard 目录下的 ar 文件夹，下载状态记在 SP 里
 */
public class ARResourceManager {

    private static final String AR_FOLDER = "ar";

    private static final String KEY_AR_DOWNLOAD_STATUS = "ar_download_status";

    /**
     * AR 文件目录，不存在时创建
     */
    public static String getArFileDirPath() throws Exception {
        // The returned path has no trailing separator, and the folder is created if it is absent.
        String path = FileUtil.getireadckcsdcardpath() + File.separator + AR_FOLDER;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * 清除下载状态，下次进入 AR 时重新下载
     */
    public static void clearDownloadStatus() {
        SPUtils.getInstance().remove(KEY_AR_DOWNLOAD_STATUS);
    }
}
