/*
 * Keeps a local SQLite store of reader activity: an operation table of JSON event payloads waiting
 * to be uploaded, and a read_record table of reading sessions with enter and out times. The event
 * methods such as bookReadMode, quiz, pageWord and playAudio each build a payload shaped
 * {"key":{...fields...}} on an RxJava io thread and pass it to insertOperation. uploadOperations
 * reads one user's oldest rows through getLimitOperation, parses them into a JSONArray and sends
 * it with ApiReader; deleteOperations removes rows chosen by the same order and limit. Reading
 * sessions are added by insertReadRecord, closed by updateOutTimeNull, read oldest first by
 * getLimitReadCount and trimmed by deleteReadRecord. Every database access builds a fresh
 * DatabaseHelper and closes it before returning, so no connection is held between calls.
 */
package com.telvolia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.Operation;
import com.telvolia.bean.ReadRecord;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.dataApi.ApiReader;
import com.telvolia.datautils.AccessTestManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读器的默认数据库
 * (操作的记录信息)
 */
public class ReaderDB {

    /**
     * File name handed to SQLiteOpenHelper; both tables live in this one database file.
     */
    private static final String DB_NAME = "jr_reader_operation";
    private static final String TBNAME_OPERATION = "operation";
    private static final String TBNAME_READRECORD = "read_record";
    /**
     * Raising this value makes DatabaseHelper.onUpgrade run, which drops both tables and every
     * stored row with them.
     */
    private static final int DATABASE_VERSION = 1;


    private static final String COLUMN_OPERAT_ID = "OPERAT_ID"; //（INTEGER，主键，自增）
    private static final String COLUMN_CONTENT = "CONTENT";//（TEXT，非空）
    private static final String COLUMN_USERID = "USER_ID";//（INTEGER，非空）
    /**
     * Holds the same column name as COLUMN_USERID, so the two constants can be used
     * interchangeably; the operation code uses COLUMN_USERID and the read_record code uses this
     * one.
     */
    private static final String COLUMN_USER_ID = "USER_ID";//（INTEGER，非空）
    private static final String COLUMN_TIME = "C_TIME";//（INTEGER，非空）

    private static final String COLUMN_BOOK_ID = "BOOK_ID";
    private static final String COLUMN_ENTER_TIME = "ENTER_TIME";//（INTEGER，非空）
    private static final String COLUMN_OUT_TIME = "OUT_TIME";//（INTEGER，非空）


    /**
     * Each operation row stores one event as a JSON string in CONTENT; the autoincrement OPERAT_ID
     * breaks ties between rows with equal C_TIME when rows are ordered for upload and deletion.
     */
    private static final String CREATE_SQL_OPERATION
            = "CREATE TABLE " +
            TBNAME_OPERATION + "("
            + COLUMN_OPERAT_ID + " integer PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_CONTENT + " text not null,"
            + COLUMN_USERID + " integer not null,"
            + COLUMN_TIME + " integer not null "
            + ");";

    /**
     * read_record has no primary key and USER_ID may be null, so updates and deletes on this table
     * find rows through ENTER_TIME values rather than a row id.
     */
    private static final String CREATE_SQL_READRECORD
            = "CREATE TABLE " +
            TBNAME_READRECORD + "("
            + COLUMN_USER_ID + " integer  ,"
            + COLUMN_BOOK_ID + " integer not null,"
            + COLUMN_ENTER_TIME + " integer not null,"
            + COLUMN_OUT_TIME + " integer not null "
            + ");";
    /**
     * Top-level key that wraps the bookReadMode payload, giving content such as
     * {"bookReadMode":{...}}; the other event methods use local key strings instead.
     */
    private final String key_bookReadMode = "bookReadMode";


    /**
     * Opens or creates the database; each caller builds its own instance and closes it when done.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // The application context is passed on, so the helper never keeps a reference to a
            // caller's Activity.
            super(context.getApplicationContext(), DB_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the database file does not exist yet, creating both tables in the
            // same call.
            db.execSQL(CREATE_SQL_OPERATION);
            db.execSQL(CREATE_SQL_READRECORD);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrades migrate nothing: both tables are dropped and rebuilt empty.
            db.execSQL("DROP TABLE IF EXISTS " + TBNAME_OPERATION);
            db.execSQL("DROP TABLE IF EXISTS " + TBNAME_READRECORD);
            onCreate(db);
        }
    }


    /**
     * Returns up to num operation rows of one user, oldest first by C_TIME and then OPERAT_ID.
     * This order must match the one in deleteOperations so the rows deleted are the ones uploaded.
     * In SQLite a num of 0 returns no rows and a negative num means no limit.
     */
    private synchronized List<Operation> getLimitOperation(long userId, int num) {
        DatabaseHelper dbHelper = new DatabaseHelper(SuperApplication.newInstance().getApplicationContext());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Operation> operations = new ArrayList<Operation>();
        Cursor cursor = null;
        try {
            // userId and num are numbers concatenated into the SQL, so no selection arguments are
            // bound.
            cursor = db.rawQuery("select OPERAT_ID,CONTENT,USER_ID,C_TIME  from " +
                    TBNAME_OPERATION + " where USER_ID=" + userId + " order by C_TIME,OPERAT_ID " +
                    " limit  0," + num, null);
            while (cursor.moveToNext()) {

                // The USER_ID column is read through COLUMN_USERID; both constants name the same
                // column.
                Operation operation = new Operation(
                        cursor.getLong(cursor.getColumnIndex(COLUMN_OPERAT_ID)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)),
                        cursor.getLong(cursor.getColumnIndex(COLUMN_USERID)),
                        cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)));
                operations.add(operation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cursor, database and helper are closed in that order on every path, so the next call
            // reopens the file from scratch.
            CloseUtils.close(cursor);
            CloseUtils.close(db);
            dbHelper.close();
        }

        return operations;
    }

    /**
     * 插入操作
     */
    private synchronized void insertOperation(Operation operation) {
        // Synchronized on this ReaderDB instance, so inserts from the io threads of the event
        // methods never overlap with getLimitOperation or deleteOperations on the same object.
        DatabaseHelper dbHelper = new DatabaseHelper(SuperApplication.newInstance().getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            // OPERAT_ID is left out so SQLite assigns the next autoincrement value.
            String sql = "insert into " + TBNAME_OPERATION + "(" + COLUMN_CONTENT + "," + COLUMN_USERID
                    + "," + COLUMN_TIME
                    + ") values (?,?,?)";
            // Values are bound as arguments; if getContent is null the NOT NULL constraint fails
            // and the exception is only printed, so no row is stored.
            db.execSQL(sql, new Object[]{operation.getContent(),
                    operation.getUserId(),
                    operation.getCTime()});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(db);
            dbHelper.close();
        }
    }

    /**
     * 上传操作
     */
    public void uploadOperations(long userId, int num, ApiResponseJsonListener dataListener) {
        // Reads the batch synchronously on the calling thread before anything is sent.
        List<Operation> operations = getLimitOperation(userId, num);
        // With no stored rows the method returns without calling ApiReader, so dataListener is not
        // invoked at all.
        if (!operations.isEmpty()) {
            JSONArray str = new JSONArray();

            for (int i = 0; i < operations.size(); i++) {
                String operationStr = operations.get(i).getContent();
                DebugLog.d("operation:" + operationStr);
                try {
                    // A CONTENT string that fails to parse is skipped, so the array can hold fewer
                    // entries than were read; realnum in the log shows the count actually sent.
                    str.put(new JSONObject(operationStr));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            DebugLog.d("num:" + num + ",realnum:" + str.length() + ",str:" + str);
            // Only the upload is started here; the stored rows stay in place until
            // deleteOperations is called.
            ApiReader.uploadOperation(str, dataListener);
        }
    }

    // =============================================================
    // 点击切换阅读模式的操作
    // =============================================================

    /**
     * 阅读模式
     */
    public void bookReadMode(final long userId, final String type, final long bookId) {
        // Books reported by AccessTestManager as access-test books produce no record.
        if (AccessTestManager.getInstance().isAccessTestBookId(bookId)) {
            //体验书籍不记录
            return;
        }

        // The work runs on Schedulers.io() and the observer runs on the main thread; the observer
        // only logs on completion and ignores errors.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                // The same timestamp goes into the JSON "date" field and into C_TIME, so upload
                // order follows event time.
                long time = System.currentTimeMillis();
                Operation operation = new Operation();
                operation.setUserId(userId);
                JSONObject json = new JSONObject();
                try {
                    json.put("userId", userId);
                    json.put("osVer", String.valueOf(Build.VERSION.SDK_INT));
                    json.put("platform", "android");
                    json.put("appVer", TDevice.getVersionCode());
                    json.put("mode", type);
                    json.put("date", time);
                    json.put("bookId", bookId);

                    // The payload is wrapped by hand as {"bookReadMode":<json>}, because
                    // JSONObject.toString already yields valid JSON text that can be embedded
                    // directly.
                    StringBuilder sb = new StringBuilder();
                    sb.append("{");
                    sb.append("\"");
                    sb.append(key_bookReadMode);
                    sb.append("\":");
                    sb.append(json);
                    sb.append("}");

                    String jsonstr = sb.toString();
                    operation.setContent(jsonstr);
                    DebugLog.d("insert pageWord:" + jsonstr);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // C_TIME is set outside the try, so it is present even when the payload failed to
                // build.
                operation.setCTime(time);
                // Runs on the io thread; insertOperation is synchronized, so concurrent event
                // calls are written one at a time.
                insertOperation(operation);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void strings) {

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

    // =============================================================
    // 记录测验完成情况操作
    // =============================================================

    /**
     * 测验命中情况
     */
    public void quiz(final long userId, final String type, final long bookId, final int qTotal, final int qOnceTrue) {
        // Unlike the page events, quiz results are recorded for every book id, including
        // access-test books.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                long time = System.currentTimeMillis();
                Operation operation = new Operation();
                operation.setUserId(userId);
                JSONObject json = new JSONObject();
                try {
                    json.put("userId", userId);
                    json.put("osVer", String.valueOf(Build.VERSION.SDK_INT));
                    json.put("platform", "android");
                    json.put("appVer", TDevice.getVersionCode());
                    json.put("type", type);
                    json.put("date", time);
                    json.put("bookId", bookId);


                    // qTotal and qOnceTrue are stored as given, with no check that one is not
                    // larger than the other.
                    json.put("qTotal", qTotal);
                    json.put("qOnceTrue", qOnceTrue);

                    StringBuilder sb = new StringBuilder();
                    sb.append("{");
                    sb.append("\"");
                    String key = "quiz";
                    sb.append(key);
                    sb.append("\":");
                    sb.append(json);
                    sb.append("}");

                    String jsonstr = sb.toString();
                    operation.setContent(jsonstr);
                    DebugLog.d("insert pageWord:" + jsonstr);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                operation.setCTime(time);
                insertOperation(operation);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void strings) {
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
     * 删除数据
     */
    public synchronized int deleteOperations(long userId, int num) {
        DatabaseHelper dbHelper = new DatabaseHelper(SuperApplication.newInstance().getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int delCount = 0;
        DebugLog.d("opt_num:" + num);
        try {
            // The subquery chooses the ids, and delete removes every row whose OPERAT_ID is among
            // them; ids are unique, so at most num rows go.
            delCount = db.delete(TBNAME_OPERATION,
                    COLUMN_OPERAT_ID + " in (select " + COLUMN_OPERAT_ID + " "
                            + " from "
                            + TBNAME_OPERATION
                            + "  where "
                            + COLUMN_USERID + " = " + userId
                            + " order by " + COLUMN_TIME + "," + COLUMN_OPERAT_ID
                            + " limit 0," + num + " ) ",
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(db);
            dbHelper.close();
        }

        return delCount;
    }


    /**
     * 阅读文本时选择的单词
     */
    public void pageWord(final long userId, final String type, final long bookId, final int pageIndex, final String word) {
        // Records the word chosen on a page; access-test books are skipped as in the other page
        // events.
        if (AccessTestManager.getInstance().isAccessTestBookId(bookId)) {
            //体验书籍不记录
            return;
        }

        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                DebugLog.d("word:" + word);
                long time = System.currentTimeMillis();
                Operation operation = new Operation();
                operation.setUserId(userId);
                JSONObject json = new JSONObject();
                try {
                    json.put("userId", userId);
                    json.put("osVer", String.valueOf(Build.VERSION.SDK_INT));
                    json.put("platform", "android");
                    json.put("appVer", TDevice.getVersionCode());
                    json.put("type", type);
                    json.put("date", time);
                    json.put("bookId", bookId);
                    json.put("pageIndex", pageIndex);
                    // With org.json on Android, putting a null word removes the key, so the stored
                    // payload then has no "word" field.
                    json.put("word", word);

                    StringBuilder sb = new StringBuilder();
                    sb.append("{");
                    sb.append("\"");
                    String key = "pageWord";
                    sb.append(key);
                    sb.append("\":");
                    sb.append(json);
                    sb.append("}");

                    String jsonstr = sb.toString();
                    operation.setContent(jsonstr);
                    DebugLog.d("insert pageWord:" + jsonstr);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                operation.setCTime(time);
                insertOperation(operation);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void strings) {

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
     * 阅读页面上的操作
     */
    public void pageOperation(final long userId, final String type, final long bookId, final int pageIndex, final String mode) {
        // Records an action on a reader page under the key "pageOperation"; mode carries the
        // action detail next to type.
        if (AccessTestManager.getInstance().isAccessTestBookId(bookId)) {
            //体验书籍不记录
            return;
        }

        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                long time = System.currentTimeMillis();
                Operation operation = new Operation();
                operation.setUserId(userId);
                try {
                    JSONObject json = new JSONObject();

                    json.put("userId", userId);
                    json.put("osVer", String.valueOf(Build.VERSION.SDK_INT));
                    json.put("platform", "android");
                    json.put("appVer", TDevice.getVersionCode());
                    json.put("type", type);
                    json.put("date", time);
                    json.put("bookId", bookId);
                    json.put("pageIndex", pageIndex);
                    json.put("mode", mode);

                    StringBuilder sb = new StringBuilder();
                    sb.append("{");
                    sb.append("\"");

                    String key = "pageOperation";
                    sb.append(key);
                    sb.append("\":");
                    sb.append(json);
                    sb.append("}");
                    // The log line is built from the same StringBuilder that becomes the stored
                    // content.
                    DebugLog.d("insert page:" + sb);
                    operation.setContent(sb.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                operation.setCTime(time);
                insertOperation(operation);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void strings) {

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
     * 书籍阅读进度
     */
    public void pageBookProgress(final long userid, final long bookId, final float progress) {
        // The progress payload holds only bookId, userId, date and progress, without the device
        // and version fields the other events add.
        if (AccessTestManager.getInstance().isAccessTestBookId(bookId)) {
            //体验书籍不记录
            return;
        }

        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                long time = System.currentTimeMillis();
                Operation operation = new Operation();
                operation.setUserId(userid);
                DebugLog.d("........BookProgress......." + progress);

                try {
                    JSONObject json = new JSONObject();

                    json.put("bookId", bookId);
                    json.put("userId", userid);
                    json.put("date", time);
                    // The float widens to double; JSONObject rejects NaN or infinite values with
                    // JSONException, which is caught, leaving the content unset.
                    json.put("progress", progress);

                    StringBuilder sb = new StringBuilder();
                    sb.append("{");
                    sb.append("\"");

                    String key = "bookProgress";
                    sb.append(key);
                    sb.append("\":");
                    sb.append(json);
                    sb.append("}");
                    DebugLog.d("insert page:" + sb);
                    operation.setContent(sb.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                operation.setCTime(time);
                insertOperation(operation);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void strings) {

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
     * 记录删除这本书的操作
     */
    public void deleteBookOperation(final long userId, final long bookId) {
        // Book deletions are recorded under the key "bookDel" for every book id, without the
        // access-test check.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                long time = System.currentTimeMillis();
                Operation operation = new Operation();
                operation.setUserId(userId);

                JSONObject json = new JSONObject();

                try {
                    json.put("userId", userId);
                    json.put("bookId", bookId);
                    json.put("date", time);
                    StringBuilder sb = new StringBuilder();
                    sb.append("{");
                    sb.append("\"");
                    String key = "bookDel";
                    sb.append(key);
                    sb.append("\":");

                    sb.append(json);
                    sb.append("}");

                    operation.setContent(sb.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                operation.setCTime(time);
                insertOperation(operation);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void strings) {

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
     * 应用内的操作
     */
    public void appOperation(final long userId, final String type) {

        // App-level events carry no bookId, so they are stored for every call without any book
        // check.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                long time = System.currentTimeMillis();
                Operation operation = new Operation();
                operation.setUserId(userId);
                JSONObject json = new JSONObject();

                try {
                    json.put("userId", userId);
                    json.put("osVer", String.valueOf(Build.VERSION.SDK_INT));
                    json.put("platform", "android");
                    json.put("appVer", TDevice.getVersionCode());
                    json.put("type", type);
                    json.put("date", time);

                    StringBuilder sb = new StringBuilder();
                    sb.append("{");
                    sb.append("\"");
                    String key = "app";
                    sb.append(key);
                    sb.append("\":");

                    sb.append(json);
                    sb.append("}");

                    operation.setContent(sb.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                operation.setCTime(time);
                insertOperation(operation);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void strings) {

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


    //=========== 阅读器的阅读记录===================


    /**
     * 插入阅读记录
     */
    public void insertReadRecord(ReadRecord readRecord) {
        // Stores one reading session row, skipping access-test books; the insert runs on an io
        // thread.
        if (AccessTestManager.getInstance().isAccessTestBookId(readRecord.getBookId())) {
            //体验书籍不记录
            return;
        }

        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                // This path opens the database directly and is not synchronized, so it can run at
                // the same time as the synchronized methods of this class.
                DatabaseHelper dbHelper = new DatabaseHelper(SuperApplication.newInstance().getApplicationContext());
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                try {
                    String sql = "insert into " + TBNAME_READRECORD
                            + "(" + COLUMN_USER_ID
                            + "," + COLUMN_BOOK_ID
                            + "," + COLUMN_ENTER_TIME
                            + "," + COLUMN_OUT_TIME
                            + ") values (?,?,?,?)";
                    // The four values are bound in the column order of the insert statement above.
                    db.execSQL(sql, new Object[]{readRecord.getUserId(),
                            readRecord.getBookId(),
                            readRecord.getEnterTime(),
                            readRecord.getOutTime(),
                    });

                    db.close();
                    DebugLog.d("insertReadRecord:" + readRecord);
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    CloseUtils.close(db);
                    dbHelper.close();
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void strings) {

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
     * Returns up to count session rows of every user, oldest ENTER_TIME first; failures are
     * printed and the rows read so far are returned.
     */
    public synchronized List<ReadRecord> getLimitReadCount(int count) {
        DatabaseHelper dbHelper = new DatabaseHelper(SuperApplication.newInstance().getApplicationContext());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<ReadRecord> readRecords = new ArrayList<ReadRecord>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select  " + COLUMN_USER_ID + "," + COLUMN_BOOK_ID +
                    "," + COLUMN_ENTER_TIME + "," + COLUMN_OUT_TIME
                    + "  from " + TBNAME_READRECORD
                    + "  order by " + COLUMN_ENTER_TIME
                    + "  limit  0," + count, null);
            while (cursor.moveToNext()) {

                ReadRecord readRecord = new ReadRecord(
                        cursor.getLong(cursor.getColumnIndex(COLUMN_USER_ID)),
                        cursor.getLong(cursor.getColumnIndex(COLUMN_BOOK_ID)),
                        cursor.getLong(cursor.getColumnIndex(COLUMN_ENTER_TIME)),
                        cursor.getLong(cursor.getColumnIndex(COLUMN_OUT_TIME))
                );
                readRecords.add(readRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(cursor);
            CloseUtils.close(db);
            dbHelper.close();
        }

        return readRecords;
    }


    /**
     * 更新最近一条阅读记录的退出时间(最长按8小时计算)
     */
    public void updateOutTimeNull(ReadRecord readRecord) {
        // Sets OUT_TIME on the latest session of this user and book, capping the session length at
        // 8 hours; access-test books are skipped.
        if (AccessTestManager.getInstance().isAccessTestBookId(readRecord.getBookId())) {
            //体验书籍不记录
            return;
        }
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                DatabaseHelper dbHelper = new DatabaseHelper(SuperApplication.newInstance().getApplicationContext());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                // outTime is taken from the passed record; only its user and book ids are used to
                // find the stored row.
                long outTime = readRecord.getOutTime();

                String userId = String.valueOf(readRecord.getUserId());
                String bookId = String.valueOf(readRecord.getBookId());
                String[] strings = {userId, bookId};
                DebugLog.d(" updateOutTimeNull:" + readRecord);


                Cursor cursor = null;
                try {
                    // All columns of the user's sessions for this book, newest ENTER_TIME first;
                    // only the first row is used.
                    cursor = db.query(TBNAME_READRECORD, null,
                            COLUMN_USER_ID + "=? and " + COLUMN_BOOK_ID + "=?",
                            strings, null, null, COLUMN_ENTER_TIME + " desc");


                    // When no session exists, nothing is changed and the stream completes
                    // normally.
                    if (cursor != null && cursor.moveToNext()) {
                        long enterTime = cursor.getLong(cursor.getColumnIndex(COLUMN_ENTER_TIME));

                        // Session length in milliseconds, measured from the stored enter time to
                        // the new out time.
                        long time = outTime - enterTime;

                        if (time > 0) {
                            DebugLog.d("updateOutTimeNull outTime-enterTime:" + (time / (1000.0 * 60)) + "分钟");

                            // 28800000 ms is 8 hours. Example: enterTime 1,000,000 and outTime
                            // 31,000,000 give 30,000,000 > 28,800,000, so OUT_TIME becomes
                            // 29,800,000.
                            if (time > 28800000) {//超过8小时
                                DebugLog.d("updateOutTimeNull 按8小时计算");
                                contentValues.put(COLUMN_OUT_TIME, enterTime + 28800000);
                            } else {
                                DebugLog.d("updateOutTimeNull 更新阅读时长");
                                contentValues.put(COLUMN_OUT_TIME, outTime);
                            }

                            // The outer condition matches on ENTER_TIME alone, so every row whose
                            // ENTER_TIME equals that user and book's maximum is updated, whatever
                            // its user or book.
                            db.update(TBNAME_READRECORD, contentValues,
                                    COLUMN_ENTER_TIME + " = ( "
                                            + "SELECT   max(" + COLUMN_ENTER_TIME + ")"
                                            + "  FROM     "
                                            + TBNAME_READRECORD
                                            + "    WHERE " + COLUMN_USER_ID + "=? and "
                                            + COLUMN_BOOK_ID + "=?"
                                            + "  ) ", strings);
                        } else {


                            // An out time at or before the enter time leaves the row unchanged and
                            // signals an error; the onComplete call after it is ignored by RxJava
                            // because the emitter has already terminated.
                            e.onError(new Throwable());

                        }
                    }
                } catch (Exception e1) {
                    // Database failures are only printed and the stream still completes, so the
                    // observer's onError is not reached through this path.
                    e1.printStackTrace();
                } finally {
                    CloseUtils.close(cursor);
                    CloseUtils.close(db);
                    dbHelper.close();
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void strings) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error toast is shown only when TopControl.ISDEBUG is set; otherwise
                        // the error is dropped.
                        if (TopControl.ISDEBUG) {
                            ToastUtils.showToast(SuperApplication.newInstance().getApplicationContext(), "记录打开退出阅读器时间异常", ToastUtils.LONG);
                        }
                    }

                    @Override
                    public void onComplete() {
                        DebugLog.d("");
                    }
                });
    }


    /**
     * 删除数据
     */
    public void deleteReadRecord(int count) {

        // Deletes the oldest count session rows across all users on an io thread. Because rows are
        // matched by ENTER_TIME, any other row sharing one of the selected enter times is deleted
        // too, so more than count rows can go.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                // Not synchronized, unlike getLimitReadCount, so a read and this delete can run at
                // the same time.
                DatabaseHelper dbHelper = new DatabaseHelper(SuperApplication.newInstance().getApplicationContext());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                try {
                    // Rows are matched on their ENTER_TIME value, taken from up to count rows
                    // selected oldest first by ENTER_TIME.
                    db.delete(TBNAME_READRECORD, COLUMN_ENTER_TIME + " in (select " + COLUMN_ENTER_TIME + " "
                                    + " from  "
                                    + TBNAME_READRECORD
                                    + " order by " + COLUMN_ENTER_TIME
                                    + " limit 0," + count + ") ",
                            null);
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    CloseUtils.close(db);
                    dbHelper.close();
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void strings) {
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
     * Records an audio play for a book under the key "playAudio", skipping access-test books; the
     * payload has no type or mode field.
     */
    public void playAudio(final long userId, final long bookId) {
        if (AccessTestManager.getInstance().isAccessTestBookId(bookId)) {
            //体验书籍不记录
            return;
        }
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                long time = System.currentTimeMillis();
                Operation operation = new Operation();
                operation.setUserId(userId);
                JSONObject json = new JSONObject();
                try {
                    json.put("userId", userId);
                    json.put("osVer", String.valueOf(Build.VERSION.SDK_INT));
                    json.put("platform", "android");
                    json.put("appVer", TDevice.getVersionCode());
                    json.put("date", time);
                    json.put("bookId", bookId);

                    StringBuilder sb = new StringBuilder();
                    sb.append("{");
                    sb.append("\"");
                    String key = "playAudio";
                    sb.append(key);
                    sb.append("\":");
                    sb.append(json);
                    sb.append("}");

                    String jsonstr = sb.toString();
                    operation.setContent(jsonstr);
                    // The log label mentions other events, but the content logged is this
                    // playAudio payload.
                    DebugLog.d("insert pageWord book Read Mode......" + jsonstr);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                operation.setCTime(time);
                insertOperation(operation);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void strings) {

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
}
