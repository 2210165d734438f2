/*
 * Reads and writes the Chinese word dictionary table through a DictionaryCnDao taken from a new
 * DBManager session. insertEntityByWord turns one WordDictdescData into a DictionaryCn row tagged
 * with a type string. getWordDesc later looks up that row's JSON description by book, word,
 * pinyin, country code and type, so the type passed to the lookup must match the one written at
 * insert. The other overrides only forward to the superclass or to insertOrReplaceInTx.
 */
package com.telvolia.readerDB.entitydao;

import android.database.Cursor;

import com.telvolia.bean.DictionaryCn;
import com.telvolia.bookreader.worddict.WordDictdescData;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.readerDB.DBManager;
import com.telvolia.readerDB.basedao.DictionaryCnDao;

public class DictionaryCnEntivtyDao extends BaseEntityDao<DictionaryCnDao, DictionaryCn, Void>
{
	@Override
	protected DictionaryCnDao initEntityDao()
	{
		// Supplies the DAO from a fresh DBManager session.
		return DBManager.newSession().getDictionaryCnDao();
	}

	@Override
	public void insertEntity(DictionaryCn t)
	{
		super.insertEntity(t);
	}

	/**
	 * 插入或替换表数据
	 * 
	 * @param entity
	 *            pk存在则替换pk不存在插入
	 * */
	@Override
	public void replaceEntity(final DictionaryCn entity)
	{
		DictionaryCnDao dao = getEntityDao();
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
	public DictionaryCn queryEntityByWhere(String where, String... args)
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
	public void insertEntityByWord(WordDictdescData data, boolean isEnWorldBook)
	{
		DictionaryCn entity = new DictionaryCn();
		entity.setBookId(String.valueOf(data.mBookId));
		entity.setOriginalId(String.valueOf(data.mOriginalId));
		entity.setWord(data.m_sbaseword);
		entity.setWordPinyin(data.m_swordpinyin);
		entity.setCountryCode(data.countryCode);
		entity.setJsonDesc(data.descJson);

		// The type tag separates the two book kinds, so getWordDesc must be given "EnglishBook" or
		// "Book" to find the row.
		if (isEnWorldBook)
		{
			entity.setType("EnglishBook");
		}
		else
		{
			entity.setType("Book");
		}
		// Because this is insert-or-replace, storing a word whose key already exists overwrites
		// the earlier row instead of failing.
		getEntityDao().insertOrReplaceInTx(entity);
	}

	/**
	 * 根据条件获取书字词典信息
	 * 
	 * @param book_id
	 *            ， 书Id
	 * @param word
	 *            ， 查询的字词
	 * @param word_pinyin
	 *            ， 查询的字词拼音
	 * @param countryCode
	 *            ， 查询语言类型
	 * @param type
	 *            ， 查询类型
	 * */
	public synchronized String getWordDesc(long book_id, String word, String word_pinyin, String countryCode, String type)
	{
		Cursor cursor = null;
		String mWordDesc = null;
		try
		{
			// book_id is numeric, so it is concatenated directly; the string values go through ?
			// placeholders so that quotes in a word cannot break the query.
			String sql = "select BOOK_ID,WORD,WORD_PINYIN,COUNTRY_CODE,JSON_DESC,TYPE from dictionary_cn where BOOK_ID = " + book_id
					+ " and WORD = ? and WORD_PINYIN = ? and COUNTRY_CODE = ? and TYPE = ?";
			cursor = getEntityDao().getDatabase().rawQuery(sql, new String[] { word, word_pinyin, countryCode, type });
			// Only the first matching row is read; with no match, the method returns null.
			if (cursor.moveToNext())
			{
				mWordDesc = cursor.getString(cursor.getColumnIndex("JSON_DESC"));
			}
		}
		catch (Exception e)
		{
			// Any failure is printed and swallowed, so callers get null, just as for a missing
			// entry.
			e.printStackTrace();
		}
		finally
		{
			// Closing in finally releases the cursor on both the success path and the error path.
			CloseUtils.close(cursor);
		}
		return mWordDesc;
	}
}
