/*
 * Maps AudioResource objects to rows of the AUDIO_RESOURCE SQLite table for greenDAO. Properties
 * gives each stored field an ordinal, a Java name and a column name. createTable lays out the
 * columns in ordinal order, bindValues binds parameter ordinal+1, and readEntity reads cursor
 * column offset+ordinal, so all four must stay aligned. The numeric audioId is the primary key,
 * stored in column _id. Only seven fields are stored; continuePosition and isPlaying are neither
 * written nor read here.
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

public class AudioResourceDao extends AbstractDao<AudioResource, Long> {

    public static final String TABLENAME = "AUDIO_RESOURCE";

    /**
     * The ordinal is the column position used by the bind and read methods, and the boolean marks
     * the primary key.
     */
    public static class Properties {
        public final static Property AudioName = new Property(0, String.class, "audioName", false, "AUDIO_NAME");
        public final static Property AudioId = new Property(1, long.class, "audioId", true, "_id");
        public final static Property AudioCoverUrl = new Property(2, String.class, "audioCoverUrl", false, "AUDIO_COVER_URL");
        public final static Property AudioPlayUrl = new Property(3, String.class, "audioPlayUrl", false, "AUDIO_PLAY_URL");
        public final static Property BookId = new Property(4, String.class, "bookId", false, "BOOK_ID");
        public final static Property Duration = new Property(5, int.class, "duration", false, "DURATION");
        public final static Property IsFav = new Property(6, int.class, "isFav", false, "IS_FAV");
    }

    public AudioResourceDao(DaoConfig config) {
        super(config);
    }

    public AudioResourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column order must match the Properties ordinals. String columns accept NULL, while the int
     * columns are NOT NULL to match their primitive Java types.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_RESOURCE\" (" +
                "\"AUDIO_NAME\" TEXT," + // 0: audioName
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 1: audioId (主键)
                "\"AUDIO_COVER_URL\" TEXT," + // 2: audioCoverUrl
                "\"AUDIO_PLAY_URL\" TEXT," + // 3: audioPlayUrl
                "\"BOOK_ID\" TEXT," + // 4: bookId
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"IS_FAV\" INTEGER NOT NULL );"); // 6: isFav
    }

    /**
     * With ifExists set, dropping a table that is not there does not raise an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_RESOURCE\"";
        db.execSQL(sql);
    }

    /**
     * SQL parameters are 1-based, so the index is the ordinal plus one; e.g. bookId, ordinal 4,
     * binds at 5. A null string is left unbound, and after clearBindings an unbound parameter is
     * NULL, which the TEXT columns accept.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioResource entity) {
        stmt.clearBindings();
        String audioName = entity.getAudioName();
        if (audioName != null) {
            stmt.bindString(1, audioName);
        }
        stmt.bindLong(2, entity.getAudioId());
        String audioCoverUrl = entity.getAudioCoverUrl();
        if (audioCoverUrl != null) {
            stmt.bindString(3, audioCoverUrl);
        }
        String audioPlayUrl = entity.getAudioPlayUrl();
        if (audioPlayUrl != null) {
            stmt.bindString(4, audioPlayUrl);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(5, bookId);
        }
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getIsFav());
    }

    /**
     * Same binding for the platform SQLiteStatement; the two overloads must stay identical or the
     * two statement paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioResource entity) {
        stmt.clearBindings();
        String audioName = entity.getAudioName();
        if (audioName != null) {
            stmt.bindString(1, audioName);
        }
        stmt.bindLong(2, entity.getAudioId());
        String audioCoverUrl = entity.getAudioCoverUrl();
        if (audioCoverUrl != null) {
            stmt.bindString(3, audioCoverUrl);
        }
        String audioPlayUrl = entity.getAudioPlayUrl();
        if (audioPlayUrl != null) {
            stmt.bindString(4, audioPlayUrl);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(5, bookId);
        }
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getIsFav());
    }

    // 获取主键，long类型
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 1, so with offset 0 it is read from cursor column 1.
        return cursor.getLong(offset + 1);
    }

    @Override
    public AudioResource readEntity(Cursor cursor, int offset) {
        AudioResource entity = new AudioResource(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookId
                cursor.getInt(offset + 5),  // duration
                cursor.getInt(offset + 6) // isFav
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AudioResource entity, int offset) {
        entity.setAudioName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAudioId(cursor.getLong(offset + 1));
        entity.setAudioCoverUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAudioPlayUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.getInt(offset + 5));
        entity.setIsFav(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(AudioResource entity, long rowId) {
        entity.setAudioId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AudioResource entity) {
        // Boxes the primitive id, so any non-null entity yields a non-null key, even when the id
        // is 0.
        return entity == null ? null : entity.getAudioId();
    }

    @Override
    public boolean hasKey(AudioResource entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
