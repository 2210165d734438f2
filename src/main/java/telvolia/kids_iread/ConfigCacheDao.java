/*
 * Maps ConfigCache objects to rows of the CONFIG_CACHE table for greenDAO, with the string KEY
 * column as primary key. createTable and dropTable manage the schema. The two bindValues methods
 * write the four fields into statement slots 1 to 4 in table column order, and readKey and the two
 * readEntity methods read them back from a cursor at the same positions shifted by offset. The key
 * is a string the caller sets, so an insert never changes an entity's key, and load(key) looks
 * rows up directly by KEY.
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
 * greenDAO mapping for ConfigCache rows, keyed by the config key string.
 */
public class ConfigCacheDao extends AbstractDao<ConfigCache, String> {

    /**
     * Table name shared with the SQL built in createTable and dropTable.
     */
    public static final String TABLENAME = "CONFIG_CACHE";

    public ConfigCacheDao(DaoConfig config) {
        super(config);
    }

    public ConfigCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order T, K, VALUE, KEY fixes every position used below: column n is bind slot n+1
        // and cursor index offset+n. Because KEY is PRIMARY KEY NOT NULL, a row without a key
        // cannot be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG_CACHE\" (" + //
                "\"T\" TEXT," + // 0: t
                "\"K\" TEXT," + // 1: k
                "\"VALUE\" TEXT," + // 2: value
                "\"KEY\" TEXT PRIMARY KEY NOT NULL UNIQUE );"); // 3: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigCache entity) {
        // clearBindings resets every slot to NULL first, so a null field left unbound below is
        // stored as NULL instead of keeping a value from the previous use of the statement.
        stmt.clearBindings();
        String t = entity.getT();
        if (t != null) {
            stmt.bindString(1, t);
        }
        String k = entity.getK();
        if (k != null) {
            stmt.bindString(2, k);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        String key = entity.getKey();
        if (key != null) {
            // A null key leaves slot 4 as NULL, which the NOT NULL primary key rejects on insert.
            stmt.bindString(4, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigCache entity) {
        // Same binding as the DatabaseStatement version above, for the platform statement type; if
        // a column is added, both methods must change together.
        stmt.clearBindings();
        String t = entity.getT();
        if (t != null) {
            stmt.bindString(1, t);
        }
        String k = entity.getK();
        if (k != null) {
            stmt.bindString(2, k);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // KEY is the fourth column, so it sits at offset + 3, where offset is the index at which
        // this entity's columns begin in the cursor.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    public ConfigCache readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a SQL NULL becomes a null String; the
        // argument order must match the ConfigCache constructor: t, k, value, key.
        return new ConfigCache( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // t
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // k
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // key
        );
    }

    @Override
    public void readEntity(Cursor cursor, ConfigCache entity, int offset) {
        // Fills an existing object through its setters instead of building a new one, reading the
        // same four positions as the method above.
        entity.setT(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setK(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(ConfigCache entity, long rowId) {
        // The SQLite row id is ignored because the key is the string the caller supplied, which
        // the entity already holds after the insert.
        return entity.getKey();
    }

    @Override
    public String getKey(ConfigCache entity) {
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConfigCache entity) {
        // An entity counts as keyed whenever its key is non-null; an empty string still counts as
        // a key.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares ConfigCache objects mutable, which the in-place readEntity relies on since it
        // writes into them through setters.
        return true;
    }

    /** Properties of entity ConfigCache. */
    public static class Properties {
        public final static Property T = new Property(0, String.class, "t", false, "T");
        public final static Property K = new Property(1, String.class, "k", false, "K");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        /**
         * Ordinals 0 to 3 match the column positions. Only Key is flagged as primary key, and its
         * column name KEY is what load(key) and query conditions on Key refer to.
         */
        public final static Property Key = new Property(3, String.class, "key", true, "KEY");
    }
}
