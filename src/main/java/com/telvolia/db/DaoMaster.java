/*
 * Ties a greenDAO schema of version 3 to two DAO classes, SupportDao and PaypalVerifyDao. The
 * constructor registers both so sessions can look up their configs, the static methods create or
 * drop both tables together, and newSession hands the shared config map to a DaoSession. Two
 * helper families open the database: OpenHelper uses the context's normal database path, and
 * InitDBOpenHelper wraps the context so the file lives in a folder on external storage when that
 * storage is mounted. Both families create all tables in onCreate, and their Dev subclasses only
 * log in onUpgrade.
 */
package com.telvolia.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.fennolor.util.RoleManager;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.db.basedao.PaypalVerifyDao;
import com.telvolia.db.basedao.SupportDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.io.File;
import java.io.IOException;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to each open helper; when it is higher than the version
     * stored in an existing database file, SQLiteOpenHelper calls onUpgrade.
     */
    public static final int SCHEMA_VERSION = 3;//升级 数据库版本--> +1
    /**
     * DaoSession reads its configs from daoConfigMap and fails when an entry is absent, so every
     * DAO it uses must be registered here.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SupportDao.class);
        registerDaoClass(PaypalVerifyDao.class);
    }
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        SupportDao.createTable(db, ifNotExists);
        PaypalVerifyDao.createTable(db,ifNotExists);
    }
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        SupportDao.dropTable(db, ifExists);
        PaypalVerifyDao.dropTable(db,ifExists);
    }
    /**
     * Uses the Session identity scope, so entities loaded through one session are cached for that
     * session only.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }


    public static abstract class InitDBOpenHelper extends SQLiteOpenHelper {
        public InitDBOpenHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory) {
            // The wrapper changes where the helper finds and opens its file. Both
            // openOrCreateDatabase overrides go through getDatabasePath, so every open reaches the
            // same resolved path.
            super(new ContextWrapper(context){
                @Override
                public File getDatabasePath(String name) {
                    //sd卡是否存在
                    boolean sdExist = android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
                    // Without mounted external storage no path is built and the default internal
                    // database path is returned to the caller.
                    if (!sdExist) {
                        return super.getDatabasePath(name);
                    } else {
                        //获取sd卡路径
                        String dbDir = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext());
                        // For example, an external directory D, a folder F from RoleManager and a
                        // name n give the directory D/F and the file D/F/n.
                        dbDir += "/" + RoleManager.getFolderName();//数据库所在目录
                        String dbPath = dbDir + "/" + name;//数据库路径
                        DebugLog.d("基础数据库所在路径 .........."+dbPath);
                        //判断目录是否存在，不存在则创建该目录
                        File dirFile = new File(dbDir);
                        // The result of mkdirs is not checked. If the directory is still missing,
                        // createNewFile throws IOException, which is caught, and the default path
                        // is returned.
                        if (!dirFile.exists()){
                            dirFile.mkdirs();}

                        //数据库文件是否创建成功
                        boolean isFileCreateSuccess = false;
                        File dbFile = new File(dbPath);
                        //判断文件是否存在，不存在则创建该文件
                        if (!dbFile.exists()) {
                            try {
                                // SQLite accepts an empty new file as a new database, so onCreate
                                // still runs on the first open.
                                isFileCreateSuccess = dbFile.createNewFile();//创建文件
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            isFileCreateSuccess = true;
                        }
                        //返回数据库文件对象
                        if (isFileCreateSuccess) {
                            return dbFile;
                        } else {
                            return super.getDatabasePath(name);
                        }}}
                @Override
                public SQLiteDatabase openOrCreateDatabase(String name,
                                                           int mode,
                                                           SQLiteDatabase.CursorFactory factory) {
                    // The mode and factory arguments are not used; the file is always opened with
                    // no cursor factory.
                    return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name),null);
                }
                @Override
                public SQLiteDatabase openOrCreateDatabase(String name,
                                                           int mode,
                                                           SQLiteDatabase.CursorFactory factory,
                                                           DatabaseErrorHandler errorHandler) {
                    // The error handler argument is not passed on either.
                    return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name),null);
                }},name, factory, SCHEMA_VERSION);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            DebugLog.d("Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * Has the same onCreate as InitDBOpenHelper, but the file stays at the path that the given
     * context resolves.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DebugLog.d("Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Only logs. SQLiteOpenHelper then records newVersion, so tables created under an older
         * version are kept as they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DebugLog.d("Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        }
    }
    /**
     * The external-storage counterpart of DevOpenHelper, with the same log-only upgrade.
     */
    public static class InitDBDevOpenHelper extends InitDBOpenHelper {
        public InitDBDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DebugLog.d("Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        }
    }
}
