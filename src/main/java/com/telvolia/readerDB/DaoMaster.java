/*
 * Defines schema version 2 of the dictionary and notes database for greenDAO. The static helpers
 * create or drop the English dictionary, Chinese dictionary and note tables, and the open helpers
 * tie table creation to SQLiteOpenHelper. The constructor registers the same three DAO classes, so
 * every session can look up their configs in daoConfigMap. Sessions are made per call over the
 * master's single database connection.
 */
package com.telvolia.readerDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvolia.corelib.util.DebugLog;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and the master. Raising it makes a device holding an older
     * file go through onUpgrade instead of onCreate.
     */
    public static final int SCHEMA_VERSION = 2;
    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
    	// The order here matches the registration order in the constructor, so each registered DAO
    	// has a table.
    	com.telvolia.readerDB.basedao.DictionaryEnDao.createTable(db, ifNotExists);
    	com.telvolia.readerDB.basedao.DictionaryCnDao.createTable(db, ifNotExists);
    	com.telvolia.readerDB.basedao.NoteDataDao.createTable(db, ifNotExists);
    }
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
    	com.telvolia.readerDB.basedao.DictionaryEnDao.dropTable(db, ifExists);
    	com.telvolia.readerDB.basedao.DictionaryCnDao.dropTable(db, ifExists);
    	com.telvolia.readerDB.basedao.NoteDataDao.dropTable(db, ifExists);
    }
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DebugLog.d("Creating tables for schema version " + SCHEMA_VERSION);
            // SQLiteOpenHelper calls this only when the file has no stored version, so no tables
            // exist yet.
            createAllTables(db, false);
        }
    }
    /** Only logs on upgrade; existing tables are kept. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
		
        }
        /**
         * Leaves every existing table and row as it is. After this returns, SQLiteOpenHelper
         * stores newVersion, so it runs once for each version bump.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	DebugLog.d("Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        }
    }
    /**
     * Each registered class gets a DaoConfig entry in daoConfigMap. DaoSession fetches these by
     * DAO class and fails if any of the three is missing.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(com.telvolia.readerDB.basedao.DictionaryEnDao.class);
        registerDaoClass(com.telvolia.readerDB.basedao.DictionaryCnDao.class);
        registerDaoClass(com.telvolia.readerDB.basedao.NoteDataDao.class);
    }
    
    /**
     * Session identity scope means an entity loaded twice in one session comes back as the same
     * cached object, while other sessions keep separate caches.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    private static void updateTableToVersion2(SQLiteDatabase db)
    {
        String alter = "ALTER TABLE 'support' ADD 'COUNTRYCODE' TEXT";
        db.execSQL(alter);
    	
    }
}
