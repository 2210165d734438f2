/*
 * Maps PaypalVerify entities to the paypalVerify SQLite table for greenDAO, keyed by the text
 * order number in PAY_PAY_ORDERNO. createTable and dropTable manage the schema. bindValues writes
 * an entity's six fields into a statement at positions 1 to 6. readKey and both readEntity
 * overloads read the same columns back from a cursor, starting at an offset. The column order in
 * CREATE TABLE, the Property ordinals, the bind positions and the cursor offsets all line up, so
 * adding or moving a column means changing all four together.
 */
package com.telvolia.db.basedao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telvolia.bean.PaypalVerify;
import com.telvolia.db.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class PaypalVerifyDao extends AbstractDao<PaypalVerify, String> {

    /**
     * The same name is written literally in createTable and dropTable, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "paypalVerify";


    /**
     * Properties of entity PaypalVerify.<br/>
     */
    public static class Properties {
        /**
         * The true flag marks the primary key; ordinal 0 matches cursor offset + 0 and bind
         * position 1.
         */
        public final static Property PayPayOrderno = new Property(0, String.class, "payPayOrderno", true, "PAY_PAY_ORDERNO");
        public final static Property ClientResponse = new Property(1, String.class, "clientResponse", false, "CLIENT_RESPONSE");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property CaToken = new Property(3, String.class, "caToken", false, "CA_TOKEN");
        public final static Property Flag = new Property(4, Long.class, "flag", false, "FLAG");
        /**
         * The Java name bookOriginalIds is stored in the column BOOKORIGINAL_ID, so raw SQL must
         * use the column name.
         */
        public final static Property BookOriginalIds = new Property(5, String.class, "bookOriginalIds", false, "BOOKORIGINAL_ID");
    }


    public PaypalVerifyDao(DaoConfig config) {
        super(config);
    }

    public PaypalVerifyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, this can run on a database that already has the table without
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'paypalVerify' (" + //
                "'PAY_PAY_ORDERNO' TEXT PRIMARY KEY NOT NULL ," + // 0: payPayOrderno
                "'CLIENT_RESPONSE' TEXT," + // 1: clientResponse
                "'USER_ID' INTEGER," + // 2: userId
                "'CA_TOKEN' TEXT," + // 3: caToken
                "'FLAG' INTEGER," + // 4: flag
                "'BOOKORIGINAL_ID' TEXT);");// 5: bookOriginalIds
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'paypalVerify'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PaypalVerify entity) {
        // The statement is reused, so without clearing, a null field would keep the previous
        // entity's value instead of being stored as NULL.
        stmt.clearBindings();

        // A null order number leaves position 1 unbound, so NULL is written and the NOT NULL
        // primary key makes SQLite reject the row.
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
        // The offset lets the key column sit anywhere in a wider cursor, as in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PaypalVerify readEntity(Cursor cursor, int offset) {
        // Integer columns are read with getLong and boxed, so a NULL column gives a null Long
        // rather than 0.
        PaypalVerify entity = new PaypalVerify( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // payPayOrderno
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clientResponse
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // caToken
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // flag
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // bookOriginalIds
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PaypalVerify entity, int offset) {
        // Fills an existing instance in place, using the same column order as the constructor form
        // above.
        entity.setPayPayOrderno(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClientResponse(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCaToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFlag(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setBookOriginalIds(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));

    }

    @Override
    protected String updateKeyAfterInsert(PaypalVerify entity, long rowId) {
        // The key is the entity's own order number, not SQLite's rowId, so the rowId is ignored.
        return entity.getPayPayOrderno();
    }

    @Override
    public String getKey(PaypalVerify entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getPayPayOrderno();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows through this DAO.
        return true;
    }

}
