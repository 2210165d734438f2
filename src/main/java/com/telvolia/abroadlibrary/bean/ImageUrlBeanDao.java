/*
 * Maps ImageUrlBean objects to rows of the IMAGE_URL_BEAN table through greenDAO's AbstractDao,
 * keyed by the bean's long id. createTable and dropTable build and remove the schema. The two
 * bindValues methods copy an entity into an insert or update statement, and readKey and the
 * readEntity methods rebuild it from a cursor row that starts at a given column offset. The column
 * order is the same everywhere: id, URL, update time. That order matches the Property ordinals,
 * the CREATE TABLE order, the 1-based bind indexes and the 0-based cursor positions added to
 * offset.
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
 * DAO for table "IMAGE_URL_BEAN".
*/
public class ImageUrlBeanDao extends AbstractDao<ImageUrlBean, Long> {

    public static final String TABLENAME = "IMAGE_URL_BEAN";

    /**
     * Properties of entity ImageUrlBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. Changing it without also changing the
         * table, bind and read order puts values in the wrong columns.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public ImageUrlBeanDao(DaoConfig config) {
        super(config);
    }

    public ImageUrlBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_URL_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 2: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_URL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageUrlBean entity) {
        // The statement is reused from entity to entity, so earlier bindings are cleared first. A
        // null url then leaves parameter 2 unbound, which SQLite stores as NULL rather than the
        // previous entity's URL.
        stmt.clearBindings();
        // id is a primitive long, so it is always bound; a bean whose id was never set is written
        // with id 0.
        stmt.bindLong(1, entity.getId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        stmt.bindLong(3, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageUrlBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        stmt.bindLong(3, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed here because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ImageUrlBean readEntity(Cursor cursor, int offset) {
        // url is the only nullable column, so it is the only value checked with isNull before it
        // is read.
        ImageUrlBean entity = new ImageUrlBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.getLong(offset + 2) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ImageUrlBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTime(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ImageUrlBean entity, long rowId) {
        // _id is the rowid, so the rowid SQLite returns is the id itself.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ImageUrlBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImageUrlBean entity) {
        // A primitive id has no null state to mark an unsaved bean, so this DAO gives no answer
        // here. greenDAO operations that consult hasKey, such as save, end in this exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO call updateKeyAfterInsert and write the new row id back
        // into the inserted bean.
        return true;
    }
    
}
