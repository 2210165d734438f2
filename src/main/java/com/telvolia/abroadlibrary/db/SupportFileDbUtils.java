/*
 * Looks up and deletes SupportFile rows by their sfKey through the shared DAO. When the session is
 * not initialized, the lookup returns null and the delete does nothing.
 */
package com.telvolia.abroadlibrary.db;

import com.telvolia.abroadlibrary.bean.SupportFile;
import com.telvolia.abroadlibrary.bean.SupportFileDao;

import java.util.List;

public class SupportFileDbUtils {
    public static void updateSupportFileList(List<SupportFile> serverSupprotFileList, List<SupportFile> localFileList){
    }

    public static SupportFile queryBySfKey(String sfKey){
        SupportFileDao supportFileDao = AbroadDbManager.getInstance().getSupportFileDao();
        if(supportFileDao != null){
            return supportFileDao.queryBuilder().where(SupportFileDao.Properties.SfKey.eq(sfKey)).unique();
        }
        return null;
    }

    public static void deleteBySfKey(String sfKey) {
        SupportFileDao supportFileDao = AbroadDbManager.getInstance().getSupportFileDao();
        if (supportFileDao != null) {
            // The row is fetched first, so a key with no row is a no-op; greenDAO's unique throws
            // if several rows share the key.
            SupportFile supportFile = queryBySfKey(sfKey);
            if (supportFile != null) {
                supportFileDao.delete(supportFile);
            }
        }
    }
}
