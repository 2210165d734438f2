/*
 * Maps MpResourceInfo to the MP_RESOURCE_INFO table, keyed by the bean's primitive long id.
 * createTable and dropTable manage the schema. The bindValues pair writes the eight fields at
 * 1-based indexes, and readKey and the readEntity pair read them back at offset-based cursor
 * positions. Text fields become NULL when they are null. The two flags become 1 or 0 on write and
 * are read back as nonzero-means-true. The column order (id, k_appid, appurl, apppage, wgt,
 * version, download, releaseWgt) must stay the same across Properties, the table, binding and
 * reading.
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
 * DAO for table "MP_RESOURCE_INFO".
*/
public class MpResourceInfoDao extends AbstractDao<MpResourceInfo, Long> {

    public static final String TABLENAME = "MP_RESOURCE_INFO";

    /**
     * Properties of entity MpResourceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property K_appid = new Property(1, String.class, "k_appid", false, "K_APPID");
        public final static Property Appurl = new Property(2, String.class, "appurl", false, "APPURL");
        public final static Property Apppage = new Property(3, String.class, "apppage", false, "APPPAGE");
        public final static Property Wgt = new Property(4, String.class, "wgt", false, "WGT");
        public final static Property Version = new Property(5, String.class, "version", false, "VERSION");
        /**
         * The two boolean properties use boolean.class, while their columns are INTEGER holding 1
         * or 0.
         */
        public final static Property Download = new Property(6, boolean.class, "download", false, "DOWNLOAD");
        public final static Property ReleaseWgt = new Property(7, boolean.class, "releaseWgt", false, "RELEASE_WGT");
    }

    public MpResourceInfoDao(DaoConfig config) {
        super(config);
    }

    public MpResourceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table again on an existing database does nothing
        // instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The five text columns may be NULL. id and the two flag columns are NOT NULL, matching
        // the primitive fields in the bean.
        db.execSQL("CREATE TABLE " + constraint + "\"MP_RESOURCE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"K_APPID\" TEXT," + // 1: k_appid
                "\"APPURL\" TEXT," + // 2: appurl
                "\"APPPAGE\" TEXT," + // 3: apppage
                "\"WGT\" TEXT," + // 4: wgt
                "\"VERSION\" TEXT," + // 5: version
                "\"DOWNLOAD\" INTEGER NOT NULL ," + // 6: download
                "\"RELEASE_WGT\" INTEGER NOT NULL );"); // 7: releaseWgt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MP_RESOURCE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MpResourceInfo entity) {
        // The reused statement is cleared first. For example, a bean whose wgt is null, bound
        // after one whose wgt was set, gets NULL in WGT rather than the earlier value.
        stmt.clearBindings();
        // The primitive id is always bound, as 0 when never set. Two beans inserted without an id
        // therefore both use 0, and the second plain insert hits the primary key.
        stmt.bindLong(1, entity.getId());
 
        String k_appid = entity.getK_appid();
        if (k_appid != null) {
            stmt.bindString(2, k_appid);
        }
 
        String appurl = entity.getAppurl();
        if (appurl != null) {
            stmt.bindString(3, appurl);
        }
 
        String apppage = entity.getApppage();
        if (apppage != null) {
            stmt.bindString(4, apppage);
        }
 
        String wgt = entity.getWgt();
        if (wgt != null) {
            stmt.bindString(5, wgt);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }
        // true is written as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(7, entity.isDownload() ? 1L: 0L);
        stmt.bindLong(8, entity.isReleaseWgt() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MpResourceInfo entity) {
        // This SQLiteStatement variant binds in exactly the same order as the DatabaseStatement
        // one. greenDAO uses whichever statement type its database wrapper provides, so both must
        // be changed together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String k_appid = entity.getK_appid();
        if (k_appid != null) {
            stmt.bindString(2, k_appid);
        }
 
        String appurl = entity.getAppurl();
        if (appurl != null) {
            stmt.bindString(3, appurl);
        }
 
        String apppage = entity.getApppage();
        if (apppage != null) {
            stmt.bindString(4, apppage);
        }
 
        String wgt = entity.getWgt();
        if (wgt != null) {
            stmt.bindString(5, wgt);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }
        stmt.bindLong(7, entity.isDownload() ? 1L: 0L);
        stmt.bindLong(8, entity.isReleaseWgt() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because _id is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public MpResourceInfo readEntity(Cursor cursor, int offset) {
        // For example, a row (3, NULL, "u", "p", "w", "1.0", 1, 0) at offset 0 gives id 3, k_appid
        // null, download true and releaseWgt false.
        MpResourceInfo entity = new MpResourceInfo( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // k_appid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appurl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // apppage
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // wgt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // version
            cursor.getShort(offset + 6) != 0, // download
            cursor.getShort(offset + 7) != 0 // releaseWgt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MpResourceInfo entity, int offset) {
        // Uses the same column-to-field mapping as the constructor form above but fills an
        // existing bean. Every field is overwritten, and a text field becomes null when its column
        // is NULL.
        entity.setId(cursor.getLong(offset + 0));
        entity.setK_appid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setApppage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWgt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownload(cursor.getShort(offset + 6) != 0);
        entity.setReleaseWgt(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MpResourceInfo entity, long rowId) {
        // _id is the rowid, so the rowid SQLite returns is the id itself.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MpResourceInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MpResourceInfo entity) {
        // A primitive id cannot mark an unsaved bean, so operations that consult hasKey, such as
        // save, end in this exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO call updateKeyAfterInsert and copy the new row id into the
        // bean.
        return true;
    }
    
}
