/*
 * Keeps a local queue of user operation records, each a JSON string stored with a user id and a
 * time in one SQLite table. The add methods build the JSON on an RxJava io thread and insert one
 * row each. uploadOperations reads a user's oldest rows and returns them as a JSON array string.
 * deleteOperations removes the oldest rows by the same ordering and limit, so a caller can send a
 * batch and then drop it. The static dbHelper must be created through init, getInstance or the
 * constructor before any read or write, and every query method opens the database and closes it
 * before it returns.
 */
package com.telvolia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.telvolia.bean.Operation;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.db.pepOperation.PepResource;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PepOperationDB {
    private static final String DB_NAME = "reader_operation";
    /**
     * If this is raised, DatabaseHelper.onUpgrade drops the table, and every queued record is
     * lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TBNAME_OPERATION = "operation";

    private static final String COLUMN_OPERAT_ID = "OPERAT_ID";
    private static final String COLUMN_CONTENT = "CONTENT";
    private static final String COLUMN_USERID = "USER_ID";
    private static final String COLUMN_TIME = "C_TIME";

    /**
     * OPERAT_ID is assigned by SQLite on insert. C_TIME holds the value each add method passes to
     * setCTime and, together with OPERAT_ID, sets the order for reads and deletes.
     */
    private static final String CREATE_SQL_OPERATION = "CREATE TABLE " + TBNAME_OPERATION + "(" + COLUMN_OPERAT_ID + " integer PRIMARY KEY AUTOINCREMENT," + COLUMN_CONTENT + " text not null," + COLUMN_USERID + " integer not null," + COLUMN_TIME + " integer not null );";


    private static PepOperationDB operationDB;
    /**
     * Shared by all methods. Each call reassigns it from the helper and closes it in its finally
     * block, so it is never kept open between calls.
     */
    public SQLiteDatabase database = null;
    /**
     * Static, so every instance uses the helper built from the first context passed in; later
     * contexts are ignored.
     */
    private static DatabaseHelper dbHelper;

    public PepOperationDB(Context context) {
        try {
            if (dbHelper == null) {
                dbHelper = new DatabaseHelper(context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void init(Context context) {
        try {
            if (dbHelper == null) {
                dbHelper = new DatabaseHelper(context);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The first call creates the instance; the context of any later call is not used.
     */
    public static PepOperationDB getInstance(Context context) {
        if (operationDB == null) {
            operationDB = new PepOperationDB(context);
        }

        return operationDB;
    }

    /**
     * Returns up to limit rows for userId, oldest C_TIME first, with ties broken by OPERAT_ID. For
     * example, rows (id 1, t 20), (id 2, t 10) and (id 3, t 10) with limit 2 give ids 2 and 3. A
     * limit of 0 gives an empty list. A negative limit means no bound in SQLite. On an exception
     * the rows read so far are returned.
     */
    private synchronized List<Operation> getLimitOperation(long userId, int limit) {
        database = dbHelper.getReadableDatabase();
        List<Operation> lists = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "select " + COLUMN_OPERAT_ID + "," + COLUMN_CONTENT + "," + COLUMN_USERID + "," + COLUMN_TIME +
                    "  from " + TBNAME_OPERATION + " where " + COLUMN_USERID + "=" + userId +
                    " order by " + COLUMN_TIME + "," + COLUMN_OPERAT_ID + "  limit  0," + limit;
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // Columns are found by name, so the order in the select list does not matter.
                long id = cursor.getLong(cursor.getColumnIndex(COLUMN_OPERAT_ID));
                String content = cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT));
                long ruid = cursor.getLong(cursor.getColumnIndex(COLUMN_USERID));
                long rtime = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME));

                Operation operation = new Operation(id, content, ruid, rtime);
                lists.add(operation);
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database)
                database.close();
            if (null != cursor)
                cursor.close();
        }

        return lists;
    }

    /**
     * Synchronized with the other database methods on this instance, so one add cannot close the
     * database while another call is using it. An exception is printed and that record is not
     * stored.
     */
    private synchronized void insertOperation(Operation operation) {
        database = dbHelper.getWritableDatabase();
        try {

            Object[] bindArgs = {
                    operation.getContent(), operation.getUserId(), operation.getCTime()
            };
            String sql = "insert into operation(CONTENT,USER_ID,C_TIME) values (?,?,?)";
            database.execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database)
                database.close();
        }

    }

    /**
     * Returns "" when the user has no queued rows. Otherwise each row's content is parsed and
     * added to the array, and a row whose content is not valid JSON is left out of the array.
     */
    public String uploadOperations(long uid, int limit) {


        List<Operation> lists = getLimitOperation(uid, limit);
        String str = "";
        if (!lists.isEmpty()) {
            JSONArray array = new JSONArray();

            for (int i = 0; i < lists.size(); i++) {
                String content = lists.get(i).getContent();
                DebugLog.d("operation......... " + content);
                try {
                    JSONObject operationData = new JSONObject(content);
                    // "ut" is stamped when the row is read, so a row that has not been deleted
                    // gets a new value on each call.
                    operationData.put("ut", System.currentTimeMillis());
                    array.put(operationData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            str = array.toString();

            DebugLog.d("newupload uploadOperations " + lists.size() + " str = " + str);
        }

        return str;
    }

    //添加公共信息
    private JSONObject addCommon(long uid, String st, String bid, String pg, String tp) {
        long currentTime = System.currentTimeMillis();
        Operation operation = new Operation();
        operation.setUserId(uid);
        JSONObject data = new JSONObject();
        try {
            data.put("uid", uid);
            data.put("ver", "3.0");
            data.put("pltf", "Android");
            data.put("st", st);
            data.put("date", currentTime);
            data.put("bid", bid);
            data.put("pg", pg);
            data.put("tp", tp);
            DebugLog.d("insert pageWord book Read Mode......" + data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    //识字添加操作日志
    public void addShelfOperation(long uid, String tp, String dwtp, String op, String bid, String pg) {

        // Returns at once; the record is built and inserted on an io thread. The same currentTime
        // is used for the "ot" key and for the row's C_TIME. Any exception that escapes the lambda
        // reaches onError, which does nothing with it.
        Observable.create((ObservableOnSubscribe<Void>) emitter -> {
            long currentTime = System.currentTimeMillis();
            Operation operation = new Operation();
            operation.setUserId(uid);
            JSONObject data = addCommon(uid, "PEPShelf", bid, pg, tp);//添加公共信息

            try {
                // A null op throws NullPointerException here. It is caught below, and the row is
                // still stored, without op or ot.
                switch (op) {
                    case "lgin":// 添加上架时间
                        // Takes a new time reading, so itm can be a few milliseconds later than
                        // ot.
                        data.put("itm", System.currentTimeMillis());
                        break;
                    case "lgoff":// 添加下架时间
                        data.put("otm", System.currentTimeMillis());
                        break;
                    case "dwload":// 点击下载时增加字段 bid 图书ID，dwtp
                        data.put("bid", bid);
                        data.put("dwtp", dwtp);
                        break;
                    case "delete":// 添加删除书籍的字段 bid 图书ID
                        data.put("bid", bid);
                        break;
                    default:

                        break;
                }
                // Put after the switch, so an op that matches no case still gets op and ot.
                data.put("op", op);//操作词   添加  lgin 添加到书架 dwload下载课本资源  lgoff 从书架下架 delete 删除
                data.put("ot", currentTime);//时间戳

            } catch (Exception e) {
                e.printStackTrace();
            }
            operation.setContent(data.toString());
            operation.setCTime(currentTime);

            insertOperation(operation);

            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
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

    //语文记录日志,增加页码偏移字段 pgo
    public void addReaderOperation(long uid, long bid, String pg, String op, long opt, String opc, String sct, long currentTime, long pgo, String track) {


        // "ot" and "pgi" use the caller's currentTime, while C_TIME uses startTime, read when the
        // task runs. Upload order therefore follows when the tasks ran, not the times the callers
        // passed in.
        Observable.create((ObservableOnSubscribe<Void>) emitter -> {
            long startTime = System.currentTimeMillis();
            Operation operation = new Operation();
            operation.setUserId(uid);
            JSONObject data = addCommon(uid, "PEPBook", String.valueOf(bid), pg, "bd");//添加公共信息

            try {
                data.put("op", op);//操作词
                data.put("ot", currentTime);//时间戳
                switch (op) {
                    case "fav":
                    case "cp":
                    case "note":
                    case "draw":
                        data.put("opc", opc);
                        break;
                    case "pinyin":
                    case "stroke":
                        data.put("opt", opt);
                        data.put("opc", opc);
                        data.put("sct", sct);
                        break;
                    case "spg":
                        data.put("pgi", currentTime);//翻页时间戳
                        data.put("pgo", pgo);//翻页角标
                        data.put("opt", opt);

                        break;
                    case "bqa":

                        // Copies every key of track into the record, replacing any common key with
                        // the same name. Malformed track throws before any key is copied, and the
                        // row is still stored without those keys.
                        if (!TextUtils.isEmpty(track)) {
                            JSONObject bqaData = new JSONObject(track);
                            Iterator<String> it = bqaData.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                data.put(key, bqaData.get(key));

                            }
                        }


                        break;
                    // These ops add nothing beyond the common fields, op and ot.
                    case "opb":
                    case "clsb":

                        break;

                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            operation.setContent(data.toString());
            operation.setCTime(startTime);
            insertOperation(operation);

            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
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

    //课本中的动作
    public void addResToolOperation(long uid, String bid, String pg, String op, PepResource pepRes, long currentTime, String trackInfo) {

        // A null pepRes throws after "op" is set. That exception is caught, so the row is stored
        // without the resource fields or "ot". C_TIME is the time the task runs, not the caller's
        // currentTime.
        Observable.create((ObservableOnSubscribe<Void>) emitter -> {
            Operation operation = new Operation();
            operation.setUserId(uid);
            JSONObject data = addCommon(uid, "PEPBook", bid, pg, "bd");//添加公共信息

            try {
                data.put("op", op);//操作词
                //添加资源信息
                data.put("resid", pepRes.resid);//资源id
                data.put("opt", pepRes.opt);//动作类型
                data.put("opc", pepRes.opc);//动作内容
                data.put("fnm", pepRes.fnm);//内容name
                data.put("ext", pepRes.ext);//资源后缀

                data.put("ot", currentTime);//时间戳
                // Only "H5" merges trackInfo keys, and those keys replace any fields of the same
                // name set above.
                if (op.equals("H5")) {
                    if (!TextUtils.isEmpty(trackInfo)) {
                        JSONObject trackJson = new JSONObject(trackInfo);
                        Iterator<String> it = trackJson.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            data.put(key, trackJson.get(key));

                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            operation.setContent(data.toString());
            operation.setCTime(System.currentTimeMillis());
            DebugLog.d("传入数据库的参数是:" + operation);
            insertOperation(operation);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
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

    //课本架子上的动作
    public void addResToolOpeShelf(long uid, String bid, String pg, String op, PepResource pepRes) {

        // Unlike the book variant, no "ot" key is added. st is "PEPShelf", tp is "bd", and C_TIME
        // is the time the task runs.
        Observable.create((ObservableOnSubscribe<Void>) emitter -> {
            Operation operation = new Operation();
            operation.setUserId(uid);
            JSONObject data = addCommon(uid, "PEPShelf", bid, pg, "bd");//添加公共信息

            try {
                data.put("op", op);//操作词
                data.put("resid", pepRes.resid);//添加资源信息
                data.put("opt", pepRes.opt);//动作类型
                data.put("opc", pepRes.opc);//动作内容
                data.put("fnm", pepRes.fnm);//内容name
                data.put("ext", pepRes.ext);//资源后缀

            } catch (Exception e) {
                e.printStackTrace();
            }
            operation.setContent(data.toString());
            operation.setCTime(System.currentTimeMillis());

            insertOperation(operation);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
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
     * Uses the same ordering and limit as getLimitOperation. Called after uploadOperations with
     * the same uid and limit, it removes the rows that were sent, provided no row that sorts
     * earlier was added in between. Returns the number of rows deleted, or 0 on an exception.
     */
    public synchronized int deleteOperations(long uid, int limit) {
        int result = 0;
        if (dbHelper != null)
            database = dbHelper.getWritableDatabase();
        try {
            String sql = "select " + COLUMN_OPERAT_ID + "  from " + TBNAME_OPERATION +
                    "  where " + COLUMN_USERID + " = " + uid
                    + " order by " + COLUMN_TIME + "," + COLUMN_OPERAT_ID
                    + " limit 0," + limit;
            // Selecting the ids in a subquery lets the ordered limit apply to a DELETE, which
            // takes only a where clause here.
            result = database.delete(TBNAME_OPERATION, COLUMN_OPERAT_ID + " in " + "(" + sql + " ) ", null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database)
                database.close();
        }
        return result;
    }


    /**
     * Opens the database named by DB_NAME at the path the context resolves. onCreate builds the
     * one table, and onUpgrade rebuilds it empty.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DATABASE_VERSION);
        }

        // 创建数据库
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_SQL_OPERATION);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TBNAME_OPERATION);

            onCreate(db);
        }
    }
}
