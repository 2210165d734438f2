/*
 * Keeps book-part download records in a SQLite table behind one process-wide instance. After
 * getInstance, init must install the SQLiteOpenHelper. Its onCreate builds the table and a BOOK_ID
 * index the first time a database is opened. Writers copy JrDownloadModel fields into columns, and
 * the private query turns rows back into models ordered by _id. Each public method checks mHelper
 * first.
 */
package com.telvolia.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvolia.download.model.JrDownloadModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 图书分包下载记录的数据库，一个分包一行，以下载任务 id 为主键。init 之前查询返回空，写入不做任何事
 */
public class DownloadDBUtils {

    private static final String DB_NAME = "jr_book_download.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "BOOK_DOWNLOAD";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DownloadDBUtils sInstance;
    /**
     * Null until init runs. Each later init call replaces the helper with a new one.
     */
    private SQLiteOpenHelper mHelper;

    private DownloadDBUtils() {
    }

    public static DownloadDBUtils getInstance() {
        if (sInstance == null) {
            synchronized (DownloadDBUtils.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (sInstance == null) {
                    sInstance = new DownloadDBUtils();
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
                // _id is the caller's download task id, put explicitly by insertOrReplace rather
                // than generated, and it is the only unique column.
                db.execSQL("CREATE TABLE " + TABLE + " (" +
                        "_id INTEGER PRIMARY KEY NOT NULL," +
                        "BOOK_ID INTEGER NOT NULL," +
                        "PATH TEXT," +
                        "URL TEXT," +
                        "CODE TEXT," +
                        "EDITION INTEGER NOT NULL," +
                        "ZIP_COUNT INTEGER NOT NULL," +
                        "DOWNLOAD INTEGER NOT NULL)");
                // The index serves the BOOK_ID lookups and deletes below.
                db.execSQL("CREATE INDEX IDX_BOOK_DOWNLOAD_BOOK_ID ON " + TABLE + " (BOOK_ID)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * A record with the same task id is replaced.
     */
    public void insertOrReplace(JrDownloadModel model) {
        if (mHelper == null || model == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_id", model.getId());
        values.put("BOOK_ID", model.getBookId());
        values.put("PATH", model.getPath());
        values.put("URL", model.getUrl());
        values.put("CODE", model.getCode());
        values.put("EDITION", model.getEdition());
        values.put("ZIP_COUNT", model.getZipCount());
        values.put("DOWNLOAD", model.getDownload());
        // CONFLICT_REPLACE drops the existing row with the same _id and inserts this one. Every
        // column is overwritten, including DOWNLOAD.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The record of one part by its URL, or null.
     */
    public JrDownloadModel queryByUrl(String url) {
        // URL carries no unique constraint, so several rows can match. Because query sorts by _id,
        // the one with the lowest task id is returned.
        List<JrDownloadModel> list = query("URL=?", new String[]{String.valueOf(url)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * All part records of a book; an empty list when there are none.
     */
    public List<JrDownloadModel> queryModelsByBookId(long bookId) {
        return query("BOOK_ID=?", new String[]{String.valueOf(bookId)});
    }

    /**
     * The ids of the books that have a download record, each once.
     */
    public List<Long> queryAllDownloadBookIds() {
        List<Long> ids = new ArrayList<>();
        if (mHelper == null) {
            return ids;
        }
        // distinct is true and the order is BOOK_ID ascending, so rows for books 7, 3 and 7 yield
        // [3, 7].
        Cursor cursor = mHelper.getReadableDatabase().query(true, TABLE, new String[]{"BOOK_ID"}, null, null, null, null, "BOOK_ID", null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    public void deleteByBookId(long bookId) {
        if (mHelper == null) {
            return;
        }
        // Removes every part of the book in one statement. It does nothing when the book has no
        // rows.
        mHelper.getWritableDatabase().delete(TABLE, "BOOK_ID=?", new String[]{String.valueOf(bookId)});
    }

    public void clearAll() {
        if (mHelper == null) {
            return;
        }
        mHelper.getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * Sets the download flag of the part with this task id and URL.
     */
    public void updateDownloadStatus(long id, String url, int download) {
        if (mHelper == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("DOWNLOAD", download);
        // Both the task id and the URL must match. When no row matches, nothing changes and no
        // error is raised.
        mHelper.getWritableDatabase().update(TABLE, values, "_id=? and URL=?", new String[]{String.valueOf(id), String.valueOf(url)});
    }

    private List<JrDownloadModel> query(String selection, String[] args) {
        List<JrDownloadModel> list = new ArrayList<>();
        if (mHelper == null) {
            return list;
        }
        // A null column list selects all columns. Rows come back sorted by _id.
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, selection, args, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                JrDownloadModel model = new JrDownloadModel();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                // from the result.
                model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                model.setBookId(cursor.getLong(cursor.getColumnIndexOrThrow("BOOK_ID")));
                model.setPath(cursor.getString(cursor.getColumnIndexOrThrow("PATH")));
                model.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("URL")));
                model.setCode(cursor.getString(cursor.getColumnIndexOrThrow("CODE")));
                model.setEdition(cursor.getLong(cursor.getColumnIndexOrThrow("EDITION")));
                model.setZipCount(cursor.getInt(cursor.getColumnIndexOrThrow("ZIP_COUNT")));
                model.setDownload(cursor.getInt(cursor.getColumnIndexOrThrow("DOWNLOAD")));
                list.add(model);
            }
        } finally {
            // Closed in finally so the cursor is released even when a column lookup throws.
            cursor.close();
        }
        return list;
    }
}
