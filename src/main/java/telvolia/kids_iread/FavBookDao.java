/*
 * Maps FavBook objects to rows of the FAV_BOOK table for greenDAO, keyed by a numeric _id that
 * SQLite assigns. createTable also builds a unique index over the book and user columns. The two
 * bindValues methods write id, bookId and userId to slots 1 to 3, and readKey and the two
 * readEntity methods read columns offset+0 to offset+2 in the same order. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, so the same object can then be
 * updated or deleted by key.
 */
package telvolia.kids_iread;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvolia.abroadlibrary.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FAV_BOOK".
 * One row per user and book: the unique index on BOOK_ID and USER_ID keeps a second copy out.
*/
public class FavBookDao extends AbstractDao<FavBook, Long> {

    public static final String TABLENAME = "FAV_BOOK";

    /**
     * Properties of entity FavBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The _id column name and the primary-key flag make Id the key used by load, update and
         * delete; ordinals 0 to 2 are the column positions.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long.class marks bookId as a primitive that is never null, matching the NOT NULL column.
         */
        public final static Property BookId = new Property(1, long.class, "bookId", false, "BOOK_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
    }

    public FavBookDao(DaoConfig config) {
        super(config);
    }

    public FavBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is applied to both the table and the index, so a repeat
        // call with true leaves both in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When an insert leaves _id NULL, AUTOINCREMENT makes SQLite choose an id larger than any
        // used before. The unique index then rejects a second row with the same BOOK_ID and
        // USER_ID by raising a constraint error, but SQLite treats NULLs as distinct in a unique
        // index, so rows whose USER_ID is null are not kept apart by it.
        db.execSQL("CREATE TABLE " + constraint + "\"FAV_BOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"USER_ID\" TEXT);"); // 2: userId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FAV_BOOK_BOOK_ID_USER_ID ON \"FAV_BOOK\"" +
                " (\"BOOK_ID\" ASC,\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAV_BOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavBook entity) {
        // clearBindings first, so an unset id or userId is stored as NULL. A NULL _id lets SQLite
        // assign the key, while a set id is written as given.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // bookId is a primitive, so it is always bound; a FavBook built with the no-argument
        // constructor stores 0.
        stmt.bindLong(2, entity.getBookId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavBook entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is column 0, so the key is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FavBook readEntity(Cursor cursor, int offset) {
        // bookId is read without an isNull check because its column is NOT NULL, while id and
        // userId map a SQL NULL to null.
        FavBook entity = new FavBook( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FavBook entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FavBook entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and therefore holds the same value as the SQLite row id,
        // so the new row id is written back as the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FavBook entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavBook entity) {
        // A null id means the object has not been inserted; save() uses this to choose between
        // insert and update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Must stay true, because updateKeyAfterInsert and the in-place readEntity write into the
        // entity.
        return true;
    }
    
}
