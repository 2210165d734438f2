/*
 * Ties the greenDAO schema at version 12 to the fifteen DAO classes it manages. Static helpers
 * create or drop every table, the open helpers build the tables on a fresh database file, and the
 * constructor registers each DAO class so sessions can be built from the resulting config map. A
 * caller opens a Database, wraps it in a DaoMaster, then calls newSession for each DaoSession it
 * needs. A DAO that is added or removed must be listed in createAllTables, dropAllTables, the
 * constructor and DaoSession together.
 */
package com.telvolia.abroadlibrary.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telvolia.bean.ShowInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import telvolia.kids_iread.AudioResourceDao;
import telvolia.kids_iread.ConfigCacheDao;
import telvolia.kids_iread.FavBookDao;
import telvolia.kids_iread.ISBNBookDao;
import telvolia.kids_iread.ReadimgDao;
import telvolia.kids_iread.ReadimgMusicDao;

/**
 * Master of DAO (schema version 12): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both open helpers and to the superclass. Raising it makes an existing database
     * file run onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 12;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each statement gets IF NOT EXISTS and existing tables are kept.
        // With false, the call throws at the first table that already exists.
        BookDao.createTable(db, ifNotExists);
        FollowReadBeanDao.createTable(db, ifNotExists);
        ImageUrlBeanDao.createTable(db, ifNotExists);
        JobCompletedStatusBeanDao.createTable(db, ifNotExists);
        MpResourceInfoDao.createTable(db, ifNotExists);
        PayVerifyDao.createTable(db, ifNotExists);
        SupportFileDao.createTable(db, ifNotExists);
        UsageStatisticsDao.createTable(db, ifNotExists);
        ShowInfoDao.createTable(db, ifNotExists);
        AudioResourceDao.createTable(db, ifNotExists);
        ConfigCacheDao.createTable(db, ifNotExists);
        FavBookDao.createTable(db, ifNotExists);
        ISBNBookDao.createTable(db, ifNotExists);
        ReadimgDao.createTable(db, ifNotExists);
        ReadimgMusicDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BookDao.dropTable(db, ifExists);
        FollowReadBeanDao.dropTable(db, ifExists);
        ImageUrlBeanDao.dropTable(db, ifExists);
        JobCompletedStatusBeanDao.dropTable(db, ifExists);
        MpResourceInfoDao.dropTable(db, ifExists);
        PayVerifyDao.dropTable(db, ifExists);
        SupportFileDao.dropTable(db, ifExists);
        UsageStatisticsDao.dropTable(db, ifExists);
        ShowInfoDao.dropTable(db, ifExists);
        AudioResourceDao.dropTable(db, ifExists);
        ConfigCacheDao.dropTable(db, ifExists);
        FavBookDao.dropTable(db, ifExists);
        ISBNBookDao.dropTable(db, ifExists);
        ReadimgDao.dropTable(db, ifExists);
        ReadimgMusicDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is sound here because onCreate runs only for a database file that has
            // no tables yet. A leftover table would make this throw.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // On any upgrade, every table and all stored rows are lost. IF EXISTS keeps a table
            // missing from the old schema from stopping the drop before onCreate rebuilds the full
            // set.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens a writable database through DevOpenHelper, so a file with an older version is
        // wiped. Returns a session that uses session-scoped identity caching.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android database in greenDAO's Database interface and delegates to the
        // constructor below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration stores a DaoConfig keyed by DAO class in daoConfigMap. DaoSession
        // later looks each one up by that same key.
        registerDaoClass(BookDao.class);
        registerDaoClass(FollowReadBeanDao.class);
        registerDaoClass(ImageUrlBeanDao.class);
        registerDaoClass(JobCompletedStatusBeanDao.class);
        registerDaoClass(MpResourceInfoDao.class);
        registerDaoClass(PayVerifyDao.class);
        registerDaoClass(SupportFileDao.class);
        registerDaoClass(UsageStatisticsDao.class);
        registerDaoClass(ShowInfoDao.class);
        registerDaoClass(AudioResourceDao.class);
        registerDaoClass(ConfigCacheDao.class);
        registerDaoClass(FavBookDao.class);
        registerDaoClass(ISBNBookDao.class);
        registerDaoClass(ReadimgDao.class);
        registerDaoClass(ReadimgMusicDao.class);
    }
    
    public DaoSession newSession() {
        // The default type, Session, caches loaded entities by key for the life of the session, so
        // repeated loads of one key return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
