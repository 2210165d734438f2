/*
 * Maps NoteDbData objects to rows of the note_data table for the greenDAO framework, and adds
 * hand-written SQL helpers that delete or update one note. The creation time is the primary key.
 * The Properties ordinals, the column order in createTable, the bind positions in bindValues and
 * the cursor offsets in readEntity all follow the same 0–9 sequence, so adding or moving a column
 * means changing all four together. bindValues feeds the inserts and updates run by the base
 * class, and readEntity turns query rows back into objects. The four helper methods find one row
 * by user, original id, page id and creation time, using the inherited database handle.
 */
package com.telvolia.readerDB.basedao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telvolia.bean.NoteDbData;
import com.telvolia.readerDB.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "note_data".
*/
public class NoteDataDao extends AbstractDao<NoteDbData, Long>
{

	/**
	 * The table name is also used by the helper methods below when they call delete and update
	 * directly on the database.
	 */
	public static final String TABLENAME = "note_data";

	/**
	 * Properties of entity NoteDbData.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties
	{
		/**
		 * Ordinal 0 with the true flag marks the creation time as the primary key. Each ordinal is
		 * the column's position in the schema and in a cursor row, and is one less than its bind
		 * index.
		 */
		public final static Property CreatedTime = new Property(0, Long.class,
				"createdTime", true, "CREATED_TIME");
		public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
		public final static Property OrginalId = new Property(2, String.class, "orginalId", false, "ORGINAL_ID");
		public final static Property PageId = new Property(3, String.class, "pageId", false, "PAGE_ID");
		public final static Property ModyTime = new Property(4, Long.class, "modyTime", false, "MODY_TIME");
		public final static Property UserType = new Property(5, String.class, "userType", false, "USER_TYPE");
		public final static Property JsonStr = new Property(6, String.class, "jsonStr", false, "JSON_STR");
		public final static Property Timestamp = new Property(7, Long.class, "timestamp", false, "TIMESTAMP");
		public final static Property Synctag = new Property(8, Long.class, "sync_tag", false, "SYNC_TAG");
		public final static Property PageIndex = new Property(9, Long.class, "pageIndex", false, "PAGE_INDEX");
	};

	public NoteDataDao(DaoConfig config)
	{
		super(config);
	}

	public NoteDataDao(DaoConfig config, DaoSession daoSession)
	{
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists)
	{
		// With ifNotExists true, calling this on a database that already has the table leaves it
		// untouched instead of failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// CREATED_TIME is an INTEGER PRIMARY KEY, which in SQLite is the rowid itself, so two
		// notes with the same creation time cannot both be stored.
		db.execSQL("CREATE TABLE " + constraint + "'note_data' ("
				+ "'CREATED_TIME' INTEGER PRIMARY KEY NOT NULL ," + // 0:
																	// createdTime
				"'USER_ID' TEXT," + // 1: userId
				"'ORGINAL_ID' TEXT," + // 2: orginalId
				"'PAGE_ID' TEXT," + // 3: pageId
				"'MODY_TIME' INTEGER," + // 4: modyTime
				"'USER_TYPE' TEXT," + // 5: userType
				"'JSON_STR' TEXT," + // 6: jsonStr
				"'TIMESTAMP' INTEGER," + // 7: timestamp
				"'SYNC_TAG' TEXT ," + // 8:sync_tag
				"'PAGE_INDEX' INTEGER);"); // 9:pageIndex
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists)
	{
		// With ifExists true, dropping a table that is not there does not fail.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'note_data'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, NoteDbData entity)
	{
		// Clearing first matters because the statement is reused: a column skipped below for a
		// null value stays NULL instead of keeping the previous entity's value.
		stmt.clearBindings();

		// The bind index is the property ordinal plus one; for example, createdTime (ordinal 0)
		// goes to index 1 and pageIndex (ordinal 9) to index 10.
		stmt.bindLong(1, entity.getCreatedTime());

		java.lang.Long userId = entity.getUserId();
		if (userId != null)
		{
			stmt.bindLong(2, userId);
		}

		java.lang.String orginalId = entity.getOrginalId();
		if (orginalId != null)
		{
			stmt.bindString(3, orginalId);
		}

		java.lang.String pageId = entity.getPageId();
		if (pageId != null)
		{
			stmt.bindString(4, pageId);
		}

		java.lang.Long modyTime = entity.getModyTime();
		if (modyTime != null)
		{
			stmt.bindLong(5, modyTime);
		}

		java.lang.String userType = entity.getUserType();
		if (userType != null)
		{
			stmt.bindString(6, userType);
		}

		java.lang.String jsonStr = entity.getJsonStr();
		if (jsonStr != null)
		{
			stmt.bindString(7, jsonStr);
		}

		java.lang.Long timestamp = entity.getTimestamp();
		if (timestamp != null)
		{
			stmt.bindLong(8, timestamp);
		}

		java.lang.String pagesync_tage = entity.getSyncTag();
		if (pagesync_tage != null)
		{
			stmt.bindString(9, pagesync_tage);
		}
		// pageIndex is an Integer widened to long for binding; like the other nullable fields, it
		// is bound only when present.
		java.lang.Integer pageIndex = entity.getPageIndex();
		if (pageIndex != null)
		{
			stmt.bindLong(10, pageIndex);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset)
	{
		// The key is the first selected column, CREATED_TIME, read at the given offset.
		return cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public NoteDbData readEntity(Cursor cursor, int offset)
	{
		// Each nullable column is checked with isNull first, because getLong and getInt return 0
		// for NULL; without the check, a missing value would come back as 0 instead of null.
		NoteDbData entity = new NoteDbData( //
				cursor.getLong(offset + 0), // createdTime
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orginalId
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pageId
				cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // modyTime
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userType
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // jsonStr
				cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // timestamp
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pagesync_tage
				cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));// pageIndex
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, NoteDbData entity, int offset)
	{
		// Fills an existing object in place using the same offsets as the constructor form, so the
		// two methods must stay in step.
		entity.setCreatedTime(cursor.getLong(offset + 0)); // createdTime
		entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1)); // userId
		entity.setOrginalId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)); // orginalId
		entity.setPageId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)); // pageId
		entity.setModyTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4)); // modyTime
		entity.setUserType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)); // userType
		entity.setJsonStr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)); // jsonStr
		entity.setTimestamp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7)); // timestamp
		entity.setSyncTag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)); // pagesync_tage
		entity.setPageIndex(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));// pageIndex
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(NoteDbData entity, long rowId)
	{
		// The row id is ignored because the key is the creation time the entity already carries;
		// as an INTEGER PRIMARY KEY, it is the row id SQLite stores.
		return entity.getCreatedTime();
	}

	/** @inheritdoc */
	@Override
	public Long getKey(NoteDbData entity)
	{
		// A null entity yields a null key instead of an exception.
		if (entity != null)
		{
			return entity.getCreatedTime();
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
		return true;
	}

	/**
	 * 删除单条笔记记录
	 * 
	 * @param userid
	 * @param origid
	 * @param page_id
	 * @param createDate
	 */
	public int deleteNotedata(long userid, String origid, String page_id, Long createDate)
	{
		// All four values must match, so a row is found only when the caller knows its user,
		// original id, page id and creation time.
		String whereClause = "USER_ID=? and ORGINAL_ID=? and PAGE_ID=? and CREATED_TIME=? ";
		// Every value is passed as text: userid 42 becomes "42", and String.valueOf turns a null
		// createDate into "null".
		String[] whereArgs = { String.valueOf(userid), origid, page_id, String.valueOf(createDate) };
		// Returns the number of deleted rows, which is 0 when no row matched.
		int num = db.delete(NoteDataDao.TABLENAME, whereClause, whereArgs);
		return num;
	}

	/**
	 * 更新单条(绘制或文本)笔记内容
	 * 
	 * @param userid
	 * @param origid
	 * @param page_id
	 * @param createDate
	 * @param modyDate
	 * @param jsonStr
	 * @param syncTag
	 */
	public int updateNoteData(long userid, String origid, String page_id, Long createDate, Long modyDate, String jsonStr, String syncTag)
	{

		String whereClause = "USER_ID=? and ORGINAL_ID=? and PAGE_ID=? and CREATED_TIME=? ";
		String[] whereArgs = { String.valueOf(userid), origid, page_id, String.valueOf(createDate) };
		// ContentValues lists only the columns to change: a null jsonStr or syncTag is written as
		// NULL, and TIMESTAMP keeps its stored value.
		ContentValues values = new ContentValues();
		values.put("JSON_STR", jsonStr);
		values.put("MODY_TIME", modyDate);
		values.put("SYNC_TAG", syncTag);
		// Returns the number of rows changed, which is 0 when no row has all four key values.
		int num = db.update(NoteDataDao.TABLENAME, values, whereClause, whereArgs);
		return num;
	}

	/**
	 * 更新单条(绘制或文本)笔记内容
	 * 
	 * @param userid
	 * @param origid
	 * @param page_id
	 * @param createDate
	 * @param modyDate
	 * @param jsonStr
	 * @param timestamp
	 * @param syncTag
	 */
	public int updateNoteDataWithTimestamp(long userid, String origid, String page_id, Long createDate, Long modyDate, String jsonStr, Long timestamp, String syncTag)
	{

		String whereClause = "USER_ID=? and ORGINAL_ID=? and PAGE_ID=? and CREATED_TIME=? ";
		String[] whereArgs = { String.valueOf(userid), origid, page_id, String.valueOf(createDate) };
		// Uses the same match as updateNoteData, but TIMESTAMP is overwritten as well.
		ContentValues values = new ContentValues();
		values.put("JSON_STR", jsonStr);
		values.put("TIMESTAMP", timestamp);
		values.put("MODY_TIME", modyDate);
		values.put("SYNC_TAG", syncTag);
		int num = db.update(NoteDataDao.TABLENAME, values, whereClause, whereArgs);
		return num;
	}

	/**
	 * Changes only SYNC_TAG on the matched note and leaves its content and times as they are.
	 */
	public int updateNoteDataSyncTag(long userid, String origid, String page_id, Long createDate, String syncTag)
	{

		String whereClause = "USER_ID=? and ORGINAL_ID=? and PAGE_ID=? and CREATED_TIME=? ";
		String[] whereArgs = { String.valueOf(userid), origid, page_id, String.valueOf(createDate) };
		ContentValues values = new ContentValues();
		values.put("SYNC_TAG", syncTag);
		int num = db.update(NoteDataDao.TABLENAME, values, whereClause, whereArgs);
		return num;
	}
}
