/*
 * Maps Book objects to the BOOK SQLite table for greenDAO. It creates and drops the table, binds a
 * Book's persisted fields into insert and update statements, and rebuilds Books from cursor rows.
 * Property positions 0 to 15, the CREATE TABLE column order, the bind indexes (position + 1) and
 * the cursor offsets must all agree, or values land in the wrong columns. bookFreeFlag and tags
 * are converted to TEXT and back. cbk6Book is stored as 0/1, and bookId is the row key in "_id".
 */
package com.telvolia.abroadlibrary.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvolia.abroadlibrary.converter.BookFreeFlagConverter;
import com.telvolia.abroadlibrary.converter.BookTagConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK".
 */
public class BookDao extends AbstractDao<Book, Long> {

    /**
     * Must match the table name used literally in createTable and dropTable.
     */
    public static final String TABLENAME = "BOOK";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that readEntity adds to the cursor offset.
         * BookFreeFlag and Tags are declared String.class because they are stored converted to
         * text. Only BookId is marked as the primary key.
         */
        public final static Property BookFreeFlag = new Property(0, String.class, "bookFreeFlag", false, "BOOK_FREE_FLAG");
        public final static Property Level = new Property(1, String.class, "level", false, "LEVEL");
        public final static Property NameZh = new Property(2, String.class, "nameZh", false, "NAME_ZH");
        public final static Property NameEn = new Property(3, String.class, "nameEn", false, "NAME_EN");
        public final static Property IsNew = new Property(4, String.class, "isNew", false, "IS_NEW");
        public final static Property BookId = new Property(5, long.class, "bookId", true, "_id");
        public final static Property Tags = new Property(6, String.class, "tags", false, "TAGS");
        public final static Property FreePageNum = new Property(7, String.class, "freePageNum", false, "FREE_PAGE_NUM");
        public final static Property OriginalId = new Property(8, long.class, "originalId", false, "ORIGINAL_ID");
        public final static Property CopyrightExpiredAt = new Property(9, long.class, "copyrightExpiredAt", false, "COPYRIGHT_EXPIRED_AT");
        public final static Property ReadSource = new Property(10, String.class, "readSource", false, "READ_SOURCE");
        public final static Property DownloadEdition = new Property(11, long.class, "downloadEdition", false, "DOWNLOAD_EDITION");
        public final static Property DownloadStatus = new Property(12, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property Thumb = new Property(13, String.class, "thumb", false, "THUMB");
        public final static Property IsOriginal = new Property(14, String.class, "isOriginal", false, "IS_ORIGINAL");
        public final static Property Cbk6Book = new Property(15, boolean.class, "cbk6Book", false, "CBK6_BOOK");
    }

    /**
     * One converter of each kind serves both directions, turning values into TEXT when binding and
     * back into objects when reading rows.
     */
    private final BookFreeFlagConverter bookFreeFlagConverter = new BookFreeFlagConverter();
    private final BookTagConverter tagsConverter = new BookTagConverter();

    public BookDao(DaoConfig config) {
        super(config);
    }

    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table or index is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive Book fields become NOT NULL columns, and object fields become nullable TEXT.
        // "_id INTEGER PRIMARY KEY" makes bookId the SQLite row id. A unique index on ORIGINAL_ID
        // follows, so inserting a second row with the same originalId fails with a constraint
        // error.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK\" (" +
                "\"BOOK_FREE_FLAG\" TEXT," + // 0: bookFreeFlag
                "\"LEVEL\" TEXT," + // 1: level
                "\"NAME_ZH\" TEXT," + // 2: nameZh
                "\"NAME_EN\" TEXT," + // 3: nameEn
                "\"IS_NEW\" TEXT," + // 4: isNew
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 5: bookId
                "\"TAGS\" TEXT," + // 6: tags
                "\"FREE_PAGE_NUM\" TEXT," + // 7: freePageNum
                "\"ORIGINAL_ID\" INTEGER NOT NULL UNIQUE ," + // 8: originalId
                "\"COPYRIGHT_EXPIRED_AT\" INTEGER NOT NULL ," + // 9: copyrightExpiredAt
                "\"READ_SOURCE\" TEXT," + // 10: readSource
                "\"DOWNLOAD_EDITION\" INTEGER NOT NULL ," + // 11: downloadEdition
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 12: downloadStatus
                "\"THUMB\" TEXT," + // 13: thumb
                "\"IS_ORIGINAL\" TEXT," + // 14: isOriginal
                "\"CBK6_BOOK\" INTEGER NOT NULL );"); // 15: cbk6Book
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BOOK_ORIGINAL_ID ON \"BOOK\"" +
                " (\"ORIGINAL_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        // Statements are reused across entities, so clearing first stops a null field, which is
        // skipped below, from keeping the previous Book's value; a skipped slot stays NULL.
        stmt.clearBindings();

        // The flag is bound only when present, through the converter; a null flag leaves
        // BOOK_FREE_FLAG NULL.
        BookFreeFlag bookFreeFlag = entity.getBookFreeFlag();
        if (bookFreeFlag != null) {
            stmt.bindString(1, bookFreeFlagConverter.convertToDatabaseValue(bookFreeFlag));
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(2, level);
        }

        String nameZh = entity.getNameZh();
        if (nameZh != null) {
            stmt.bindString(3, nameZh);
        }

        String nameEn = entity.getNameEn();
        if (nameEn != null) {
            stmt.bindString(4, nameEn);
        }

        String isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindString(5, isNew);
        }
        // bookId is always bound, so the row gets the Book's own id instead of one picked by
        // SQLite; an unset id of 0 is written as _id 0.
        stmt.bindLong(6, entity.getBookId());

        List<BookTag> tags = entity.getTags();
        if (tags != null) {
            // The whole tag list goes into one TEXT value; readEntity converts it back with the
            // same converter.
            stmt.bindString(7, tagsConverter.convertToDatabaseValue(tags));
        }

        String freePageNum = entity.getFreePageNum();
        if (freePageNum != null) {
            stmt.bindString(8, freePageNum);
        }
        // Always bound because the column is NOT NULL; a duplicate value breaks the UNIQUE index.
        stmt.bindLong(9, entity.getOriginalId());
        stmt.bindLong(10, entity.getCopyrightExpiredAt());

        String readSource = entity.getReadSource();
        if (readSource != null) {
            stmt.bindString(11, readSource);
        }
        stmt.bindLong(12, entity.getDownloadEdition());
        // The int status is widened to long, since the statement binds only long integers.
        stmt.bindLong(13, entity.getDownloadStatus());

        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(14, thumb);
        }

        String isOriginal = entity.getIsOriginal();
        if (isOriginal != null) {
            stmt.bindString(15, isOriginal);
        }
        // Writes 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(16, entity.getCbk6Book() ? 1L : 0L);
    }

    /**
     * Same mapping as the DatabaseStatement version for the plain Android SQLiteStatement. The two
     * must change together, or saves through the two paths would write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        stmt.clearBindings();

        BookFreeFlag bookFreeFlag = entity.getBookFreeFlag();
        if (bookFreeFlag != null) {
            stmt.bindString(1, bookFreeFlagConverter.convertToDatabaseValue(bookFreeFlag));
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(2, level);
        }

        String nameZh = entity.getNameZh();
        if (nameZh != null) {
            stmt.bindString(3, nameZh);
        }

        String nameEn = entity.getNameEn();
        if (nameEn != null) {
            stmt.bindString(4, nameEn);
        }

        String isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindString(5, isNew);
        }
        stmt.bindLong(6, entity.getBookId());

        List<BookTag> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(7, tagsConverter.convertToDatabaseValue(tags));
        }

        String freePageNum = entity.getFreePageNum();
        if (freePageNum != null) {
            stmt.bindString(8, freePageNum);
        }
        stmt.bindLong(9, entity.getOriginalId());
        stmt.bindLong(10, entity.getCopyrightExpiredAt());

        String readSource = entity.getReadSource();
        if (readSource != null) {
            stmt.bindString(11, readSource);
        }
        stmt.bindLong(12, entity.getDownloadEdition());
        stmt.bindLong(13, entity.getDownloadStatus());

        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(14, thumb);
        }

        String isOriginal = entity.getIsOriginal();
        if (isOriginal != null) {
            stmt.bindString(15, isOriginal);
        }
        stmt.bindLong(16, entity.getCbk6Book() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 5 because "_id" is the sixth column (position 5).
        return cursor.getLong(offset + 5);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // Offsets are relative to where this entity's columns start in the row. Nullable TEXT
        // columns are checked with isNull first, and the converters run only on non-null text. NOT
        // NULL columns are read directly.
        Book entity = new Book(
                cursor.isNull(offset + 0) ? null : bookFreeFlagConverter.convertToEntityProperty(cursor.getString(offset + 0)), // bookFreeFlag
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // level
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nameZh
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nameEn
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // isNew
                cursor.getLong(offset + 5), // bookId
                cursor.isNull(offset + 6) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 6)), // tags
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // freePageNum
                cursor.getLong(offset + 8), // originalId
                cursor.getLong(offset + 9), // copyrightExpiredAt
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // readSource
                cursor.getLong(offset + 11), // downloadEdition
                cursor.getInt(offset + 12), // downloadStatus
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // thumb
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isOriginal
                cursor.getShort(offset + 15) != 0 // cbk6Book
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // Overwrites only the 16 persisted fields through setters. Audios, uiType, pageNums and
        // the other unstored fields on the existing object keep their current values.
        entity.setBookFreeFlag(cursor.isNull(offset + 0) ? null : bookFreeFlagConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setLevel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNameZh(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNameEn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsNew(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookId(cursor.getLong(offset + 5));
        entity.setTags(cursor.isNull(offset + 6) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setFreePageNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOriginalId(cursor.getLong(offset + 8));
        entity.setCopyrightExpiredAt(cursor.getLong(offset + 9));
        entity.setReadSource(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDownloadEdition(cursor.getLong(offset + 11));
        entity.setDownloadStatus(cursor.getInt(offset + 12));
        entity.setThumb(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsOriginal(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCbk6Book(cursor.getShort(offset + 15) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Book entity, long rowId) {
        // After an insert the SQLite row id is copied into bookId. Because bookId was bound into
        // "_id", the two are normally already equal.
        entity.setBookId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Book entity) {
        // A null entity yields a null key; otherwise the primitive bookId is boxed, so 0 is
        // returned as 0, not null.
        if (entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Book entity) {
        // Always throws UnsupportedOperationException; every Book carries a key, since bookId is a
        // primitive long.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on Book entities.
        return true;
    }

}
