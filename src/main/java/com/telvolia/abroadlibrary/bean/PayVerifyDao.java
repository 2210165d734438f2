/*
 * Maps PayVerify to the PAY_VERIFY table, keyed by the text order number rather than by a rowid.
 * The other five columns (client response, user id, token, flag and book ids) are all nullable.
 * bindValues writes each non-null field at its 1-based index, and readKey and readEntity read the
 * fields back at offset-based positions. Every key method returns payPayOrderno, so inserts,
 * updates and lookups by key all depend on that one field. The column order is the same in
 * Properties, the table, binding and reading.
 */
package com.telvolia.abroadlibrary.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PAY_VERIFY".
*/
public class PayVerifyDao extends AbstractDao<PayVerify, String> {

    public static final String TABLENAME = "PAY_VERIFY";

    /**
     * Properties of entity PayVerify.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument true marks this property as the primary key. Its column is TEXT, so
         * keys are matched as strings.
         */
        public final static Property PayPayOrderno = new Property(0, String.class, "payPayOrderno", true, "PAY_PAY_ORDERNO");
        public final static Property ClientResponse = new Property(1, String.class, "clientResponse", false, "CLIENT_RESPONSE");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property CaToken = new Property(3, String.class, "caToken", false, "CA_TOKEN");
        public final static Property Flag = new Property(4, Long.class, "flag", false, "FLAG");
        public final static Property BookOriginalIds = new Property(5, String.class, "bookOriginalIds", false, "BOOK_ORIGINAL_IDS");
    }

    public PayVerifyDao(DaoConfig config) {
        super(config);
    }

    public PayVerifyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The text key is PRIMARY KEY NOT NULL. A row without an order number is rejected, and a
        // second plain insert with the same number fails, while insertOrReplace overwrites the
        // earlier row.
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_VERIFY\" (" + //
                "\"PAY_PAY_ORDERNO\" TEXT PRIMARY KEY NOT NULL ," + // 0: payPayOrderno
                "\"CLIENT_RESPONSE\" TEXT," + // 1: clientResponse
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"CA_TOKEN\" TEXT," + // 3: caToken
                "\"FLAG\" INTEGER," + // 4: flag
                "\"BOOK_ORIGINAL_IDS\" TEXT);"); // 5: bookOriginalIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_VERIFY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PayVerify entity) {
        // The statement is reused, so old bindings are cleared; otherwise a null field in this
        // bean would keep the previous bean's value.
        stmt.clearBindings();
 
        String payPayOrderno = entity.getPayPayOrderno();
        // A null order number leaves parameter 1 unbound, and the NOT NULL constraint then rejects
        // the insert.
        if (payPayOrderno != null) {
            stmt.bindString(1, payPayOrderno);
        }
 
        String clientResponse = entity.getClientResponse();
        if (clientResponse != null) {
            stmt.bindString(2, clientResponse);
        }
 
        // userId and flag are boxed Longs, so each one is bound only when it is set and is
        // otherwise stored as NULL.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String caToken = entity.getCaToken();
        if (caToken != null) {
            stmt.bindString(4, caToken);
        }
 
        Long flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(5, flag);
        }
 
        String bookOriginalIds = entity.getBookOriginalIds();
        if (bookOriginalIds != null) {
            stmt.bindString(6, bookOriginalIds);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayVerify entity) {
        stmt.clearBindings();
 
        String payPayOrderno = entity.getPayPayOrderno();
        if (payPayOrderno != null) {
            stmt.bindString(1, payPayOrderno);
        }
 
        String clientResponse = entity.getClientResponse();
        if (clientResponse != null) {
            stmt.bindString(2, clientResponse);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String caToken = entity.getCaToken();
        if (caToken != null) {
            stmt.bindString(4, caToken);
        }
 
        Long flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(5, flag);
        }
 
        String bookOriginalIds = entity.getBookOriginalIds();
        if (bookOriginalIds != null) {
            stmt.bindString(6, bookOriginalIds);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the order number, or null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PayVerify readEntity(Cursor cursor, int offset) {
        // The isNull checks keep a missing userId or flag null in the bean instead of turning it
        // into a number. For example, a row ("A1", NULL, 9, NULL, NULL, "b") gives userId 9 and
        // flag null.
        PayVerify entity = new PayVerify( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // payPayOrderno
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clientResponse
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // caToken
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // flag
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // bookOriginalIds
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PayVerify entity, int offset) {
        // Fills an existing bean; every field is overwritten, including fields that become null
        // from NULL columns.
        entity.setPayPayOrderno(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClientResponse(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCaToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFlag(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setBookOriginalIds(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(PayVerify entity, long rowId) {
        // The key is text, so the row id SQLite returns is ignored. The order number the bean
        // already holds is reported as its key, and nothing is written back into the bean.
        return entity.getPayPayOrderno();
    }
    
    @Override
    public String getKey(PayVerify entity) {
        if(entity != null) {
            return entity.getPayPayOrderno();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PayVerify entity) {
        // With an order number set, save goes to update, which only changes an existing row with
        // that number. A new record needs insert or insertOrReplace.
        return entity.getPayPayOrderno() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
