/*
 * Sets up the app's databases at startup and hands out DAO sessions afterwards. init picks the
 * database file name, opens a writable database for the shared DaoMaster, and then initializes
 * five other database singletons with the application context. newSession needs init to have run
 * first.
 */
package com.telvolia.db;

import android.app.Application;

import com.telvolia.abroadlibrary.db.AbroadDbManager;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.download.db.DownloadDBUtils;
import com.telvolia.download.db.FileDownloadDBUtils;

import telvolia.kids_iread.FavBookDb;
import telvolia.kids_iread.ShowInfoDb;

public class DBManager {
    public static String DB_NAME_NEW = "joyReader_4_2_5.db";
    public static String MANGO_DB_NAME = "mangoTop_2_1_0.db";
    private static DaoMaster sDaoMaster;

    private DBManager() {

    }

    public static void init(Application application) {
        if (CommonUtils.isMangoTop()) {
            // The name must be switched before the helper below is created, because the helper
            // opens whichever file DB_NAME_NEW names at that moment.
            DB_NAME_NEW = MANGO_DB_NAME;
        }
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(application, DB_NAME_NEW, null);
        sDaoMaster = new DaoMaster(helper.getWritableDatabase());
        FileDownloadDBUtils.getInstance().init(application.getApplicationContext());
        DownloadDBUtils.getInstance().init(application.getApplicationContext());
        AbroadDbManager.getInstance().initDb(application.getApplicationContext());
        FavBookDb.getInstance().initDb(application.getApplicationContext());
        ShowInfoDb.getInstance().initDb(application.getApplicationContext());
    }

    public static DaoSession newSession() {
        if (sDaoMaster == null) {
            // Calling this before init fails here with a clear RuntimeException instead of a null
            // pointer further in.
            throw new RuntimeException("sDaoMaster is null.");
        }
        return sDaoMaster.newSession();
    }

}
