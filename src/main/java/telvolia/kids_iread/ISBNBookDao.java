/*
 * Maps ISBNBook objects to and from the ISBNBOOK SQLite table for greenDAO, keyed by the ISBN text
 * column. createTable and dropTable issue the DDL. On write, bindValues copies each field into a
 * prepared statement by 1-based parameter index. On read, readEntity and readKey pull columns from
 * a cursor at a base offset plus the column's 0-based position. That single column order ties
 * together the CREATE TABLE text, both bindValues overloads, both readEntity methods and the
 * Properties ordinals, so adding, removing or reordering a column means changing all of them
 * together.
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
 * Entity type is ISBNBook and key type is String. The key is the ISBN rather than an SQLite row
 * id, so an insert never assigns it.
 */
public class ISBNBookDao extends AbstractDao<ISBNBook, String> {

    public static final String TABLENAME = "ISBNBOOK";

    public ISBNBookDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the config-only constructor, but also keeps a reference to the DaoSession that owns
     * this DAO.
     */
    public ISBNBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";

        // The four integer columns are NOT NULL, matching primitive int fields that cannot hold
        // null. ISBN is the primary key and must be non-null and unique, while every other text
        // column accepts NULL. The trailing numbers are the column positions used as cursor
        // offsets and Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"ISBNBOOK\" (" + //
                "\"PAGE_COUNT\" INTEGER NOT NULL ," + // 0: pageCount
                "\"WORD_COUNT\" INTEGER NOT NULL ," + // 1: wordCount
                "\"FACE_IMG\" TEXT," + // 2: faceImg
                "\"AUTHOR\" TEXT," + // 3: author
                "\"INTRODUCE\" TEXT," + // 4: introduce
                "\"ISBN\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 5: isbn
                "\"BOOK_NAME\" TEXT," + // 6: bookName
                "\"BOOK_ID\" TEXT," + // 7: bookId
                "\"MAX_AGE\" INTEGER NOT NULL ," + // 8: maxAge
                "\"MIN_AGE\" INTEGER NOT NULL ," + // 9: minAge
                "\"INTRODUCE_IMG\" TEXT," + // 10: introduceImg
                "\"PUBLISHING\" TEXT," + // 11: publishing
                "\"AR_MOVIE_URL\" TEXT," + // 12: arMovieUrl
                "\"BOOK_TYPE\" TEXT);"); // 13: bookType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false, it is an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ISBNBOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ISBNBook entity) {
        // Clearing first matters because greenDAO reuses statements. A null field below is
        // skipped, and without this reset the previous entity's value would stay bound in that
        // slot instead of NULL.
        stmt.clearBindings();

        // Parameter index is column position plus one: pageCount is column 0, so it binds to index
        // 1. Java ints widen to long for bindLong.
        stmt.bindLong(1, entity.getPageCount());
        stmt.bindLong(2, entity.getWordCount());
 
        String faceImg = entity.getFaceImg();
        if (faceImg != null) {
            stmt.bindString(3, faceImg);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(5, introduce);
        }
 
        // A null ISBN leaves parameter 6 as NULL, which the NOT NULL primary key rejects, so that
        // insert fails.
        String isbn = entity.getIsbn();
        if (isbn != null) {
            stmt.bindString(6, isbn);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(7, bookName);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(8, bookId);
        }
        // Primitive ints are always bound, so MAX_AGE and MIN_AGE never receive NULL.
        stmt.bindLong(9, entity.getMaxAge());
        stmt.bindLong(10, entity.getMinAge());
 
        String introduceImg = entity.getIntroduceImg();
        if (introduceImg != null) {
            stmt.bindString(11, introduceImg);
        }
 
        String publishing = entity.getPublishing();
        if (publishing != null) {
            stmt.bindString(12, publishing);
        }
 
        String arMovieUrl = entity.getArMovieUrl();
        if (arMovieUrl != null) {
            stmt.bindString(13, arMovieUrl);
        }
 
        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(14, bookType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ISBNBook entity) {
        // Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement type.
        // Both must stay identical in order and indices.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getPageCount());
        stmt.bindLong(2, entity.getWordCount());
 
        String faceImg = entity.getFaceImg();
        if (faceImg != null) {
            stmt.bindString(3, faceImg);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(5, introduce);
        }
 
        String isbn = entity.getIsbn();
        if (isbn != null) {
            stmt.bindString(6, isbn);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(7, bookName);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(8, bookId);
        }
        stmt.bindLong(9, entity.getMaxAge());
        stmt.bindLong(10, entity.getMinAge());
 
        String introduceImg = entity.getIntroduceImg();
        if (introduceImg != null) {
            stmt.bindString(11, introduceImg);
        }
 
        String publishing = entity.getPublishing();
        if (publishing != null) {
            stmt.bindString(12, publishing);
        }
 
        String arMovieUrl = entity.getArMovieUrl();
        if (arMovieUrl != null) {
            stmt.bindString(13, arMovieUrl);
        }
 
        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(14, bookType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 5 (ISBN) relative to offset; for example, offset 0 reads cursor column
        // 5. A NULL cell yields a null key.
        return cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }    

    /** @inheritdoc */
    @Override
    public ISBNBook readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-arguments constructor, whose parameter order must
        // match the column order. Text columns map a NULL cell to a Java null via isNull.
        ISBNBook entity = new ISBNBook( //
            cursor.getInt(offset + 0), // pageCount
            cursor.getInt(offset + 1), // wordCount
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // faceImg
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // introduce
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // isbn
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bookName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bookId
            cursor.getInt(offset + 8), // maxAge
            cursor.getInt(offset + 9), // minAge
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // introduceImg
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // publishing
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // arMovieUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // bookType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ISBNBook entity, int offset) {
        // Refills an existing object in place instead of allocating one, using the same offsets as
        // the constructor-based readEntity.
        entity.setPageCount(cursor.getInt(offset + 0));
        entity.setWordCount(cursor.getInt(offset + 1));
        entity.setFaceImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntroduce(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsbn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBookName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBookId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMaxAge(cursor.getInt(offset + 8));
        entity.setMinAge(cursor.getInt(offset + 9));
        entity.setIntroduceImg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPublishing(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setArMovieUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBookType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ISBNBook entity, long rowId) {
        // The row id SQLite returns is ignored, because the key is the ISBN text column, which the
        // entity already holds before the insert.
        return entity.getIsbn();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ISBNBook entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getIsbn();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ISBNBook entity) {
        // Returns true only when the ISBN is set; a null ISBN means the entity has no key.
        return entity.getIsbn() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on this entity type; they locate rows through the ISBN key.
        return true;
    }
    
    /** Properties of entity ISBNBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property carries the column position, Java type, field name, primary-key flag and
         * column name. Ordinals 0 to 13 must match the CREATE TABLE order and the cursor offsets.
         */
        public final static Property PageCount = new Property(0, int.class, "pageCount", false, "PAGE_COUNT");
        public final static Property WordCount = new Property(1, int.class, "wordCount", false, "WORD_COUNT");
        public final static Property FaceImg = new Property(2, String.class, "faceImg", false, "FACE_IMG");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property Introduce = new Property(4, String.class, "introduce", false, "INTRODUCE");
        /**
         * The only entry with the primary-key flag set; ISBNBookDbUtils queries by it.
         */
        public final static Property Isbn = new Property(5, String.class, "isbn", true, "ISBN");
        public final static Property BookName = new Property(6, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookId = new Property(7, String.class, "bookId", false, "BOOK_ID");
        public final static Property MaxAge = new Property(8, int.class, "maxAge", false, "MAX_AGE");
        public final static Property MinAge = new Property(9, int.class, "minAge", false, "MIN_AGE");
        public final static Property IntroduceImg = new Property(10, String.class, "introduceImg", false, "INTRODUCE_IMG");
        public final static Property Publishing = new Property(11, String.class, "publishing", false, "PUBLISHING");
        public final static Property ArMovieUrl = new Property(12, String.class, "arMovieUrl", false, "AR_MOVIE_URL");
        public final static Property BookType = new Property(13, String.class, "bookType", false, "BOOK_TYPE");
    }

}
