/*
 * Maps a download URL to its saved file path and ETag in a one-table SQLite database, reached
 * through a lazily created singleton. init installs the helper, which creates the table when the
 * database is first opened. insertOrReplace and queryByUrl then write and read whole rows keyed by
 * URL.
 */
package com.telvolia.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvolia.download.model.FileDownloadModel;

/**
 * 已下载文件的记录（地址、保存路径、ETag），以地址为主键。init 之前查询返回 null，写入不做任何事
 */
public class FileDownloadDBUtils {

    private static final String DB_NAME = "jr_file_download.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "FILE_DOWNLOAD";

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile FileDownloadDBUtils sInstance;
    private SQLiteOpenHelper mHelper;

    private FileDownloadDBUtils() {
    }

    public static FileDownloadDBUtils getInstance() {
        if (sInstance == null) {
            synchronized (FileDownloadDBUtils.class) {
                if (sInstance == null) {
                    sInstance = new FileDownloadDBUtils();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // The application context keeps the helper from holding on to an Activity.
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // URL is the primary key, so each address has at most one row.
                db.execSQL("CREATE TABLE " + TABLE + " (" +
                        "URL TEXT PRIMARY KEY NOT NULL," +
                        "FILE_PATH TEXT," +
                        "E_TAG TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * A record with the same URL is replaced.
     */
    public void insertOrReplace(FileDownloadModel model) {
        // A null URL is skipped rather than inserted, because the URL column is NOT NULL and the
        // insert would fail.
        if (mHelper == null || model == null || model.getUrl() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("URL", model.getUrl());
        values.put("FILE_PATH", model.getFilePath());
        values.put("E_TAG", model.getETag());
        // On a URL that already exists, the old row is removed and this one is inserted, so the
        // path and ETag are both overwritten.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public FileDownloadModel queryByUrl(String url) {
        if (mHelper == null || url == null) {
            return null;
        }
        // The columns are listed in this order so that indexes 0, 1 and 2 below map to URL,
        // FILE_PATH and E_TAG.
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{"URL", "FILE_PATH", "E_TAG"}, "URL=?", new String[]{url}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // Since URL is unique, the first row is the only row.
                return new FileDownloadModel(cursor.getString(0), cursor.getString(1), cursor.getString(2));
            }
        } finally {
            cursor.close();
        }
        return null;
    }
}
