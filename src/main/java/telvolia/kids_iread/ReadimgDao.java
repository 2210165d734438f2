/*
 * Maps Readimg objects to and from the READIMG SQLite table for greenDAO. The uniquePageId field
 * is stored in the _id INTEGER PRIMARY KEY column, which SQLite treats as the row id, so the key
 * is a long. bindValues writes fields by 1-based parameter index, and readEntity and readKey read
 * them from a cursor at a base offset plus the column's position. The Properties ordinals follow
 * the same order as the CREATE TABLE text, so changing one means changing all. The NAME column is
 * written from Readimg.getName, so a derived name is stored when none was set.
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
 * DAO for table "READIMG".
*/
public class ReadimgDao extends AbstractDao<Readimg, Long> {

    public static final String TABLENAME = "READIMG";

    public ReadimgDao(DaoConfig config) {
        super(config);
    }

    public ReadimgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column 2 is named _id and declared INTEGER PRIMARY KEY, making it the row id alias.
        // IS_DOWNLOAD holds the boolean as 0 or 1 and is NOT NULL, while the text columns accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"READIMG\" (" + //
                "\"VERIFY_ID\" TEXT," + // 0: verifyId
                "\"TARGET_ID256\" TEXT," + // 1: targetId256
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 2: uniquePageId
                "\"READ_IMG\" TEXT," + // 3: readImg
                "\"PRIORITY_TYPE\" TEXT," + // 4: priorityType
                "\"NAME\" TEXT," + // 5: name
                "\"IS_DOWNLOAD\" INTEGER NOT NULL );"); // 6: isDownload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READIMG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Readimg entity) {
        // Resets every slot so that skipped null strings end up NULL rather than keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        String verifyId = entity.getVerifyId();
        if (verifyId != null) {
            stmt.bindString(1, verifyId);
        }
 
        String targetId256 = entity.getTargetId256();
        if (targetId256 != null) {
            stmt.bindString(2, targetId256);
        }
        // The page id is a primitive long, so it is always bound. Inserting a row with an existing
        // id conflicts unless insertOrReplace is used.
        stmt.bindLong(3, entity.getUniquePageId());
 
        String readImg = entity.getReadImg();
        if (readImg != null) {
            stmt.bindString(4, readImg);
        }
 
        String priorityType = entity.getPriorityType();
        if (priorityType != null) {
            stmt.bindString(5, priorityType);
        }
 
        // Goes through getName, which derives a name from readImg when the stored one is empty, so
        // the NAME column receives that derived value. In that case readImg must be able to supply
        // it.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        // Booleans are stored as 1 for true and 0 for false.
        stmt.bindLong(7, entity.getIsDownload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Readimg entity) {
        // Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement type.
        // Keep both identical.
        stmt.clearBindings();
 
        String verifyId = entity.getVerifyId();
        if (verifyId != null) {
            stmt.bindString(1, verifyId);
        }
 
        String targetId256 = entity.getTargetId256();
        if (targetId256 != null) {
            stmt.bindString(2, targetId256);
        }
        stmt.bindLong(3, entity.getUniquePageId());
 
        String readImg = entity.getReadImg();
        if (readImg != null) {
            stmt.bindString(4, readImg);
        }
 
        String priorityType = entity.getPriorityType();
        if (priorityType != null) {
            stmt.bindString(5, priorityType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getIsDownload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at offset + 2; for example, offset 0 reads cursor column 2.
        return cursor.getLong(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public Readimg readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 6. Any non-zero IS_DOWNLOAD value reads
        // as true.
        Readimg entity = new Readimg( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // verifyId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId256
            cursor.getLong(offset + 2), // uniquePageId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // readImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // priorityType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.getShort(offset + 6) != 0 // isDownload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Readimg entity, int offset) {
        // Overwrites the fields of an existing object, using the same offsets as the
        // constructor-based readEntity.
        entity.setVerifyId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTargetId256(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUniquePageId(cursor.getLong(offset + 2));
        entity.setReadImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPriorityType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // A null or empty name set here means a later getName call derives it from readImg again.
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsDownload(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Readimg entity, long rowId) {
        // After an insert, copies SQLite's row id into the entity. Because _id aliases the row id,
        // this equals the bound uniquePageId: a row inserted with page id 42 gets row id 42.
        entity.setUniquePageId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Readimg entity) {
        if(entity != null) {
            // Boxes the primitive page id into a Long; only a null entity gives a null key.
            return entity.getUniquePageId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Readimg entity) {
        // Any call throws UnsupportedOperationException. The primitive long key cannot be null,
        // and getKey is what yields it.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity Readimg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property VerifyId = new Property(0, String.class, "verifyId", false, "VERIFY_ID");
        public final static Property TargetId256 = new Property(1, String.class, "targetId256", false, "TARGET_ID256");
        /**
         * The only entry flagged as primary key, mapped to the _id column. The other entries
         * follow the same 0 to 6 ordinal order as the table.
         */
        public final static Property UniquePageId = new Property(2, long.class, "uniquePageId", true, "_id");
        public final static Property ReadImg = new Property(3, String.class, "readImg", false, "READ_IMG");
        public final static Property PriorityType = new Property(4, String.class, "priorityType", false, "PRIORITY_TYPE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property IsDownload = new Property(6, boolean.class, "isDownload", false, "IS_DOWNLOAD");
    }

}
