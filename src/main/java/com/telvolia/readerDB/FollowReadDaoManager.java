/*
 * Manages a separate follow-read database file with the same lifecycle as the dictionary manager.
 * init opens the file writable and builds the master, newSession hands out sessions, getDB exposes
 * the raw database, and destroy closes and clears both static fields.
 */
package com.telvolia.readerDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.readUtil.FileUtil;

public class FollowReadDaoManager {
    private static FollowReadDaoMaster.DevOpenHelper      sDevOpenHelper;
    private static FollowReadDaoMaster                    sDaoMaster;

    private FollowReadDaoManager() {

    }

    public static void init(Context context){
        try {
            String filespath = context.getFilesDir().getAbsolutePath();

            DebugLog.d("reader  db file path:" + "xxxxxxxxx"+filespath);

            if(!TextUtils.isEmpty(filespath)){
                String localpath = FileUtil.getireadckclocalfollowreaddbpath(filespath);
                DebugLog.d("reader  db file path:" +localpath);
                // The application context keeps this long-lived static helper from holding on to
                // an activity.
                sDevOpenHelper = new FollowReadDaoMaster.DevOpenHelper(context.getApplicationContext(), localpath,null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        // On first run this writable open creates the follow-read table through the helper's
        // onCreate.
        sDaoMaster = new FollowReadDaoMaster(sDevOpenHelper.getWritableDatabase());
    }
    public static void destroy() {
        try {
            if (sDaoMaster != null) {
                sDaoMaster.getDatabase().close();
                sDaoMaster = null;
            }
            if (sDevOpenHelper != null) {
                sDevOpenHelper.close();
                sDevOpenHelper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws until init has built the master, and throws again after destroy.
     */
    public static FollowReadDaoSession newSession() {
        if (sDaoMaster == null) {
            throw new RuntimeException("sDaoMaster is null.");
        }
        return sDaoMaster.newSession();
    }

    /**
     * Builds a session only to reach its database, which is the one connection the master wraps,
     * so closing the result affects every session.
     */
    public static SQLiteDatabase getDB() {
        return FollowReadDaoManager.newSession().getDatabase();
    }

}
