/*
 * SQLiteOpenHelper configured through static state. initDataBase, or the separate setters, records
 * the database name, version and a BaseDBController. getSQLiteDBHelper builds a new helper from
 * whatever values are set when it is called, so they must be set before the first helper is
 * created. onCreate takes the CREATE statements from the controller, and upgrade and downgrade
 * callbacks are forwarded to it.
 */
package com.zenlerel.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.List;

public class SQLiteDBHelper extends SQLiteOpenHelper {

    private final static String DEFAULT_DB_NAME = "zenlerel.sqlite";

    private final static int DEFAULT_DB_VERSION = 1;

    private static String mDBName;

    private static int mDBVersion;

    private static BaseDBController mDBController;

    SQLiteDBHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    static SQLiteDBHelper getSQLiteDBHelper(Context context) {

        // A null or empty name falls back to the default file, and versions at or below 1 become
        // 1: 0 or unset gives 1, while 3 stays 3.
        return new SQLiteDBHelper(context,
                TextUtils.isEmpty(mDBName) ? DEFAULT_DB_NAME : mDBName,
                mDBVersion <= DEFAULT_DB_VERSION ? DEFAULT_DB_VERSION
                        : mDBVersion);
    }

    public static void initDataBase(String dbName, int dbVersion,
                                    BaseDBController mController) {
        setDbName(dbName);
        setDBVersion(dbVersion);
        setDBController(mController);
    }

    public static void setDbName(String name) {
        SQLiteDBHelper.mDBName = name;
    }

    public static void setDBVersion(int version) {
        SQLiteDBHelper.mDBVersion = version;
    }

    public static void setDBController(BaseDBController dbController) {
        SQLiteDBHelper.mDBController = dbController;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is new and needs the controller already set; each
        // non-empty registered statement runs in registration order.
        mDBController.registerDBCreateStatement();
        List<String> list = mDBController.getRegisters();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                if (!TextUtils.isEmpty(str)) {
                    db.execSQL(str);
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With no controller the upgrade does nothing, and SQLiteOpenHelper still records the new
        // version.
        if (mDBController != null)
            mDBController.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With no controller a downgrade is accepted silently instead of hitting
        // BaseDBController's exception.
        if (mDBController != null)
            mDBController.onDowngrade(db, oldVersion, newVersion);
    }

}
