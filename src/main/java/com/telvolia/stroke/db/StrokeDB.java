/*
 * Opens a writable SQLite database named stroke.db inside a caller-given directory and exposes it
 * through the public mstrokeDB handle for other classes to query. A nested SQLiteOpenHelper
 * creates the single stroke table on first open and rebuilds it when the version changes, and
 * closeDB releases the handle.
 */
package com.telvolia.stroke.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class StrokeDB{
	public static final String DATABASE_NAME = "stroke.db";

	private static final int DATABASE_VERSION = 1;

	private static final String TAG = StrokeDB.class.getSimpleName();
	
	/**
	 * The database is opened right away, so a failure to open or create the file surfaces from
	 * this constructor rather than on the first query.
	 */
	public StrokeDB(Context context, String dbPath)
	{
		mstrokeDB = new DatabaseHelper(context, dbPath).getWritableDatabase();
	}
		
	public SQLiteDatabase mstrokeDB = null;
	
	public static final String TABLE_STROKE="tb_stroke";
	public static final String COLUMN_CODE="code";
	public static final String COLUMN_INDEX="strokeindex";
	public static final String COLUMN_NAME="strokename";
	public static final String COLUMN_PTX="x";
	public static final String COLUMN_PTY="y";
	public static final String COLUMN_TYPE="type";
	public static final String COLUMN_ANGLE="endAngle";
	public static final String COLUMN_OUTLINE="outline";
	public static final String COLUMN_MIDLINE="midline";
	
	/**
	 * Each row is keyed by the pair of character code and stroke index, so one character holds
	 * several strokes and inserting a repeated pair fails.
	 */
	private static final String CREATE_SQL_TABLE_STROKE="CREATE TABLE "+TABLE_STROKE+"("
			+COLUMN_CODE+" text not null,"
			+COLUMN_INDEX+" integer not null,"
			+COLUMN_NAME+" text not null,"
			+COLUMN_PTX+" integer not null,"
			+COLUMN_PTY+" integer not null,"
			+COLUMN_TYPE+" integer not null,"
			+COLUMN_ANGLE+" integer not null,"
			+COLUMN_OUTLINE+" blob,"
			+COLUMN_MIDLINE+" blob,"
			+"PRIMARY KEY("+COLUMN_CODE+", "+COLUMN_INDEX+")"
			+");";
	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String dbPath) {
			super(context, dbPath + File.separator+DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_SQL_TABLE_STROKE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Dropping and recreating the table discards every stored row on any version change.
			db.execSQL("DROP TABLE IF EXISTS "+TABLE_STROKE);
			onCreate(db);
		}
		
	}
	
	/**
	 * Setting the handle to null after closing makes repeated calls harmless.
	 */
	public void closeDB() {
		if (mstrokeDB != null) {
			mstrokeDB.close();
			mstrokeDB = null;
		}
	}
}
