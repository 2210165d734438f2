/*
 * A greenDAO data-access class that maps ShowInfo to the SHOW_INFO table, keyed by bookId stored
 * in the _id column. createTable and dropTable manage the schema, the two bindValues methods write
 * an entity into a statement, and readKey and readEntity turn a cursor row back into a key or an
 * entity. All of them share one column order: bookId, dictNameZh, transNameZh, dictNameEn,
 * transNameEn, so changing it in one place means changing it everywhere.
 */
package com.telvolia.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvolia.abroadlibrary.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 绘本简介信息实体类Dao
 */
public class ShowInfoDao extends AbstractDao<ShowInfo, Long> {

    public static final String TABLENAME = "SHOW_INFO";

    /**
     * Properties of entity ShowInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable and the cursor offsets in
         * readEntity; only BookId is flagged as the primary key.
         */
        public final static Property BookId = new Property(0, long.class, "bookId", true, "_id");
        public final static Property DictNameZh = new Property(1, String.class, "dictNameZh", false, "DICT_NAME_ZH");
        public final static Property TransNameZh = new Property(2, String.class, "transNameZh", false, "TRANS_NAME_ZH");
        public final static Property DictNameEn = new Property(3, String.class, "dictNameEn", false, "DICT_NAME_EN");
        public final static Property TransNameEn = new Property(4, String.class, "transNameEn", false, "TRANS_NAME_EN");
    }


    public ShowInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ShowInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so calling it again on
        // an existing table does not fail.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOW_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"DICT_NAME_ZH\" TEXT," + // 1: dictNameZh
                "\"TRANS_NAME_ZH\" TEXT," + // 2: transNameZh
                "\"DICT_NAME_EN\" TEXT," + // 3: dictNameEn
                "\"TRANS_NAME_EN\" TEXT);"); // 4: transNameEn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOW_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShowInfo entity) {
        // Clearing first matters if the statement is reused: a null name is simply not bound, so
        // without this the previous entity's value would stay in that slot instead of SQL NULL.
        stmt.clearBindings();
        // Bind indices are 1-based, so column 0 (bookId) goes to parameter 1 and transNameEn to
        // parameter 5.
        stmt.bindLong(1, entity.getBookId());
 
        String dictNameZh = entity.getDictNameZh();
        if (dictNameZh != null) {
            stmt.bindString(2, dictNameZh);
        }
 
        String transNameZh = entity.getTransNameZh();
        if (transNameZh != null) {
            stmt.bindString(3, transNameZh);
        }
 
        String dictNameEn = entity.getDictNameEn();
        if (dictNameEn != null) {
            stmt.bindString(4, dictNameEn);
        }
 
        String transNameEn = entity.getTransNameEn();
        if (transNameEn != null) {
            stmt.bindString(5, transNameEn);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a plain Android SQLiteStatement; the
     * two must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShowInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBookId());
 
        String dictNameZh = entity.getDictNameZh();
        if (dictNameZh != null) {
            stmt.bindString(2, dictNameZh);
        }
 
        String transNameZh = entity.getTransNameZh();
        if (transNameZh != null) {
            stmt.bindString(3, transNameZh);
        }
 
        String dictNameEn = entity.getDictNameEn();
        if (dictNameEn != null) {
            stmt.bindString(4, dictNameEn);
        }
 
        String transNameEn = entity.getTransNameEn();
        if (transNameEn != null) {
            stmt.bindString(5, transNameEn);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 3 the key is read
        // from column 3.
        return cursor.getLong(offset + 0);
    }    

    /**
     * Text columns are checked with isNull so SQL NULL becomes a Java null; bookId is read
     * directly because its column is NOT NULL.
     */
    @Override
    public ShowInfo readEntity(Cursor cursor, int offset) {
        ShowInfo entity = new ShowInfo( //
            cursor.getLong(offset + 0), // bookId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dictNameZh
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // transNameZh
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dictNameEn
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // transNameEn
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShowInfo entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the readEntity overload
        // that builds a new one.
        entity.setBookId(cursor.getLong(offset + 0));
        entity.setDictNameZh(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTransNameZh(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDictNameEn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTransNameEn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Because _id is declared INTEGER PRIMARY KEY, SQLite uses it as the rowid, so rowId is the
     * stored bookId and writing it back keeps the entity in step with the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ShowInfo entity, long rowId) {
        entity.setBookId(rowId);
        return rowId;
    }
    
    /**
     * Returns null only for a null entity; otherwise the primitive bookId is boxed, so an unset id
     * comes back as 0, not null.
     */
    @Override
    public Long getKey(ShowInfo entity) {
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShowInfo entity) {
        // Key presence cannot be queried for this entity type; every call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
