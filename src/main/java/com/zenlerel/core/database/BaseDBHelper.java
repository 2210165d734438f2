/*
 * Base for data-access classes that wraps a SQLiteDBHelper and offers query, insert, update,
 * delete and raw-SQL helpers. Each helper gets a readable or writable database from the wrapper,
 * stores it in mDatabase and runs the operation. close then closes whichever database the most
 * recent call used. Write helpers return -1, and runQuery returns null, when there is no wrapper.
 */
package com.zenlerel.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenlerel.core.BaseApplication;

public abstract class BaseDBHelper {

    private SQLiteDatabase mDatabase;

    private SQLiteDBHelper mDBHelper;

    public BaseDBHelper() {
        this(null);
    }

    /**
     * A null context falls back to BaseApplication's context, so BaseApplication.onCreate must
     * have run first; each instance gets a fresh SQLiteDBHelper built from the name and version
     * set at that moment.
     */
    public BaseDBHelper(Context context) {
        if (context == null)
            mDBHelper = SQLiteDBHelper.getSQLiteDBHelper(BaseApplication
                    .getContext());
        else
            mDBHelper = SQLiteDBHelper.getSQLiteDBHelper(context);

    }

    private SQLiteDatabase getWritableDatabase() {
        if (mDBHelper == null)
            return null;

        return mDBHelper.getWritableDatabase();
    }

    private SQLiteDatabase getReadableDatabase() {
        if (mDBHelper == null)
            return null;

        return mDBHelper.getReadableDatabase();
    }

    /**
     * The caller owns the returned cursor and must finish with it before calling close.
     */
    protected Cursor runQuery(String sql, String[] selectionArgs) {
        mDatabase = getReadableDatabase();
        if (mDatabase == null)
            return null;

        return mDatabase.rawQuery(sql, selectionArgs);
    }

    protected int execUpdate(String tableName, ContentValues values,
                             String whereClause, String[] whereArgs) {
        mDatabase = getWritableDatabase();
        if (mDatabase == null)
            return -1;

        return mDatabase.update(tableName, values, whereClause, whereArgs);
    }

    protected int execDelete(String tableName, String whereClause,
                             String[] whereArgs) {
        mDatabase = getWritableDatabase();
        if (mDatabase == null)
            return -1;

        return mDatabase.delete(tableName, whereClause, whereArgs);
    }

    protected int execInsert(String tableName, String nullColumnHack,
                             ContentValues values) {
        mDatabase = getWritableDatabase();
        if (mDatabase == null)
            return -1;

        // insert returns the new row id, or -1 on error; the int cast keeps -1, and row ids are
        // exact only up to Integer.MAX_VALUE.
        long ret = mDatabase.insert(tableName, nullColumnHack, values);

        return (int) ret;
    }

    protected void execSQL(String sql) {
        mDatabase = getWritableDatabase();
        if (mDatabase == null)
            return;

        mDatabase.execSQL(sql);
    }

    /**
     * Closes only the database from the last operation; does nothing if no operation has run.
     */
    protected void close() {
        if (mDatabase != null) {
            if (mDatabase.isOpen()) {
                mDatabase.close();
            }
        }
    }

}
