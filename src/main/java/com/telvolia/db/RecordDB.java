/*
 * Keeps one row of recording data per user, book and page in the SQLite table tb_record: file
 * name, local path, remote URL and an integer status. Each constructor call replaces the single
 * static helper that all instances share. Reads run at once on the caller's thread. Inserts,
 * updates and deletes are queued on the RxJava io scheduler and signal completion on the main
 * thread. insertRecordPage first reads the stored row through getOnePageRecord, then updates,
 * inserts or does nothing by comparing the numeric timestamps in the file names. When
 * AccessTestManager flags the book id, every public method returns at once without touching the
 * database.
 */
package com.telvolia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.telvolia.bean.Record;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.datautils.AccessTestManager;
import com.telvolia.readUtil.FileUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class RecordDB {

    private static final String COLUMN_PAGE = "page_index";
    private static final String COLUMN_USERID = "userid";
    private static final String COLUMN_BOOKID = "bookid";
    private static final String COLUMN_RECORDPATH = "record_path";
    private static final String COLUMN_RECORDNAME = "record_name";
    private static final String COLUMN_RECORDSTATUS = "status";
    private static final String COLUMN_RECORDNETURL = "record_url";

    private static final int DATABASE_VERSION = 1;// 数据库版本
    private static final String TBNAME_LOCALDICTCACHE = "tb_record";
    /**
     * The table has no primary key or unique constraint, so one row per (userid, bookid,
     * page_index) holds only because insertRecordPage looks for an existing row before inserting.
     * page_index is declared text, while every caller passes an int.
     */
    private static final String CREATE_SQL_LOCALDICTCACHE = "CREATE TABLE " + TBNAME_LOCALDICTCACHE
            + "(" + COLUMN_USERID + " integer not null," + COLUMN_BOOKID
            + " integer not null," + COLUMN_PAGE + " text not null,"
            + COLUMN_RECORDNAME + " text not null," + COLUMN_RECORDPATH + " text not null,"
            + COLUMN_RECORDNETURL + " text," + COLUMN_RECORDSTATUS + " integer" + ");";

    /**
     * Static, so all instances use the helper from the latest successful construction. It stays
     * unset if no instance has built one yet, because the files-dir path was empty or helper
     * creation threw.
     */
    private static DatabaseHelper dbHelper;

    /**
     * The database file path comes from FileUtil.getReaderRecordPath applied to the app files
     * directory. The helper is built with the application context from SuperApplication, not with
     * mContext. The file is only opened later, on the first getReadable/WritableDatabase call.
     */
    public RecordDB(Context mContext) {
        String filePath = mContext.getFilesDir().getAbsolutePath();
        if(!TextUtils.isEmpty(filePath)) {
            try {
                filePath = FileUtil.getReaderRecordPath(filePath);
                dbHelper = new DatabaseHelper(SuperApplication.newInstance().getApplicationContext(), filePath);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void insertRecordPage(final long userid,final long bookid,final int page_index,final String recordName,final String recordPath,final int status,final String recordUrl) {
        if (AccessTestManager.getInstance().isAccessTestBookId(bookid)) {
            return;
        }

        // Runs on an io thread after subscribeWith. The synchronized block on RecordDB.class keeps
        // the read-then-write step atomic across instances and threads.
        Observable.create((ObservableEmitter<Void> e) -> {
            String sql = "";
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            synchronized (RecordDB.class) {
            try {
                // Status 0 makes getOnePageRecord ignore the 100 and match on user, book and page
                // only. With no row, the returned name is the default "-1.mp3".
                Record oledRecord = getOnePageRecord( userid,  bookid,  page_index,100,0);
                // replaceAll takes a regex, so the "." matches any character. "1500.mp3" becomes
                // "1500", and the default "-1.mp3" becomes "-1", which keeps oldTimeStamp from
                // being positive and sends a missing row to the insert branch.
                long oldTimeStamp = SafelyValueConvertUtil.string2Long(oledRecord.recordName.replaceAll(".mp3",""));
                long newTimeStamp = SafelyValueConvertUtil.string2Long(recordName.replaceAll(".mp3",""));
                if(oldTimeStamp > 0){
                    DebugLog.d("-----timeStamp----"+oldTimeStamp+"-----Long.valueOf(recordName)----"+newTimeStamp);
                    String sqlStr = "update " + TBNAME_LOCALDICTCACHE + " set " + COLUMN_RECORDNAME + " = ?, "+
                            COLUMN_RECORDPATH + " = ? ,"+
                            COLUMN_RECORDSTATUS + " = " + status  +" ,"+
                            COLUMN_RECORDNETURL + " = ? "+
                            "where " + COLUMN_USERID + " = " + userid + " and "+
                            COLUMN_BOOKID + " = " + bookid+ " and "+
                            COLUMN_PAGE + " =" + page_index ;
                    // A newer stamp always updates. An older stamp leaves sql empty, so nothing is
                    // written. For an equal stamp the stored status decides: 0 or 1 always update,
                    // and 2 or 3 update only if the incoming status differs or the URL changed.
                    // Example: stored 1500.mp3 with status 2 and URL u, incoming 1500.mp3 with
                    // status 2 and URL u, gives no write. Any other stored status with an equal
                    // stamp also gives no write.
                    if(newTimeStamp <= oldTimeStamp) {
                        if(newTimeStamp == oldTimeStamp){
                            switch (oledRecord.status) {
                                case 0:
                                    DebugLog.d( "=======STATUS_DEFAULT===========");
                                    sql = sqlStr;
                                    break;
                                case 1:
                                    DebugLog.d( "=======STATUS_TOUPAISUCCESS===========");
                                    sql = sqlStr;
                                    break;
                                case 2:
                                    DebugLog.d( "=======STATUS_TOSERVERSUCCESS===========");
                                    if(status != 2 || !TextUtils.equals(oledRecord.recordUrl ,recordUrl) ){
                                        sql = sqlStr;
                                    }
                                    break;
                                case 3:
                                    DebugLog.d( "=======STATUS_TOSERVERSUCCESS===========");
                                    if(status != 3 || !TextUtils.equals(oledRecord.recordUrl ,recordUrl) ){
                                        sql = sqlStr;
                                    }
                                    break;
                            }

                        }
                    }else{
                        sql = sqlStr;
                    }
                    DebugLog.d("sql：" + sql);
                    // Skips the write in every case above that left sql empty.
                    if(!TextUtils.isEmpty(sql)) {
                        sqLiteDatabase.execSQL(sql, new Object[]{recordName, recordPath, recordUrl});
                    }
                }else{
                    // Inserts a fresh row. The seven bound values follow the column list order:
                    // user, book, page, name, path, URL, status.
                    sql = "insert into " + TBNAME_LOCALDICTCACHE + " (" + COLUMN_USERID + "," + COLUMN_BOOKID + ","
                            + COLUMN_PAGE +","+ COLUMN_RECORDNAME +","+COLUMN_RECORDPATH+","
                        +COLUMN_RECORDNETURL+"," + COLUMN_RECORDSTATUS +"" +
                            ") values (?,?,?,?,?,?,?)";
                    DebugLog.d( "sql：" + sql);
                    sqLiteDatabase.execSQL(sql,new Object[]{userid,bookid,page_index, recordName, recordPath, recordUrl, status});
                }

            } catch (Exception b) {
                b.printStackTrace();
            }
            }
            e.onComplete();
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Void>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(Void mReminderData) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        DebugLog.d( "");
                    }
                });
    }

    /**
     * status picks the filter: 1 matches stored status == now_status, -1 matches != now_status,
     * and 0 ignores status. Only the first matching row is read. With no match, the record keeps
     * recordName "-1.mp3" and default fields. A caught exception sets status to 5. The access-test
     * early return gives a bare Record without the "-1.mp3" name.
     */
    public synchronized Record getOnePageRecord(long userid,long bookid, int page_index,int now_status, int status) {
        if (AccessTestManager.getInstance().isAccessTestBookId(bookid)) {
            return new Record();
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Record mRecord = new Record();
        mRecord.recordName = "-1.mp3";
        String sql = "";
        Cursor c = null;
        try {
            if(status == 1){
                sql = "select * from " + TBNAME_LOCALDICTCACHE + " where " + COLUMN_USERID + " = " + userid + " and "
                        + COLUMN_BOOKID + " = " + bookid + " and " + COLUMN_PAGE +" =" + page_index+ " and "+
                        COLUMN_RECORDSTATUS + " = " + now_status ;
            }else if(status == -1){
                sql = "select * from " + TBNAME_LOCALDICTCACHE + " where " + COLUMN_USERID + " = " + userid + " and "
                        + COLUMN_BOOKID + " = " + bookid + " and " + COLUMN_PAGE +" =" + page_index+ " and "+
                        COLUMN_RECORDSTATUS + " != " + now_status ;
            }
            else if(status == 0){
                sql = "select * from " + TBNAME_LOCALDICTCACHE + " where " + COLUMN_USERID + " = " + userid + " and "
                        + COLUMN_BOOKID + " = " + bookid + " and " + COLUMN_PAGE +" =" + page_index ;
            }
            DebugLog.d( "sql：" + sql);
            c = sqLiteDatabase.rawQuery(sql, null);
            if (c != null && c.moveToNext()) {
                // userId comes from the argument, not from a column. The other fields are read
                // from the row.
                mRecord.userId = userid;
                mRecord.bookId = c.getInt(c.getColumnIndex(COLUMN_BOOKID));
                mRecord.pageIndex = c.getInt(c.getColumnIndex(COLUMN_PAGE));
                mRecord.recordName = c.getString(c.getColumnIndex(COLUMN_RECORDNAME));
                mRecord.recordPath = c.getString(c.getColumnIndex(COLUMN_RECORDPATH));
                mRecord.recordUrl = c.getString(c.getColumnIndex(COLUMN_RECORDNETURL));
                mRecord.status = c.getInt(c.getColumnIndex(COLUMN_RECORDSTATUS));
            }
        } catch (Exception e) {
            mRecord.status = 5;
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return  mRecord;
    }

    /**
     * Uses the same status filter as getOnePageRecord but across all pages of the book. Returns
     * true as soon as one row matches, because !mRecord ends the loop after the first moveToNext.
     * Returns false on no rows or on any exception.
     */
    public synchronized boolean getBookRecord(long userid,long bookid, int now_status, int status) {
        if (AccessTestManager.getInstance().isAccessTestBookId(bookid)) {
            return false;
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        boolean  mRecord = false;
        String sql = "";
        Cursor c = null;
        try {
            if(status == 1){
                sql = "select * from " + TBNAME_LOCALDICTCACHE + " where " + COLUMN_USERID + " = " + userid + " and "
                        + COLUMN_BOOKID + " = " + bookid + " and " + COLUMN_RECORDSTATUS + " = " + now_status ;
            }else if(status == -1){
                sql = "select * from " + TBNAME_LOCALDICTCACHE + " where " + COLUMN_USERID + " = " + userid + " and "
                        + COLUMN_BOOKID + " = " + bookid + " and " + COLUMN_RECORDSTATUS + " != " + now_status ;
            }
            else if(status == 0){
                sql = "select * from " + TBNAME_LOCALDICTCACHE + " where " + COLUMN_USERID + " = " + userid + " and "
                        + COLUMN_BOOKID + " = " + bookid ;
            }
            DebugLog.d( "sql：" + sql);
            c = sqLiteDatabase.rawQuery(sql, null);
            while (c != null && !mRecord && c.moveToNext()) {
                mRecord = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mRecord;
    }

    /**
     * queryType 1 filters user, book and status. 3 filters user and status across every book, so
     * bookid only feeds the access-test check. 0 filters user and book. 2 filters user and book
     * with status equal to statuses[0] or statuses[1]. With type 2, a null or shorter-than-two
     * statuses array throws inside the try, so an empty list comes back.
     */
    public synchronized List<Record> getRecordPageinfo(long userId, long bookid,int status, int queryType ,int[] statuses) {
        if (AccessTestManager.getInstance().isAccessTestBookId(bookid)) {
            return new ArrayList<>();
        }
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        List<Record> mRecords = new ArrayList<>();
        String sql = "";
        Cursor c = null;
        try {
            if(queryType == 1){
                sql = "select * from " + TBNAME_LOCALDICTCACHE + " where " + COLUMN_USERID + " = " + userId + " and "
                        + COLUMN_BOOKID + " = " + bookid+ " and "+
                        COLUMN_RECORDSTATUS + " = " + status ;
            }else if (queryType == 3){
                sql = "select * from " + TBNAME_LOCALDICTCACHE + " where " + COLUMN_USERID + " = " + userId + " and "
                        +  COLUMN_RECORDSTATUS + " = " + status ;
            }else  if (queryType == 0){
                sql = "select * from " + TBNAME_LOCALDICTCACHE + " where " + COLUMN_USERID + " = " + userId + " and "
                        + COLUMN_BOOKID + " = " + bookid ;
            }else  if (queryType == 2){
                sql = "select * from " + TBNAME_LOCALDICTCACHE + " where " + COLUMN_USERID + " = " + userId + " and "
                        + COLUMN_BOOKID + " = " + bookid+ " and ("+
                        COLUMN_RECORDSTATUS + " = " + statuses[0] + " or " + COLUMN_RECORDSTATUS + " = " + statuses[1] + ")";
            }
            DebugLog.d("sql:"+ sql);
            c = sqLiteDatabase.rawQuery(sql, null);
            // Builds one Record per row. userId is taken from the argument, as in
            // getOnePageRecord.
            while (c != null && c.moveToNext()) {
                Record mRecord = new Record();
                mRecord.userId = userId;
                mRecord.bookId = c.getInt(c.getColumnIndex(COLUMN_BOOKID));
                mRecord.pageIndex = c.getInt(c.getColumnIndex(COLUMN_PAGE));
                mRecord.recordName = c.getString(c.getColumnIndex(COLUMN_RECORDNAME));
                mRecord.recordPath = c.getString(c.getColumnIndex(COLUMN_RECORDPATH));
                mRecord.recordUrl = c.getString(c.getColumnIndex(COLUMN_RECORDNETURL));
                mRecord.status = c.getInt(c.getColumnIndex(COLUMN_RECORDSTATUS));
                mRecords.add(mRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return  mRecords;
    }

    /**
     * Sets the status on every page row of the book for this user. synchronized covers only the
     * scheduling on the calling thread. The SQL itself runs later on an io thread without this
     * lock.
     */
    public synchronized void updateOneBookRecord(long bookId, long userId, int mStatus){
        DebugLog.d("录音 更新 status:"+mStatus);
        if (AccessTestManager.getInstance().isAccessTestBookId(bookId)) {
            return;
        }

        Observable.create((ObservableEmitter<Void> e) -> {
            SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
            String sql = "";
            try {
                // The status and the ids are written into the SQL text. Nothing is bound.
                sql = "update " + TBNAME_LOCALDICTCACHE + " set " + COLUMN_RECORDSTATUS + " = " + mStatus + " where " + COLUMN_BOOKID + " = " + bookId + " and "
                        + COLUMN_USERID + " = " + userId;
                sqLiteDatabase.execSQL(sql);
            } catch (Exception b) {
                b.printStackTrace();
            }
            e.onComplete();
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Void>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(Void mReminderData) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        DebugLog.d( "");
                    }
                });
    }

    /**
     * Deletes only this user's rows for the book whose status equals status. Rows with other
     * statuses stay.
     */
    public synchronized void deleteBookRecord(long userId, long bookid,int status){
        if (AccessTestManager.getInstance().isAccessTestBookId(bookid)) {
            return;
        }

        DebugLog.d("userHasRecord");
        Observable.create((ObservableEmitter<Void> e) -> {
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            String sql="";
            try {
                // bookid, userId and status are all written into the SQL text, so execSQL gets no
                // bind arguments.
                sql = "delete  from "+ TBNAME_LOCALDICTCACHE +" where "+ COLUMN_BOOKID + " = " + bookid+" and "+
                        COLUMN_USERID + " = " + userId+" and "+COLUMN_RECORDSTATUS + " = "  + status;
                DebugLog.d( "sql:"+sql);
                sqLiteDatabase.execSQL(sql);
            } catch (Exception b) {
                b.printStackTrace();
            }
            e.onComplete();
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Void>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(Void mReminderData) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        DebugLog.d( "");
                    }
                });
    }

    /**
     * Updates the status of one page row. The URL is set only when recordUrl is non-null, so
     * passing null keeps the stored URL.
     */
    public synchronized void updateBookPageRecord(long bookId, long userId,int pageIndex,int mStatus,String recordUrl){
        if (AccessTestManager.getInstance().isAccessTestBookId(bookId)) {
            return;
        }
        Observable.create((ObservableEmitter<Void> e) -> {
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            StringBuilder sql = new StringBuilder();
            try {
                sql.append("update ").append(TBNAME_LOCALDICTCACHE)
                        .append(" set ").append(COLUMN_RECORDSTATUS).append(" = ").append(mStatus);
                if(recordUrl!=null){
                    sql.append(", ").append(COLUMN_RECORDNETURL).append(" = ?");
                }
                sql.append(" where ").append(COLUMN_BOOKID).append(" = ").append(bookId)
                .append(" and ").append(COLUMN_USERID).append(" = ").append(userId)
                        .append(" and ").append(COLUMN_PAGE).append(" = ").append(pageIndex);
                DebugLog.d( "更新："+ sql);
                // The bind array has to match the placeholder count: one value when the URL clause
                // was added, an empty array otherwise.
                sqLiteDatabase.execSQL(sql.toString(), recordUrl != null ? new Object[]{recordUrl} : new Object[0]);
            } catch (Exception b) {
                b.printStackTrace();
            }
            e.onComplete();
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Void>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(Void mReminderData) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        DebugLog.d( "");
                    }
                });
    }

    /**
     * filePath is passed as the database name, and SQLiteOpenHelper treats an absolute path as the
     * file location.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context, String filePath) {
            super(context, filePath, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_SQL_LOCALDICTCACHE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version bump drops the table with every stored record and then recreates it empty.
            db.execSQL("DROP TABLE IF EXISTS " + TBNAME_LOCALDICTCACHE);
            onCreate(db);
        }
    }



}
