/*
 * Stores and updates follow-read recordings, one per user, book, page and sentence, through a
 * FollowReadDataDao taken from a new FollowReadDaoManager session. getCurSentenceFollowReadData
 * loads the stored row for a sentence into a FollowReadData. Each of the three update methods
 * calls it first and compares the caller's timestamp with the stored one before passing the write
 * to the DAO. The server path may be written when the caller's timestamp is equal or newer, while
 * the local path and sync tag need an exact match, so a caller holding an older timestamp cannot
 * overwrite data belonging to a newer recording.
 */
package com.telvolia.readerDB.entitydao;

import android.database.Cursor;
import android.text.TextUtils;

import com.telvolia.bean.FollowReadDbData;
import com.telvolia.bookreader.followread.FollowReadData;
import com.telvolia.readerDB.FollowReadDaoManager;
import com.telvolia.readerDB.basedao.FollowReadDataDao;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowReadEntityDao extends BaseEntityDao<FollowReadDataDao, FollowReadDbData, Long>
{
	@Override
	protected FollowReadDataDao initEntityDao()
	{
		return FollowReadDaoManager.newSession().getFollowReadDataDao();
	}

	@Override
	public void insertEntity(FollowReadDbData t)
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
	public void replaceEntity(final FollowReadDbData entity)
	{
		FollowReadDataDao dao = getEntityDao();
		// insertOrReplaceInTx runs in its own transaction and replaces a row with the same key.
		dao.insertOrReplaceInTx(entity);
	}

	@Override
	public boolean queryByEntity(String where, String... args)
	{
		return super.queryByEntity(where, args);
	}

	@Override
	public FollowReadDbData queryEntityByWhere(String where, String... args)
	{
		return super.queryEntityByWhere(where, args);
	}

	public void insertFollowReadData(FollowReadDbData followReadData)
	{
		// A null record is ignored instead of being passed on to insertEntity.
		if (followReadData != null)
		{
			insertEntity(followReadData);
		}
	}

	public void updateNoteData(FollowReadDbData followReadData)
	{
		// Passes every field of the record to the DAO's update; a null argument throws
		// NullPointerException at the first getter.
		getEntityDao().updateFollowReadData(followReadData.getUser_id(), followReadData.getBook_id(), followReadData.getPage_id(),
				followReadData.getSentence_id(), followReadData.getCreattime(), followReadData.getTimestamp(), followReadData.getMp3_path(),
				followReadData.getMp3_server_path(), followReadData.getEval_info(), followReadData.getSync_tag());
	}

	/**
	 * 该句子是否在库中已经存在
	 * 
	 * @param user_id
	 * @param book_id
	 * @param page_id
	 * @param sentence_id
	 */
	public boolean existInDb(long user_id, long book_id, int page_id, int sentence_id)
	{
		// The four ids are passed as text to the placeholders, and the answer comes from the base
		// class's queryByEntity.
		return queryByEntity("Where USER_ID=? and BOOK_ID=? and PAGE_ID=? and SENTENCE_ID=?" + " ", String.valueOf(user_id),
				String.valueOf(book_id), String.valueOf(page_id), String.valueOf(sentence_id));

	}

	/**
	 * 通过唯一标识匹配到
	 * 
	 * @param user_id
	 * @param book_id
	 * @param page_id
	 * @param sentence_id
	 */
	public FollowReadData getCurSentenceFollowReadData(long user_id, long book_id, int page_id, int sentence_id)
	{
		FollowReadData tmpdata = null;
		// Every value is numeric, so the ids are concatenated directly into the SQL without
		// placeholders.
		String sql = "select *" + " " + " from " + "FOLLOWREADDATA" + " where USER_ID = " + user_id + " and BOOK_ID =" + book_id
				+ " and PAGE_ID = " + page_id + " and SENTENCE_ID = " + sentence_id;
		Cursor c = getEntityDao().getDatabase().rawQuery(sql, null);
		// Only the first matching row is used; with none, the method returns null.
		if (c != null && c.moveToNext())
		{
			tmpdata = new FollowReadData();
			tmpdata.userdatapath = c.getString(c.getColumnIndex("MP3_PATH"));
			tmpdata.userdatapath_server = c.getString(c.getColumnIndex("MP3_SERVER_PATH"));
			tmpdata.timestamp = c.getLong(c.getColumnIndex("TIMESTAMP"));
			// SYNC_TAG is read as an int here.
			tmpdata.sync_tag = c.getInt(c.getColumnIndex("SYNC_TAG"));
			String json_str = c.getString(c.getColumnIndex("EVAL_INFO"));
			// EVAL_INFO is parsed only when it is non-empty; invalid JSON is printed and leaves
			// evaljson unset, while the rest of the record is still returned.
			if (!TextUtils.isEmpty(json_str))
			{
				try
				{
					tmpdata.evaljson = new JSONObject(json_str);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		// The cursor is closed whether or not a row was found.
		if (c != null)
		{
			c.close();
		}
		return tmpdata;
	}

	/**
	 * 更新上传至服务器的录音url,只更新时间戳不早于库中记录的数据
	 * 
	 * @param user_id
	 * @param book_id
	 * @param page_id
	 * @param sentence_id
	 * @param timestamp
	 * @param mp3_server_path
	 */
	public boolean updateMp3ServerPath(long user_id, long book_id, int page_id, int sentence_id, long timestamp, String mp3_server_path)
	{
		boolean issuccess = true;
		FollowReadData tmpFollowReadData = getCurSentenceFollowReadData(user_id, book_id, page_id, sentence_id);
		// With a stored timestamp of 1000, a caller passing 1000 or 1200 writes the path, while
		// 900 returns false; a missing row also returns false. The result reflects only this
		// check, not how many rows the DAO update changed.
		if (tmpFollowReadData != null && timestamp >= tmpFollowReadData.timestamp)
		{
			getEntityDao().updateMp3SeverPath(user_id, book_id, page_id, sentence_id, mp3_server_path);
		}
		else
		{
			issuccess = false;
		}
		return issuccess;
	}

	/**
	 * 更新句子录音本地路径,只能更新完全匹配的数据,保证数据一致性
	 * 
	 * @param user_id
	 * @param book_id
	 * @param page_id
	 * @param sentence_id
	 * @param timestamp
	 * @param mp3_path
	 */
	public boolean updateMp3LocalPath(long user_id, long book_id, int page_id, int sentence_id, long timestamp, String mp3_path)
	{
		boolean issuccess = true;
		FollowReadData tmpFollowReadData = getCurSentenceFollowReadData(user_id, book_id, page_id, sentence_id);
		// An exact match is required: with a stored 1000, a caller passing 1001 gets false and the
		// row is left untouched.
		if (tmpFollowReadData != null && timestamp == tmpFollowReadData.timestamp)
		{
			getEntityDao().updateMp3LocalPath(user_id, book_id, page_id, sentence_id, mp3_path);
		}
		else
		{
			issuccess = false;
		}
		return issuccess;

	}

	/**
	 * 更新同步到服务器上的状态
	 * 
	 * @param user_id
	 * @param book_id
	 * @param page_id
	 * @param sentence_id
	 * @param timestamp
	 * @param sync_tag
	 */
	public boolean updateSyncTag(long user_id, long book_id, int page_id, int sentence_id, long timestamp, int sync_tag)
	{
		boolean issuccess = true;
		FollowReadData tmpFollowReadData = getCurSentenceFollowReadData(user_id, book_id, page_id, sentence_id);
		// Uses the same exact-timestamp check as updateMp3LocalPath, so the sync tag changes only
		// for the recording whose timestamp the caller holds.
		if (tmpFollowReadData != null && timestamp == tmpFollowReadData.timestamp)
		{
			getEntityDao().updateSyncTag(user_id, book_id, page_id, sentence_id, sync_tag);
		}
		else
		{
			issuccess = false;
		}
		return issuccess;
	}
}
