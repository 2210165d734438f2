/*
 * Schema version 1 master for the follow-read database, which has a single table. The static
 * helpers create or drop that table, the open helpers create it for a new file and only log when
 * the version changes, and the constructor registers the one DAO class so FollowReadDaoSession can
 * find its config. This version number is kept apart from the dictionary database's.
 */
package com.telvolia.readerDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvolia.corelib.util.DebugLog;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class FollowReadDaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper stores this as the file's version; onUpgrade runs only when this value is
     * higher than the stored one.
     */
    public static final int SCHEMA_VERSION = 1;
    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        com.telvolia.readerDB.basedao.FollowReadDataDao.createTable(db, ifNotExists);
    }
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        com.telvolia.readerDB.basedao.FollowReadDataDao.dropTable(db, ifExists);
    }
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DebugLog.d("Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a file with no stored version, so the table does not exist yet.
            createAllTables(db, false);
        }
    }
    /** Only logs on upgrade; existing tables are kept. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);

        }
        /**
         * Keeps the existing table and its rows, so raising SCHEMA_VERSION alone changes no
         * columns.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DebugLog.d("Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        }
    }
    /**
     * Registration adds the DAO's config to daoConfigMap, which FollowReadDaoSession reads by
     * class.
     */
    public FollowReadDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(com.telvolia.readerDB.basedao.FollowReadDataDao.class);
    }

    /**
     * Session scope caches loaded entities per session only.
     */
    @Override
    public FollowReadDaoSession newSession() {
        return new FollowReadDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public FollowReadDaoSession newSession(IdentityScopeType type) {
        return new FollowReadDaoSession(db, type, daoConfigMap);
    }
    private static void updateTableToVersion2(SQLiteDatabase db)
    {
        String alter = "ALTER TABLE 'support' ADD 'COUNTRYCODE' TEXT";
        db.execSQL(alter);

    }
}
