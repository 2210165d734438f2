/*
 * Reads and writes the English phrase dictionary table through a DictionaryEnDao taken from a new
 * DBManager session. insertEntityByWord copies one EnWordDictDescData into a DictionaryEn row
 * tagged "EnglishBook" or "Book" and stores it with insert-or-replace. getEnglishWordDesc finds
 * the JSON description of a word by its sentence, its index within that sentence, the book id, the
 * country code and the type. The other overrides only forward to the superclass or the DAO.
 */
package com.telvolia.readerDB.entitydao;

import android.database.Cursor;

import com.telvolia.bean.DictionaryEn;
import com.telvolia.bookreader.worddict.EnWordDictDescData;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.readerDB.DBManager;
import com.telvolia.readerDB.basedao.DictionaryEnDao;

public class DictionaryEnEntivtyDao extends BaseEntityDao<DictionaryEnDao, DictionaryEn, Void>
{
	@Override
	protected DictionaryEnDao initEntityDao()
	{
		// Supplies the DAO from a fresh DBManager session.
		return DBManager.newSession().getDictionaryEnDao();
	}

	/**
	 * 插入或替换表数据
	 * 
	 * @param entity
	 *            pk存在则替换pk不存在插入
	 * */
	@Override
	public void replaceEntity(final DictionaryEn entity)
	{
		DictionaryEnDao dao = getEntityDao();
		// insertOrReplaceInTx runs in its own transaction and replaces any row with the same
		// primary key.
		dao.insertOrReplaceInTx(entity);
	}

	@Override
	public boolean queryByEntity(String where, String... args)
	{
		return super.queryByEntity(where, args);

	}

	@Override
	public DictionaryEn queryEntityByWhere(String where, String... args)
	{
		return super.queryEntityByWhere(where, args);
	}

	/**
	 * 插入书字词典数据
	 * 
	 * @param data
	 * @param isEnWorldBook
	 *            英语(地球）和绘本（梦星球)
	 */
	public void insertEntityByWord(EnWordDictDescData data, boolean isEnWorldBook)
	{
		DictionaryEn entity = new DictionaryEn();
		entity.setBookId(String.valueOf(data.mOriginalId));
		entity.setOriginalId(String.valueOf(data.mBookId));
		// The ids and the index are stored as text through String.valueOf; for example, phrase
		// index 3 becomes "3".
		entity.setEnwordIndex(String.valueOf(data.mPhraseIndex));
		entity.setEnvironment(data.mPhrases);
		entity.setCountryCode(data.countryCode);
		entity.setJsonDesc(data.descJson);

		// The tag must match the type later given to getEnglishWordDesc, or the lookup finds
		// nothing.
		if (isEnWorldBook)
		{
			entity.setType("EnglishBook");
		}
		else
		{
			entity.setType("Book");
		}
		// Inserting a row whose key already exists overwrites it instead of failing.
		getEntityDao().insertOrReplaceInTx(entity);
	}

	/**
	 * 根据条件获取书字词典信息,
	 * 
	 * @param book_id
	 *            ， 书Id
	 * @param environment
	 *            ， 查询的字词所在句子
	 * @param enword_index
	 * @param countryCode
	 *            ， 查询语言类型
	 * @param type
	 *            ， 查询类型
	 * */
	public synchronized String getEnglishWordDesc(long book_id, String environment, int enword_index, String countryCode, String type)
	{
		Cursor cursor = null;
		String mWordDesc = null;
		try
		{
			// book_id and enword_index are numbers and are concatenated; environment, countryCode
			// and type are bound to the three ? marks in that order.
			String sql = "select BOOK_ID,ENWORD_INDEX,ENVIRONMENT,COUNTRY_CODE,JSON_DESC,TYPE from dictionary_en where ENVIRONMENT = ? and BOOK_ID = "
					+ book_id + " and ENWORD_INDEX = " + enword_index + " and COUNTRY_CODE = ? and TYPE = ?";

			cursor = getEntityDao().getDatabase().rawQuery(sql, new String[] { environment, countryCode, type });
			// Only the first matching row is used; with no match, the method returns null.
			if (cursor.moveToNext())
			{
				mWordDesc = cursor.getString(cursor.getColumnIndex("JSON_DESC"));
			}
		}
		catch (Exception e)
		{
			// Errors are printed and swallowed, so the caller sees null just as for a missing
			// entry.
			e.printStackTrace();
		}
		finally
		{
			// The cursor is closed on every path through the finally block.
			CloseUtils.close(cursor);
		}
		return mWordDesc;
	}
}
