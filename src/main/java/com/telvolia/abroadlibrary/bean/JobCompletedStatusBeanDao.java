/*
 * Maps JobCompletedStatusBean to JOB_COMPLETED_STATUS_BEAN, with an autoincrement id and a unique
 * index on book and user, so each pair has at most one row. On writes, bindValues passes the page
 * map through the converter to get a string for READ_MAP. On reads, readEntity turns that string
 * back into a map, but only when the column is not NULL. One converter instance belongs to the DAO
 * and is shared by every bind and read call. The column order (id, book, user, map) is the same in
 * Properties, the table, the bind indexes and the cursor positions.
 */
package com.telvolia.abroadlibrary.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvolia.abroadlibrary.converter.JobReadConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "JOB_COMPLETED_STATUS_BEAN".
 * One row per book and user; the page-to-read-time map is stored as text by JobReadConverter.
*/
public class JobCompletedStatusBeanDao extends AbstractDao<JobCompletedStatusBean, Long> {

    public static final String TABLENAME = "JOB_COMPLETED_STATUS_BEAN";

    /**
     * Properties of entity JobCompletedStatusBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, long.class, "bookId", false, "BOOK_ID");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        /**
         * The type here is String because the column holds the converter's text form of the map,
         * not the map itself.
         */
        public final static Property ReadMap = new Property(3, String.class, "readMap", false, "READ_MAP");
    }

    /**
     * The same converter handles both directions, so writing and reading agree on the text form of
     * the map.
     */
    private final JobReadConverter readMapConverter = new JobReadConverter();

    public JobCompletedStatusBeanDao(DaoConfig config) {
        super(config);
    }

    public JobCompletedStatusBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index is created in the same call as the table, with the same IF NOT EXISTS
        // choice, so the one-row-per-pair rule holds from the first insert. A plain insert of a
        // second row for the same book and user fails, while insertOrReplace removes the older row
        // first.
        db.execSQL("CREATE TABLE " + constraint + "\"JOB_COMPLETED_STATUS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"READ_MAP\" TEXT);"); // 3: readMap
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_JOB_COMPLETED_STATUS_BEAN_BOOK_ID_USER_ID ON \"JOB_COMPLETED_STATUS_BEAN\"" +
                " (\"BOOK_ID\" ASC,\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOB_COMPLETED_STATUS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JobCompletedStatusBean entity) {
        // The reused statement is cleared first. A null id is then left unbound, so SQLite picks
        // the next autoincrement id, and a null map leaves READ_MAP as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookId());
        stmt.bindLong(3, entity.getUserId());
 
        java.util.Map<Integer, Long> readMap = entity.getReadMap();
        if (readMap != null) {
            // The converter is only called for a non-null map, so it never receives null here.
            stmt.bindString(4, readMapConverter.convertToDatabaseValue(readMap));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JobCompletedStatusBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookId());
        stmt.bindLong(3, entity.getUserId());
 
        java.util.Map<Integer, Long> readMap = entity.getReadMap();
        if (readMap != null) {
            stmt.bindString(4, readMapConverter.convertToDatabaseValue(readMap));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JobCompletedStatusBean readEntity(Cursor cursor, int offset) {
        // For example, a row (5, 12, 7, NULL) read at offset 0 gives id 5, bookId 12, userId 7 and
        // a null readMap, without calling the converter.
        JobCompletedStatusBean entity = new JobCompletedStatusBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // bookId
            cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : readMapConverter.convertToEntityProperty(cursor.getString(offset + 3)) // readMap
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JobCompletedStatusBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setReadMap(cursor.isNull(offset + 3) ? null : readMapConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(JobCompletedStatusBean entity, long rowId) {
        // With INTEGER PRIMARY KEY the rowid is the id, so the new id is copied into the bean and
        // later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(JobCompletedStatusBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JobCompletedStatusBean entity) {
        // A null id means the bean has not been inserted. save therefore inserts such beans and
        // updates the others.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
