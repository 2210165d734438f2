/*
 * Maps UsageStatistics entities to rows of the USAGE_STATISTICS table for greenDAO, with the enter
 * value serving as the primary key in the "_id" column. createTable and dropTable issue the table
 * DDL. The two bindValues overloads write entity fields into statements in column order, and the
 * two readEntity methods rebuild entities from a cursor starting at a column offset. After an
 * insert, updateKeyAfterInsert copies the SQLite row id back into enter, so the key and enter stay
 * equal.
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
 * DAO for table "USAGE_STATISTICS".
*/
public class UsageStatisticsDao extends AbstractDao<UsageStatistics, Long> {

    public static final String TABLENAME = "USAGE_STATISTICS";

    /**
     * Properties of entity UsageStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", false, "UID");
        /**
         * Enter is the primary key and maps to "_id", so lookups and deletes by key use the enter
         * value.
         */
        public final static Property Enter = new Property(1, long.class, "enter", true, "_id");
        public final static Property Exit = new Property(2, long.class, "exit", false, "EXIT");
        public final static Property Flag = new Property(3, int.class, "flag", false, "FLAG");
    }


    public UsageStatisticsDao(DaoConfig config) {
        super(config);
    }
    
    public UsageStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so running
        // it on an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USAGE_STATISTICS\" (" + //
                "\"UID\" TEXT," + // 0: uid
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 1: enter
                "\"EXIT\" INTEGER NOT NULL ," + // 2: exit
                "\"FLAG\" INTEGER NOT NULL );"); // 3: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USAGE_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UsageStatistics entity) {
        // Clearing first keeps a uid bound for an earlier entity out of slot 1 when this entity's
        // uid is null, so that column is stored as NULL.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        // Indexes 1 to 4 follow the column order UID, _id, EXIT, FLAG from createTable.
        stmt.bindLong(2, entity.getEnter());
        stmt.bindLong(3, entity.getExit());
        stmt.bindLong(4, entity.getFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UsageStatistics entity) {
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        stmt.bindLong(2, entity.getEnter());
        stmt.bindLong(3, entity.getExit());
        stmt.bindLong(4, entity.getFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the second column of this entity's block, the "_id" holding enter.
        return cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public UsageStatistics readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 3 match the Properties ordinals; only uid is checked for NULL, and the
        // other columns are read as primitives.
        UsageStatistics entity = new UsageStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.getLong(offset + 1), // enter
            cursor.getLong(offset + 2), // exit
            cursor.getInt(offset + 3) // flag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UsageStatistics entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEnter(cursor.getLong(offset + 1));
        entity.setExit(cursor.getLong(offset + 2));
        entity.setFlag(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UsageStatistics entity, long rowId) {
        // The new row id becomes enter, e.g. an insert that returns row 42 sets enter to 42.
        entity.setEnter(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UsageStatistics entity) {
        if(entity != null) {
            return entity.getEnter();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(UsageStatistics entity) {
        // Always throws, so callers must not use hasKey with this entity type.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
