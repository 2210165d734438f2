/*
 * Maps FollowReadDbData objects to rows of the FOLLOWREADDATA SQLite table for greenDAO. It
 * creates and drops the table, binds an entity's twelve fields into insert statements, rebuilds
 * entities from cursors and writes the generated row id back into the entity. One column order, id
 * first and creattime last, is shared by Properties, the CREATE TABLE text, the 1-based bind
 * indexes and the 0-based cursor offsets, so adding or moving a column means changing all four
 * together. Four update methods change chosen columns of the rows picked by user, book, page and
 * sentence id, and return how many rows changed.
 */
package com.telvolia.readerDB.basedao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telvolia.bean.FollowReadDbData;
import com.telvolia.readerDB.FollowReadDaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FOLLOWREADDATA": one row per recorded sentence, found by user, book, page and
 * sentence id.
*/
public class FollowReadDataDao extends AbstractDao<FollowReadDbData, Long>
{

	/**
	 * Used quoted in the CREATE and DROP statements, and passed to db.update by the update methods
	 * below.
	 */
	public static final String TABLENAME = "FOLLOWREADDATA";

	/**
	 * Properties of entity FollowReadDbData.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties
	{
		/**
		 * Each Property gives its column position, Java type, field name, primary-key flag and
		 * column name. Position n is cursor offset n and bind index n + 1. Only Id is the key,
		 * stored in _id.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Book_id = new Property(1, Long.class, "book_id", false, "BOOK_ID");
		public final static Property User_id = new Property(2, Long.class, "user_id", false, "USER_ID");
		public final static Property Page_id = new Property(3, Integer.class, "page_id", false, "PAGE_ID");
		public final static Property Sentence_id = new Property(4, Integer.class, "sentence_id", false, "SENTENCE_ID");
		public final static Property Sentence = new Property(5, String.class, "sentence", false, "SENTENCE");
		public final static Property Mp3_path = new Property(6, String.class, "mp3_path", false, "MP3_PATH");
		public final static Property Mp3_server_path = new Property(7, String.class, "mp3_server_path", false, "MP3_SERVER_PATH");
		public final static Property Eval_info = new Property(8, String.class, "eval_info", false, "EVAL_INFO");
		public final static Property Sync_tag = new Property(9, Integer.class, "sync_tag", false, "SYNC_TAG");
		public final static Property Timestamp = new Property(10, Long.class, "timestamp", false, "TIMESTAMP");
		public final static Property Creattime = new Property(11, Long.class, "creattime", false, "CREATTIME");
	};

	/** The where clause of the update methods below: one sentence of one user's book page. */
	private static final String WHERE_SENTENCE = "USER_ID=? and BOOK_ID=? and PAGE_ID=? and SENTENCE_ID=?";

	public FollowReadDataDao(DaoConfig config)
	{
		super(config);
	}

	/**
	 * Takes the owning session as well as the table configuration; the one-argument form passes
	 * only the configuration.
	 */
	public FollowReadDataDao(DaoConfig config, FollowReadDaoSession daoSession)
	{
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists)
	{
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'FOLLOWREADDATA',
		// so calling it again on an existing table does nothing instead of failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Only _id carries a constraint; no unique index covers user, book, page and sentence, so
		// the update methods below may match several rows.
		db.execSQL("CREATE TABLE " + constraint + "'FOLLOWREADDATA' (" + //
				"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"'BOOK_ID' INTEGER," + // 1: book_id
				"'USER_ID' INTEGER," + // 2: user_id
				"'PAGE_ID' INTEGER," + // 3: page_id
				"'SENTENCE_ID' INTEGER," + // 4: sentence_id
				"'SENTENCE' TEXT," + // 5: sentence
				"'MP3_PATH' TEXT," + // 6: mp3_path
				"'MP3_SERVER_PATH' TEXT," + // 7: mp3_server_path
				"'EVAL_INFO' TEXT," + // 8: eval_info
				"'SYNC_TAG' INTEGER," + // 9: sync_tag
				"'TIMESTAMP' INTEGER," + // 10: timestamp
				"'CREATTIME' INTEGER);"); // 11: creattime
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists)
	{
		// Without IF EXISTS, dropping a table that is not there makes execSQL throw.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FOLLOWREADDATA'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, FollowReadDbData entity)
	{
		// The statement is reused across inserts. Clearing first resets every parameter to NULL,
		// so a null field below, left unbound, is stored as NULL rather than the previous entity's
		// value.
		stmt.clearBindings();

		// A null id leaves the _id parameter NULL, so the AUTOINCREMENT column assigns a new row
		// id, which updateKeyAfterInsert copies back into the entity.
		Long id = entity.getId();
		if (id != null)
		{
			stmt.bindLong(1, id);
		}

		// The bind index is the Property position plus one: book_id is position 1 and goes to
		// parameter 2.
		Long book_id = entity.getBook_id();
		if (book_id != null)
		{
			stmt.bindLong(2, book_id);
		}

		Long user_id = entity.getUser_id();
		if (user_id != null)
		{
			stmt.bindLong(3, user_id);
		}

		Integer page_id = entity.getPage_id();
		if (page_id != null)
		{
			stmt.bindLong(4, page_id);
		}

		Integer sentence_id = entity.getSentence_id();
		if (sentence_id != null)
		{
			stmt.bindLong(5, sentence_id);
		}

		String sentence = entity.getSentence();
		if (sentence != null)
		{
			stmt.bindString(6, sentence);
		}

		String mp3_path = entity.getMp3_path();
		if (mp3_path != null)
		{
			stmt.bindString(7, mp3_path);
		}

		String mp3_server_path = entity.getMp3_server_path();
		if (mp3_server_path != null)
		{
			stmt.bindString(8, mp3_server_path);
		}

		String eval_info = entity.getEval_info();
		if (eval_info != null)
		{
			stmt.bindString(9, eval_info);
		}

		Integer sync_tag = entity.getSync_tag();
		if (sync_tag != null)
		{
			stmt.bindLong(10, sync_tag);
		}

		Long timestamp = entity.getTimestamp();
		if (timestamp != null)
		{
			stmt.bindLong(11, timestamp);
		}

		Long creattime = entity.getCreattime();
		if (creattime != null)
		{
			stmt.bindLong(12, creattime);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset)
	{
		// The key is the first of this entity's columns, at offset + 0; a NULL there yields a null
		// key.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public FollowReadDbData readEntity(Cursor cursor, int offset)
	{
		// offset is where this entity's twelve columns start in the cursor, 0 for a plain query.
		// Each NULL column becomes a null field, which is why every field is a boxed type.
		// Example: with offset 5, book_id is read from cursor column 6.
		FollowReadDbData entity = new FollowReadDbData( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // book_id
				cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // user_id
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // page_id
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sentence_id
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sentence
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mp3_path
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mp3_server_path
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // eval_info
				cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // sync_tag
				cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // timestamp
				cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11)); // creattime
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, FollowReadDbData entity, int offset)
	{
		// Refills an existing object in place from the same columns, overwriting every field,
		// including ones that become null.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setBook_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
		entity.setPage_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setSentence_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setSentence(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setMp3_path(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setMp3_server_path(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setEval_info(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setSync_tag(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
		entity.setTimestamp(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
		entity.setCreattime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(FollowReadDbData entity, long rowId)
	{
		// rowId is the id SQLite gave the new row; keeping it in the entity lets later updates or
		// deletes by key find that row.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(FollowReadDbData entity)
	{
		if (entity != null)
		{
			return entity.getId();
		}
		else
		{
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable()
	{
		// Tells greenDAO the entity objects can be modified, so it may write values such as the
		// new row id back into them.
		return true;
	}

	/**
	 * Builds the values for the four ? of WHERE_SENTENCE in that clause's order, user first, even
	 * though book_id comes before user_id in the table. Swapped arguments match other rows without
	 * any error. Example: (7, 42, 3, 5) gives {"7", "42", "3", "5"} for USER_ID=7, BOOK_ID=42,
	 * PAGE_ID=3, SENTENCE_ID=5.
	 */
	private static String[] sentenceArgs(long user_id, long book_id, int page_id, int sentence_id)
	{
		return new String[] { String.valueOf(user_id), String.valueOf(book_id), String.valueOf(page_id), String.valueOf(sentence_id) };
	}

	/**
	 * 更新句子的全部跟读数据。Returns the number of rows changed.
	 */
	public int updateFollowReadData(Long user_id, Long book_id, Integer page_id, Integer sentence_id, Long creattime, Long timestamp,
			String mp3_path, String mp3_server_path, String eval_info, Integer sync_tag)
	{
		// Writes six columns and leaves id, the four key columns and the sentence text unchanged;
		// a null among the six is written as NULL. The four key arguments are unboxed for
		// sentenceArgs, so a null among them throws NullPointerException.
		ContentValues values = new ContentValues();
		values.put("CREATTIME", creattime);
		values.put("TIMESTAMP", timestamp);
		values.put("MP3_PATH", mp3_path);
		values.put("MP3_SERVER_PATH", mp3_server_path);
		values.put("EVAL_INFO", eval_info);
		values.put("SYNC_TAG", sync_tag);
		// The result is the number of rows changed: 0 when no row has that user, book, page and
		// sentence, and more than 1 when duplicates exist.
		return db.update(TABLENAME, values, WHERE_SENTENCE, sentenceArgs(user_id, book_id, page_id, sentence_id));
	}

	/**
	 * 更新上传后的录音地址
	 */
	public int updateMp3SeverPath(long user_id, long book_id, int page_id, int sentence_id, String mp3_server_path)
	{
		ContentValues values = new ContentValues();
		values.put("MP3_SERVER_PATH", mp3_server_path);
		// Changes only MP3_SERVER_PATH, leaving the local path and sync state of the matching rows
		// as they were.
		return db.update(TABLENAME, values, WHERE_SENTENCE, sentenceArgs(user_id, book_id, page_id, sentence_id));
	}

	/**
	 * 更新录音本地路径
	 */
	public int updateMp3LocalPath(long user_id, long book_id, int page_id, int sentence_id, String mp3_path)
	{
		ContentValues values = new ContentValues();
		values.put("MP3_PATH", mp3_path);
		// Changes only MP3_PATH of the matching rows; the result is 0 when none match.
		return db.update(TABLENAME, values, WHERE_SENTENCE, sentenceArgs(user_id, book_id, page_id, sentence_id));
	}

	/**
	 * 更新同步状态
	 */
	public int updateSyncTag(long user_id, long book_id, int page_id, int sentence_id, int sync_tag)
	{
		ContentValues values = new ContentValues();
		values.put("SYNC_TAG", sync_tag);
		// Changes only SYNC_TAG. The primitive int is boxed, so unlike updateFollowReadData it can
		// never write NULL.
		return db.update(TABLENAME, values, WHERE_SENTENCE, sentenceArgs(user_id, book_id, page_id, sentence_id));
	}
}
