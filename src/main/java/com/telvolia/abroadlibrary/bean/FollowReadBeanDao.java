/*
 * Maps FollowReadBean objects to the FOLLOW_READ_BEAN table for greenDAO. It creates and drops the
 * table, binds an entity's fields to insert and update statements, and rebuilds entities from
 * cursor rows. The book id is the primary key column _id, so the table holds one row per book id.
 * The followReadMap field is stored in a single TEXT column through JobReadConverter. Column order
 * must agree in four places: the Properties ordinals, the CREATE TABLE text, the bind indexes and
 * the cursor offsets.
 */
package com.telvolia.abroadlibrary.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvolia.abroadlibrary.converter.JobReadConverter;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FOLLOW_READ_BEAN".
*/
public class FollowReadBeanDao extends AbstractDao<FollowReadBean, Long> {

    public static final String TABLENAME = "FOLLOW_READ_BEAN";

    /**
     * Properties of entity FollowReadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position used by the cursor offsets below. The true flag marks
         * bookId as the primary key, which is stored in _id.
         */
        public final static Property BookId = new Property(0, long.class, "bookId", true, "_id");
        public final static Property FollowReadMap = new Property(1, String.class, "followReadMap", false, "FOLLOW_READ_MAP");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property Complete = new Property(3, boolean.class, "complete", false, "COMPLETE");
    }

    /**
     * Used in both directions. A null map is never passed to it, and it is never handed a NULL
     * column.
     */
    private final JobReadConverter followReadMapConverter = new JobReadConverter();

    public FollowReadBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FollowReadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_READ_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: bookId
                "\"FOLLOW_READ_MAP\" TEXT," + // 1: followReadMap
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"COMPLETE\" INTEGER NOT NULL );"); // 3: complete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_READ_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowReadBean entity) {
        // Clearing first matters because the statement is reused. Without it, a null map would
        // leave the previous entity's string bound at index 2 instead of NULL.
        stmt.clearBindings();
 
        // Statement indexes start at 1 while Property ordinals start at 0, so ordinal n binds at
        // index n+1.
        stmt.bindLong(1, entity.getBookId());
 
        Map<Integer,Long> followReadMap = entity.getFollowReadMap();
        if (followReadMap != null) {
            stmt.bindString(2, followReadMapConverter.convertToDatabaseValue(followReadMap));
        }
        stmt.bindLong(3, entity.getUserId());
        // The boolean is stored as 1 or 0 and read back by testing getShort against 0.
        stmt.bindLong(4, entity.getComplete() ? 1L: 0L);
    }

    /**
     * Same binding for Android's raw SQLiteStatement. Any change to the binding must be made in
     * both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowReadBean entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getBookId());
 
        Map<Integer,Long> followReadMap = entity.getFollowReadMap();
        if (followReadMap != null) {
            stmt.bindString(2, followReadMapConverter.convertToDatabaseValue(followReadMap));
        }
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getComplete() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public FollowReadBean readEntity(Cursor cursor, int offset) {
        // offset lets the row start partway into a wider cursor. For a row of 7, NULL, 3, 1, this
        // yields bookId 7, a null map, userId 3 and complete true.
        FollowReadBean entity = new FollowReadBean(
            cursor.getLong(offset + 0), // bookId
            cursor.isNull(offset + 1) ? null : followReadMapConverter.convertToEntityProperty(cursor.getString(offset + 1)), // followReadMap
            cursor.getLong(offset + 2), // userId
            cursor.getShort(offset + 3) != 0 // complete
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FollowReadBean entity, int offset) {
        entity.setBookId(cursor.getLong(offset + 0));
        entity.setFollowReadMap(cursor.isNull(offset + 1) ? null : followReadMapConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setComplete(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FollowReadBean entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so SQLite's row id is the key. Writing the row id back
        // keeps the entity in step with the stored row.
        entity.setBookId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FollowReadBean entity) {
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(FollowReadBean entity) {
        // Every call throws UnsupportedOperationException, so no caller can use hasKey for this
        // entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
