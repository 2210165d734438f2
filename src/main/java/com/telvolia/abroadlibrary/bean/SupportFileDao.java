/*
 * Maps SupportFile to the SUPPORT_FILE table, keyed by the text sfKey. createTable and dropTable
 * manage the schema. bindValues writes key, URL, edition and country code at indexes 1 to 4,
 * skipping null text fields so they are stored as NULL. readKey and readEntity read the same four
 * columns from a cursor, starting at offset. The key methods all return sfKey, and the row id
 * SQLite assigns is never used as the key.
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
 * DAO for table "SUPPORT_FILE".
*/
public class SupportFileDao extends AbstractDao<SupportFile, String> {

    public static final String TABLENAME = "SUPPORT_FILE";

    /**
     * Properties of entity SupportFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument true marks sfKey as the primary key, so lookups and deletes by key
         * match this text.
         */
        public final static Property SfKey = new Property(0, String.class, "sfKey", true, "SF_KEY");
        public final static Property SfUrl = new Property(1, String.class, "sfUrl", false, "SF_URL");
        public final static Property Edition = new Property(2, long.class, "edition", false, "EDITION");
        public final static Property CountryCode = new Property(3, String.class, "countryCode", false, "COUNTRY_CODE");
    }

    public SupportFileDao(DaoConfig config) {
        super(config);
    }

    public SupportFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only SF_KEY and EDITION are NOT NULL. The URL and country code may be missing.
        db.execSQL("CREATE TABLE " + constraint + "\"SUPPORT_FILE\" (" + //
                "\"SF_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: sfKey
                "\"SF_URL\" TEXT," + // 1: sfUrl
                "\"EDITION\" INTEGER NOT NULL ," + // 2: edition
                "\"COUNTRY_CODE\" TEXT);"); // 3: countryCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUPPORT_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SupportFile entity) {
        // The statement is reused, so bindings are cleared; null text fields then end up NULL
        // instead of keeping the previous bean's values.
        stmt.clearBindings();
 
        String sfKey = entity.getSfKey();
        if (sfKey != null) {
            // A null sfKey leaves parameter 1 unbound, and the NOT NULL key then rejects the
            // insert.
            stmt.bindString(1, sfKey);
        }
 
        String sfUrl = entity.getSfUrl();
        if (sfUrl != null) {
            stmt.bindString(2, sfUrl);
        }
        // edition is a primitive long and is always bound; a bean whose edition was never set is
        // stored with 0.
        stmt.bindLong(3, entity.getEdition());
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(4, countryCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SupportFile entity) {
        stmt.clearBindings();
 
        String sfKey = entity.getSfKey();
        if (sfKey != null) {
            stmt.bindString(1, sfKey);
        }
 
        String sfUrl = entity.getSfUrl();
        if (sfUrl != null) {
            stmt.bindString(2, sfUrl);
        }
        stmt.bindLong(3, entity.getEdition());
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(4, countryCode);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the key text, or null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SupportFile readEntity(Cursor cursor, int offset) {
        // For example, a row ("k", NULL, 4, "en") at offset 0 gives sfKey "k", sfUrl null, edition
        // 4 and countryCode "en".
        SupportFile entity = new SupportFile( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sfKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sfUrl
            cursor.getLong(offset + 2), // edition
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // countryCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SupportFile entity, int offset) {
        // Overwrites every field of an existing bean, setting text fields to null when their
        // columns are NULL.
        entity.setSfKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSfUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEdition(cursor.getLong(offset + 2));
        entity.setCountryCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SupportFile entity, long rowId) {
        // The key is text, so the row id returned by the insert is ignored and the bean's own key
        // is reported.
        return entity.getSfKey();
    }
    
    @Override
    public String getKey(SupportFile entity) {
        if(entity != null) {
            return entity.getSfKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SupportFile entity) {
        // A null sfKey counts as no key, so save inserts such a bean; a set key makes save update
        // the row with that key.
        return entity.getSfKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
