/*
 * Maps ReadimgMusic objects to rows of the READIMG_MUSIC table for greenDAO. Properties ties each
 * field to a column and cursor index, createTable and dropTable manage the schema, the two
 * bindValues methods write an entity into a statement, and the two readEntity methods rebuild one
 * from a cursor. All of them share one column order (0 musicId, 1 realMusicKey, 2 uniquePageId as
 * _id, 3 startTime, 4 endTime, 5 isDownload), so a column change must be made in every one of
 * them.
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

public class ReadimgMusicDao extends AbstractDao<ReadimgMusic, Long> {

    public static final String TABLENAME = "READIMG_MUSIC";

    /**
     * The first argument is the cursor index the read methods use; only UniquePageId is the
     * primary key, stored in _id, and query conditions such as UniquePageId.eq(...) are built from
     * these descriptors.
     */
    public static class Properties {
        public static final Property MusicId = new Property(0, String.class, "musicId", false, "MUSIC_ID");
        public static final Property RealMusicKey = new Property(1, String.class, "realMusicKey", false, "REAL_MUSIC_KEY");
        public static final Property UniquePageId = new Property(2, Long.TYPE, "uniquePageId", true, "_id");
        public static final Property StartTime = new Property(3, Long.TYPE, "startTime", false, "START_TIME");
        public static final Property EndTime = new Property(4, Long.TYPE, "endTime", false, "END_TIME");
        public static final Property IsDownload = new Property(5, Boolean.TYPE, "isDownload", false, "IS_DOWNLOAD");
    }

    public ReadimgMusicDao(DaoConfig config) {
        super(config);
    }
    
    public ReadimgMusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS, so running it when the
        // table already exists does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"READIMG_MUSIC\" (" + //
                "\"MUSIC_ID\" TEXT," + // 0: musicId
                "\"REAL_MUSIC_KEY\" TEXT," + // 1: realMusicKey
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 2: uniquePageId
                "\"START_TIME\" INTEGER NOT NULL ," + // 3: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 4: endTime
                "\"IS_DOWNLOAD\" INTEGER NOT NULL );"); // 5: isDownload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READIMG_MUSIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadimgMusic entity) {
        // Clearing is required because a null musicId or realMusicKey is skipped rather than
        // bound, and its slot must not keep the value from a previous entity.
        stmt.clearBindings();
 
        String musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindString(1, musicId);
        }
 
        String realMusicKey = entity.getRealMusicKey();
        if (realMusicKey != null) {
            stmt.bindString(2, realMusicKey);
        }
        // Slots are one-based, so column index 2 (uniquePageId) binds to slot 3.
        stmt.bindLong(3, entity.getUniquePageId());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        stmt.bindLong(6, entity.getIsDownload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadimgMusic entity) {
        stmt.clearBindings();
 
        String musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindString(1, musicId);
        }
 
        String realMusicKey = entity.getRealMusicKey();
        if (realMusicKey != null) {
            stmt.bindString(2, realMusicKey);
        }
        stmt.bindLong(3, entity.getUniquePageId());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getIsDownload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; the key is the third of them.
        return cursor.getLong(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public ReadimgMusic readEntity(Cursor cursor, int offset) {
        // Null text columns become null fields, and the numeric columns are NOT NULL and read
        // directly. isDownload is true for any non-zero value, so the 1 and 0 written by
        // bindValues read back correctly.
        ReadimgMusic entity = new ReadimgMusic( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // musicId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // realMusicKey
            cursor.getLong(offset + 2), // uniquePageId
            cursor.getLong(offset + 3), // startTime
            cursor.getLong(offset + 4), // endTime
            cursor.getShort(offset + 5) != 0 // isDownload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadimgMusic entity, int offset) {
        // Refills an existing object with the same offsets and null handling as the method above.
        entity.setMusicId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRealMusicKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUniquePageId(cursor.getLong(offset + 2));
        entity.setStartTime(cursor.getLong(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
        entity.setIsDownload(cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ReadimgMusic entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id value, so it is copied
        // back into uniquePageId.
        entity.setUniquePageId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReadimgMusic entity) {
        if(entity != null) {
            // uniquePageId is a primitive long, so any non-null entity yields a key, even 0.
            return entity.getUniquePageId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ReadimgMusic entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
