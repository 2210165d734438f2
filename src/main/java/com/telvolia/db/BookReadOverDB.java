/*
 * Tracks, for each user and book, which pages have been read, in a local SQLite table whose PAGES
 * column holds page numbers separated by spaces. readPage adds a page on a background thread, and
 * isPageReadFinished checks one page. readFinish compares the number of stored pages with the
 * book's total and deletes the row once the book is done. Every method opens and closes its own
 * DatabaseHelper, and all three return early for books that AccessTestManager marks as access-test
 * by book id.
 */
package com.telvolia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.datautils.AccessTestManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BookReadOverDB {
    private static final String DB_NAME = "bookreadover.db";
    /**
     * readPage inserts only when no row exists, so each user and book pair keeps at most one row,
     * and its PAGES text lists the pages read.
     */
    private static final String CREATE_SQL_TB =
            "CREATE TABLE readover("
                    + "ID integer PRIMARY KEY AUTOINCREMENT,"
                    + "BOOK_ID long not null,"
                    + "USER_ID long not null,"
                    + "PAGES text not null );";

    private static final String TBNAME_READOVER = "readover";
    /**
     * onUpgrade drops and recreates the table, so raising this version discards all stored
     * progress.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String COLUMN_BOOKID = "BOOK_ID";
    private static final String COLUMN_ID = "ID";
    private static final String COLUMN_PAGES = "PAGES";
    private static final String COLUMN_USERID = "USER_ID";

    public BookReadOverDB() {
    }

    /**
     * 记录已读的页码
     */
    public void readPage(long userId, long bookId, int page) {
        // Access-test books are never recorded, so they never count as finished either.
        if (AccessTestManager.getInstance().isAccessTestBookId(bookId)) {
            return;
        }

        DebugLog.d("userId:" + userId + ",bookId: " + bookId + ",pageIndex:" + page);

        Observable.create(
                (ObservableEmitter<Void> e) -> {
                    // The read, modify and write run under a class lock, so two concurrent
                    // readPage calls cannot both read the old list and lose one update.
                    synchronized (BookReadOverDB.class) {
                    BookReadOverDB.DatabaseHelper helper = new BookReadOverDB.DatabaseHelper(
                            SuperApplication.newInstance().getApplicationContext());
                    SQLiteDatabase db = helper.getReadableDatabase();
                    boolean itemExist = false;

                    int pageoff;
                    String pages = "";

                    int j;
                    Cursor cursor = db.rawQuery("select PAGES from readover where USER_ID="
                            + userId + " and " + "BOOK_ID=" + bookId, null);
                    if (cursor.moveToNext()) {
                        itemExist = true;
                        pages = cursor.getString(cursor.getColumnIndex(COLUMN_PAGES));
                    }
                    if (itemExist) {
                        // An existing row with empty PAGES is overwritten with just this page.
                        if (TextUtils.isEmpty(pages)) {
                            pages = String.valueOf(page);
                        } else {
                            String[] pageids = pages.split(" ");
                            if (pageids.length > 0) {
                                boolean find = false;
                                pageoff = pageids.length;

                                for (j = 0; j < pageoff; ++j) {
                                    String pageid = pageids[j];
                                    if (!TextUtils.isEmpty(pageid)
                                            && Integer.parseInt(pageid) == page) {
                                        find = true;
                                        break;
                                    }
                                }

                                // Pages are appended only if absent: with "1 3" stored, page 3
                                // leaves it unchanged and page 5 gives "1 3 5".
                                if (!find) {
                                    pages = pages + " " + page;
                                }
                            }
                        }

                        db.execSQL("update readover set PAGES = '" + pages + "' where USER_ID = "
                                + userId + " " + "and BOOK_ID = " + bookId);
                    } else {
                        pages = String.valueOf(page);
                        db.execSQL(
                                "insert into readover (USER_ID,BOOK_ID, PAGES) values (?,?,?)",
                                new Object[]{
                                        userId, bookId, pages
                                });

                    }
                    cursor.close();
                    db.close();
                    helper.close();
                    }
                    // Errors thrown above go to onError, which does nothing, so a failed write is
                    // silently lost.
                    e.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        DebugLog.d("");
                    }
                });
    }

    /**
     * Returns true, and deletes the row, when the number of stored page entries reaches pageCount.
     * With pageCount 10 and ten pages stored, the row is removed, so a later call returns false.
     * Unlike readPage, this runs on the calling thread.
     */
    public boolean readFinish(long userId, long bookId, int pageCount) {
        if (AccessTestManager.getInstance().isAccessTestBookId(bookId)) {
            return false;
        }

        DebugLog.d("userId:" + userId + ",bookId: " + bookId + ",totalPage:" + pageCount);
        BookReadOverDB.DatabaseHelper helper = new BookReadOverDB.DatabaseHelper(
                SuperApplication.newInstance().getApplicationContext());
        SQLiteDatabase db = helper.getReadableDatabase();
        boolean readFin = false;
        String pages = "";

        Cursor cursor = db.rawQuery("select PAGES from readover where USER_ID=" + userId + " and "
                + "BOOK_ID=" + bookId, null);
        if (cursor.moveToNext()) {
            pages = cursor.getString(cursor.getColumnIndex(COLUMN_PAGES));
        }

        DebugLog.d("pages:" + pages);
        if (!TextUtils.isEmpty(pages)) {
            String[] pageids = pages.split(" ");
            // Only the count of entries is compared, not which pages they are, so any ten recorded
            // pages finish a ten-page book.
            if (pageids.length > 0 && pageCount <= pageids.length) {
                readFin = true;
                DebugLog.d("readPage finish");
            }
        }

        if ((readFin)) {
            db.execSQL("delete " + " from readover where BOOK_ID = " + bookId + " "
                    + "and USER_ID = " + userId);
        }

        cursor.close();
        db.close();
        helper.close();

        return readFin;
    }

    /**
     * 查看是否已经阅读了这一页
     * @param userId
     * @param bookId
     * @param page
     * @return
     */
    public boolean isPageReadFinished(long userId, long bookId,int page) {
        if (AccessTestManager.getInstance().isAccessTestBookId(bookId)) {
            return false;
        }

        try {
            BookReadOverDB.DatabaseHelper helper = new BookReadOverDB.DatabaseHelper(
                    SuperApplication.newInstance().getApplicationContext());
            SQLiteDatabase db = helper.getReadableDatabase();
            String pages = "";

            Cursor cursor = db.rawQuery(
                    "select PAGES from readover where USER_ID=" + userId + " and " + "BOOK_ID="
                            + bookId, null);
            // The page list is copied out before the database is closed, then searched as plain
            // strings, so page 3 matches only the entry "3".
            if (!cursor.isClosed() && cursor.moveToNext()) {
                pages = cursor.getString(cursor.getColumnIndex("PAGES"));
            }
            cursor.close();
            db.close();
            helper.close();

            if (!TextUtils.isEmpty(pages)) {
                String[] pageIds = pages.split(" ");

                for (String pageId : pageIds) {
                    if (TextUtils.equals(pageId, String.valueOf(page))) {
                        return true;
                    }
                }
            }


        } catch (Exception e) {
            // Any database or parsing error is printed and reported as not read.
            e.printStackTrace();
        }

        return false;

    }


    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, BookReadOverDB.DB_NAME, (SQLiteDatabase.CursorFactory) null,
                    BookReadOverDB.DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(BookReadOverDB.CREATE_SQL_TB);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + BookReadOverDB.TBNAME_READOVER);
            this.onCreate(db);
        }
    }
}
