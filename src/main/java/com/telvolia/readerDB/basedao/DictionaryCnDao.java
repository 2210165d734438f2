/*
 * Maps DictionaryCn entities to the dictionary_cn SQLite table for greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity's seven string fields into a statement,
 * and the two readEntity methods rebuild an entity from a cursor row. Property ordinals, column
 * order in createTable, bind positions and cursor offsets must stay in step. Bind positions are
 * the ordinal plus one, because SQLite parameters start at 1. The key type is Void, so the key
 * methods return null.
 */
package com.telvolia.readerDB.basedao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telvolia.bean.DictionaryCn;
import com.telvolia.readerDB.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "dictionary_cn". The table has no primary key; rows are found by where clauses.
*/
public class DictionaryCnDao extends AbstractDao<DictionaryCn, Void>
{

	public static final String TABLENAME = "dictionary_cn";

	/**
	 * Properties of entity DictionaryCn.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties
	{
		/**
		 * Each Property holds the ordinal, Java type, field name, primary-key flag (false for all
		 * seven) and column name. The ordinal must match the column's position in createTable.
		 */
		public final static Property BookId = new Property(0, String.class, "bookId", false, "BOOK_ID");
		public final static Property OriginalId = new Property(1, String.class, "originalId", false, "ORIGINAL_ID");
		public final static Property Word = new Property(2, String.class, "word", false, "WORD");
		public final static Property WordPinyin = new Property(3, String.class, "wordPinyin", false, "WORD_PINYIN");
		public final static Property CountryCode = new Property(4, String.class, "countryCode", false, "COUNTRY_CODE");
		public final static Property JsonDesc = new Property(5, String.class, "jsonDesc", false, "JSON_DESC");
		public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
	};

	public DictionaryCnDao(DaoConfig config)
	{
		super(config);
	}

	public DictionaryCnDao(DaoConfig config, DaoSession daoSession)
	{
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists)
	{
		// With ifNotExists set, the statement does nothing when the table already exists instead
		// of failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Every column is nullable TEXT and there is no PRIMARY KEY, so identical rows can be
		// stored more than once.
		db.execSQL("CREATE TABLE " + constraint + "'dictionary_cn' (" + //
				"'BOOK_ID' TEXT," + // 0: bookId
				"'ORIGINAL_ID' TEXT," + // 1: originalId
				"'WORD' TEXT," + // 2: word
				"'WORD_PINYIN' TEXT," + // 3: wordPinyin
				"'COUNTRY_CODE' TEXT," + // 4: countryCode
				"'JSON_DESC' TEXT," + // 5: jsonDesc
				"'TYPE' TEXT);"); // 6: type
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists)
	{
		// Without ifExists, dropping a table that does not exist makes execSQL throw.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'dictionary_cn'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, DictionaryCn entity)
	{
		// Clears the previous entity's values first; a null field is then left unbound and stored
		// as NULL instead of an earlier row's value.
		stmt.clearBindings();

		String bookId = entity.getBookId();
		if (bookId != null)
		{
			// Position 1 matches Property ordinal 0, BookId; each following field is one higher,
			// up to 7 for type.
			stmt.bindString(1, bookId);
		}

		String originalId = entity.getOriginalId();
		if (originalId != null)
		{
			stmt.bindString(2, originalId);
		}

		String word = entity.getWord();
		if (word != null)
		{
			stmt.bindString(3, word);
		}

		String wordPinyin = entity.getWordPinyin();
		if (wordPinyin != null)
		{
			stmt.bindString(4, wordPinyin);
		}

		String countryCode = entity.getCountryCode();
		if (countryCode != null)
		{
			stmt.bindString(5, countryCode);
		}

		String jsonDesc = entity.getJsonDesc();
		if (jsonDesc != null)
		{
			stmt.bindString(6, jsonDesc);
		}

		String type = entity.getType();
		if (type != null)
		{
			stmt.bindString(7, type);
		}
	}

	/** @inheritdoc */
	@Override
	public Void readKey(Cursor cursor, int offset)
	{
		// The table has no key column, so no key is read.
		return null;
	}

	/** @inheritdoc */
	@Override
	public DictionaryCn readEntity(Cursor cursor, int offset)
	{
		// offset is the cursor index of this entity's first column, so columns offset+0 to
		// offset+6 follow the Properties order. Each isNull check maps a NULL column to a null
		// field.
		DictionaryCn entity = new DictionaryCn( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // originalId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // word
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // wordPinyin
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // countryCode
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // jsonDesc
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)); // type
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, DictionaryCn entity, int offset)
	{
		// Same column mapping as the constructor form above, but it overwrites the fields of an
		// existing entity.
		entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setOriginalId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setWordPinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setCountryCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setJsonDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
	}

	/** @inheritdoc */
	@Override
	protected Void updateKeyAfterInsert(DictionaryCn entity, long rowId)
	{
		// There is no key column, so the rowId is not kept.
		return null;
	}

	/** @inheritdoc */
	@Override
	public Void getKey(DictionaryCn entity)
	{
		return null;
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable()
	{
		return true;
	}

}
