/*
 * Opens or creates stroke.db inside a given directory, holding a tb_stroke table keyed by
 * character code and stroke index. Each row stores the stroke name, x and y coordinates, a type,
 * an end angle, and outline and midline blobs. The constructor opens the database for writing at
 * once, and closeDB releases it.
 */
package com.telvolia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class StrokeDB {
    public static final String DATABASE_NAME = "stroke.db";
    private static final String COLUMN_CODE = "code";
    private static final String COLUMN_INDEX = "strokeindex";
    private static final String COLUMN_NAME = "strokename";
    private static final String COLUMN_PTX = "x";
    private static final String COLUMN_PTY = "y";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_ANGLE = "endAngle";
    private static final String COLUMN_OUTLINE = "outline";
    private static final String COLUMN_MIDLINE = "midline";

    private static final int DATABASE_VERSION = 1;// 数据库版本
    private static final String TABLE_STROKE = "tb_stroke";
    /**
     * The composite primary key allows only one row per (code, strokeindex). A plain insert of a
     * duplicate pair fails.
     */
    private static final String CREATE_SQL_TABLE_STROKE = "CREATE TABLE " + TABLE_STROKE + "("
            + COLUMN_CODE + " text not null," + COLUMN_INDEX + " integer not null,"
            + COLUMN_NAME + " text not null," + COLUMN_PTX + " integer not null,"
            + COLUMN_PTY + " integer not null," + COLUMN_TYPE
            + " integer not null," + COLUMN_ANGLE + " integer not null,"
            + COLUMN_OUTLINE + " blob," + COLUMN_MIDLINE
            + " blob," + "PRIMARY KEY(" + COLUMN_CODE + ", " + COLUMN_INDEX + ")" + ");";
    private SQLiteDatabase mstrokeDB;

    /**
     * getWritableDatabase runs here, so the file and table are created on first use, and any open
     * failure throws from the constructor.
     */
    public StrokeDB(Context context, String path) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context, path);
        mstrokeDB = databaseHelper.getWritableDatabase();
    }

    /**
     * Safe to call twice: the null check and the reset to null make later calls do nothing.
     */
    public void closeDB() {
        if (mstrokeDB != null) {
            mstrokeDB.close();
            mstrokeDB = null;
        }

    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context, String path) {
            // The path is joined to DATABASE_NAME with the platform separator, e.g. "/data/x"
            // gives "/data/x/stroke.db".
            super(context, path + File.separator + DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_SQL_TABLE_STROKE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Raising DATABASE_VERSION drops all stroke rows and recreates the table empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_STROKE);
            onCreate(db);
        }
    }
}
