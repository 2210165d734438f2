package com.telvolia.db.basedao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telvolia.bean.Support;
import com.telvolia.db.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the support table {@linkplain com.telvolia.bean.Support}; it has no primary key.
 */
public class SupportDao extends AbstractDao<Support, String> {
    /**
     * The table has no primary key, so getKey and readKey return null. Rows are matched by SF_KEY
     * and EDITION in updateSupport instead.
     */
    public static final String TABLENAME = "support";


    public static class Properties {
        /**
         * Ordinals must match the createTable column order and the 1-based bind index minus one.
         */
        public final static Property SfKey = new Property(0, String.class, "sfKey", false, "SF_KEY");
        public final static Property SfUrl = new Property(1, String.class, "sfUrl", false, "SF_URL");
        public final static Property Edition = new Property(2, Long.class, "edition", false, "EDITION");
        public final static Property CountryCode = new Property(3, Long.class, "countryCode", false, "COUNTRYCODE");

    }

    public SupportDao(DaoConfig config) {
        super(config);
    }

    public SupportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // There is no PRIMARY KEY or UNIQUE constraint, so several rows may share one SF_KEY.
        db.execSQL("CREATE TABLE " + constraint + "'support' (" + //
                "'SF_KEY' TEXT," + // 0: sfKey
                "'SF_URL' TEXT," + // 1: sfUrl
                "'EDITION' INTEGER," + // 2: edition
                "'COUNTRYCODE' TEXT);"); // 3: countrycode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'support'";
        db.execSQL(sql);
    }

    @Override
    protected String updateKeyAfterInsert(Support entity, long rowId) {
        // There is no key column, so the SQLite rowId is discarded.
        return null;
    }

    @Override
    public String getKey(Support entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Support entity) {
        // Clears the previous row's bindings so that a null field is written as NULL.
        stmt.clearBindings();

        String sfkey = entity.getSfKey();
        if (sfkey != null) {
            stmt.bindString(1, sfkey);
        }
        String sfUrl = entity.getSfUrl();
        if (sfUrl != null) {
            stmt.bindString(2, sfUrl);
        }
        Long edition = entity.getEdition();
        if (edition != null) {
            stmt.bindLong(3, edition);
        }
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(4, countryCode);
        }
    }


    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public Support readEntity(Cursor cursor, int offset) {
        Support entity = new Support( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sfKey
                cursor.isNull(offset + 1) ? null : (cursor.getString(offset + 1)), // sfUrl
                cursor.isNull(offset + 2) ? null : (cursor.getLong(offset + 2)), // edition
                cursor.isNull(offset + 3) ? null : (cursor.getString(offset + 3)) // countrycode

        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Support entity, int offset) {
        entity.setSfKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSfUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEdition(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCountryCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * Updates country code, url and edition of the rows with the same SF_KEY and EDITION.
     * @param entity the new values
     * @return number of rows updated
     */
    public int updateSupport(Support entity) {
        // A null entity field is put as null and sets that column to NULL.
        ContentValues cv = new ContentValues();

        cv.put("COUNTRYCODE", entity.getCountryCode());
        cv.put("SF_URL", entity.getSfUrl());
        cv.put("EDITION", entity.getEdition());
        // Rows of the same SF_KEY in other editions keep their values. The result is 0 when no row
        // matches.
        int effect = db.update("support", cv, "SF_KEY =? and EDITION =?", new String[]{entity.getSfKey(), String.valueOf(entity.getEdition())});
        return effect;
    }



}
