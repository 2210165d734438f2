/*
 * Gathers the CREATE statements for a database and handles version changes: SQLiteDBHelper calls
 * registerDBCreateStatement, reads getRegisters when the file is first created, and forwards
 * upgrades and downgrades here.
 */
package com.zenlerel.core.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDBController {

    // register sql
    private List<String> registers = new ArrayList<String>();

    /**
     * register the creating database sql
     */
    public abstract void registerDBCreateStatement();

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion,
                                   int newVersion);

    /**
     * Downgrades are refused by default by throwing, which stops the database from opening; a
     * subclass overrides this to allow them.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new SQLiteException("Can't downgrade database from version "
                + oldVersion + " to " + newVersion);

    }

    protected void register(String sqlStatement) {
        // Exact duplicates are skipped, so running registerDBCreateStatement twice adds nothing;
        // statements execute in registration order.
        if (registers.contains(sqlStatement)) {       //contains this sql
            return;
        }
        registers.add(sqlStatement);
    }

    List<String> getRegisters() {
        return registers;
    }
}
