/*
 * Stores and reads a user's page notes in the note_data table, converting between NoteData objects
 * and NoteDbData rows. A note's content part (unidata, a NoteUnitData) is kept as a JSON string in
 * JSON_STR: inserts and updates serialize it with Gson, and the getCurPageNoteData queries parse
 * it back. Update and delete calls pick a row by user id, ORGINAL_ID, PAGE_ID and CREATED_TIME
 * together. SYNC_TAG holds sync state: local deletions are tagged NoteConst.NOTEDBOS_DELETE and
 * hidden by the filtered queries, server-confirmed rows get NoteConst.NOTEDBOS_SYNC, and the
 * server-sync methods read these tags to choose between updating, inserting and deleting.
 */
package com.telvolia.readerDB.entitydao;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.jr.Gson;
import com.telvolia.bean.ContentData;
import com.telvolia.bean.NoteDbData;
import com.telvolia.bookreader.note.EBookUserData;
import com.telvolia.bookreader.note.NoteConst;
import com.telvolia.bookreader.note.NoteData;
import com.telvolia.bookreader.note.NoteUnitData;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.readerDB.DBManager;
import com.telvolia.readerDB.basedao.NoteDataDao;

import java.util.ArrayList;

public class NoteDataEntivtyDao extends BaseEntityDao<NoteDataDao, NoteDbData, Long> {

    /**
     * Supplies the NoteDataDao this class works through, taken from a fresh DBManager session.
     */
    @Override
    protected NoteDataDao initEntityDao() {
        return DBManager.newSession().getNoteDataDao();
    }

    @Override
    public void insertEntity(NoteDbData entity) {
        super.insertEntity(entity);
    }

    /**
     * Unlike insertEntity, this inserts the row or replaces an existing row with the same key,
     * inside a transaction.
     */
    @Override
    public void replaceEntity(NoteDbData entity) {
        getEntityDao().insertOrReplaceInTx(entity);
    }

    @Override
    public boolean queryByEntity(String where, String... params) {
        return super.queryByEntity(where, params);
    }


    @Override
    public NoteDbData queryEntityByWhere(String where, String... params) {
        return super.queryEntityByWhere(where, params);

    }

    /**
     * 得到当前页对应的数据
     */
    public ArrayList<NoteData> getCurPageNoteData(long userID, String bookId, String pageID) {
        // Returns every row for the page, including rows tagged as deleted; userID goes straight
        // into the SQL text, while bookId and pageID are bound to the two ? placeholders in that
        // order.
        String sql = "select *  from note_data where USER_ID = " + userID + " and ORGINAL_ID = ? and PAGE_ID = ?";
        ArrayList<NoteData> mNoteData = new ArrayList<NoteData>();
        Cursor mCursor = getEntityDao().getDatabase().rawQuery(sql,
                new String[]{String.valueOf(bookId), String.valueOf(pageID)});
        if (mCursor != null) {
            // Each row becomes one NoteData; columns are looked up by name, so renaming a
            // note_data column means changing these strings in all three query methods.
            while (mCursor.moveToNext()) {
                NoteData mNoteData2 = new NoteData();
                mNoteData2.createdTime = mCursor.getLong(mCursor.getColumnIndex("CREATED_TIME"));
                mNoteData2.modyTime = mCursor.getLong(mCursor.getColumnIndex("MODY_TIME"));
                mNoteData2.userType = mCursor.getString(mCursor.getColumnIndex("USER_TYPE"));
                mNoteData2.pageId = mCursor.getString(mCursor.getColumnIndex("PAGE_ID"));
                mNoteData2.orginalId = mCursor.getString(mCursor.getColumnIndex("ORGINAL_ID"));
                String jsonStr = mCursor.getString(mCursor.getColumnIndex("JSON_STR"));
                mNoteData2.timestamp = mCursor.getLong(mCursor.getColumnIndex("TIMESTAMP"));
                mNoteData2.sync_tag = (mCursor.getString(mCursor.getColumnIndex("SYNC_TAG")));
                mNoteData2.pageIndex = (mCursor.getInt(mCursor.getColumnIndex("PAGE_INDEX")));
                // A null or empty JSON_STR skips parsing and leaves unidata at NoteData's default.
                if (!TextUtils.isEmpty(jsonStr)) {
                    Gson gson = new Gson();
                    mNoteData2.unidata = gson.fromJson(jsonStr, NoteUnitData.class);
                }
                mNoteData.add(mNoteData2);
            }
            mCursor.close();
        }

        // With a null cursor the result is an empty list, never null.
        return mNoteData;
    }


    /**
     * 得到当前页对应的数据（不含已标记删除的数据）
     */
    public ArrayList<NoteData> getCurPageNoteData(long userID, String bookId, String pageID, String sync_tag) {
        // Same as the three-argument query, but rows whose SYNC_TAG equals NOTEDBOS_DELETE are
        // left out; a row with a NULL SYNC_TAG is left out too, since a SQL comparison with NULL
        // is never true.
        String sql = "select *  from note_data where USER_ID = " + userID + " and ORGINAL_ID = ? and PAGE_ID = ?"
                + " and SYNC_TAG != '" + NoteConst.NOTEDBOS_DELETE + "'";
        ArrayList<NoteData> mNoteData = new ArrayList<NoteData>();
        Cursor mCursor = getEntityDao().getDatabase().rawQuery(sql,
                new String[]{String.valueOf(bookId), String.valueOf(pageID)});
        if (mCursor != null) {

            while (mCursor.moveToNext()) {
                NoteData mNoteData2 = new NoteData();
                mNoteData2.createdTime = mCursor.getLong(mCursor.getColumnIndex("CREATED_TIME"));
                mNoteData2.modyTime = mCursor.getLong(mCursor.getColumnIndex("MODY_TIME"));
                mNoteData2.userType = mCursor.getString(mCursor.getColumnIndex("USER_TYPE"));
                mNoteData2.pageId = mCursor.getString(mCursor.getColumnIndex("PAGE_ID"));
                mNoteData2.orginalId = mCursor.getString(mCursor.getColumnIndex("ORGINAL_ID"));
                String jsonStr = mCursor.getString(mCursor.getColumnIndex("JSON_STR"));
                mNoteData2.timestamp = mCursor.getLong(mCursor.getColumnIndex("TIMESTAMP"));
                mNoteData2.sync_tag = (mCursor.getString(mCursor.getColumnIndex("SYNC_TAG")));
                mNoteData2.pageIndex = (mCursor.getInt(mCursor.getColumnIndex("PAGE_INDEX")));
                if (!TextUtils.isEmpty(jsonStr)) {
                    Gson gson = new Gson();
                    mNoteData2.unidata = gson.fromJson(jsonStr, NoteUnitData.class);
                }
                mNoteData.add(mNoteData2);
            }
            mCursor.close();
        }

        return mNoteData;
    }


    /**
     * 得到当前页对应创建时间的数据（不含已标记删除的数据）
     */
    public ArrayList<NoteData> getCurPageNoteData(long userID, String orginalID, String pageID, long createdTime) {
        // Narrows the filtered query to notes with exactly this CREATED_TIME, so the list holds
        // only the rows created at that moment, or is empty.
        String sql = "select *  from note_data where USER_ID = "
                + userID + " and CREATED_TIME =" + createdTime + " and ORGINAL_ID = ? and PAGE_ID = ?"
                + " and SYNC_TAG != '" + NoteConst.NOTEDBOS_DELETE + "'";

        ArrayList<NoteData> mNoteData = new ArrayList<NoteData>();
        Cursor mCursor = getEntityDao().getDatabase().rawQuery(sql,
                new String[]{String.valueOf(orginalID), String.valueOf(pageID)});
        if (mCursor != null) {

            while (mCursor.moveToNext()) {
                NoteData mNoteData2 = new NoteData();
                mNoteData2.createdTime = mCursor.getLong(mCursor.getColumnIndex("CREATED_TIME"));
                mNoteData2.modyTime = mCursor.getLong(mCursor.getColumnIndex("MODY_TIME"));
                mNoteData2.userType = mCursor.getString(mCursor.getColumnIndex("USER_TYPE"));
                mNoteData2.pageId = mCursor.getString(mCursor.getColumnIndex("PAGE_ID"));
                mNoteData2.orginalId = mCursor.getString(mCursor.getColumnIndex("ORGINAL_ID"));
                String jsonStr = mCursor.getString(mCursor.getColumnIndex("JSON_STR"));
                mNoteData2.timestamp = mCursor.getLong(mCursor.getColumnIndex("TIMESTAMP"));
                mNoteData2.sync_tag = (mCursor.getString(mCursor.getColumnIndex("SYNC_TAG")));
                mNoteData2.pageIndex = (mCursor.getInt(mCursor.getColumnIndex("PAGE_INDEX")));
                if (!TextUtils.isEmpty(jsonStr)) {
                    Gson gson = new Gson();
                    mNoteData2.unidata = gson.fromJson(jsonStr, NoteUnitData.class);
                }
                mNoteData.add(mNoteData2);
            }
            mCursor.close();
        }
        return mNoteData;
    }


    /**
     * 插入笔记数据
     */
    public void insertNoteData(long userID, NoteData entity) {
        // A null note is ignored; the user id comes from the argument, not from the note.
        if (entity == null) return;
        NoteDbData noteDbData = new NoteDbData();
        noteDbData.setUserId(userID);
        noteDbData.setOrginalId(entity.orginalId);
        noteDbData.setCreatedTime(entity.createdTime);
        noteDbData.setModyTime(entity.modyTime);
        noteDbData.setUserType(entity.userType);
        noteDbData.setPageId(entity.pageId);
        noteDbData.setPageIndex(entity.pageIndex);
        noteDbData.setSyncTag(entity.sync_tag);
        noteDbData.setPageIndex(entity.pageIndex);
        Gson gson = new Gson();
        // unidata is written to JSON_STR as JSON, the form that getCurPageNoteData parses back
        // into NoteUnitData.
        noteDbData.setJsonStr(gson.toJson(entity.unidata));
        // Plain insert through the base class, unlike replaceEntity's insert-or-replace.
        insertEntity(noteDbData);
    }


    /**
     * 更改笔记数据
     */
    public void updateNoteData(long userID, NoteData entity) {
        // Hands the note's key fields, new modification time, serialized unidata and sync tag to
        // the DAO's updateNoteData.
        Gson gson = new Gson();
        getEntityDao().updateNoteData(userID, entity.orginalId, entity.pageId, entity.createdTime, entity.modyTime, gson.toJson(entity.unidata), entity.sync_tag);
    }


    /**
     * 更改上传数据的状态
     */
    public void updateNoteDataAfterUpload(long userID, EBookUserData data) {
        // After an upload, tags the matching row NOTEDBOS_SYNC so it counts as in step with the
        // server.
        getEntityDao().updateNoteDataSyncTag(userID, data.orginalId, data.pageId, data.createdTime, NoteConst.NOTEDBOS_SYNC);
    }


    /**
     * 删除我的收藏（标记为删除）
     */
    public void updateNoteDataAfterMyFavoriteDelete(ContentData data) {
        // The favorite's userId string is parsed as a long, so a non-numeric value throws
        // NumberFormatException; bookId and dateLong serve as original id and creation time. The
        // row is only tagged NOTEDBOS_DELETE, so the filtered queries stop returning it while it
        // stays in the table.
        getEntityDao().updateNoteDataSyncTag(Long.parseLong(data.userId), data.bookId, data.pageId, data.dateLong, NoteConst.NOTEDBOS_DELETE);
    }

    /**
     * 上传成功后删除
     */
    public void deleteNoteDataAfterUpload(long userID, EBookUserData data) {
        // Removes the row outright instead of tagging it.
        getEntityDao().deleteNotedata(userID, data.orginalId, data.pageId, data.createdTime);
    }

    /**
     * 按同步标记更新数据
     */
    public void deleteNoteDataBySynTag(long userID, NoteData data) {
        // Writes the note's current fields, including whatever sync_tag the caller set, through
        // the same DAO update as updateNoteData; no row is removed here.
        Gson gson = new Gson();
        getEntityDao().updateNoteData(userID, data.orginalId, data.pageId, data.createdTime, data.modyTime, gson.toJson(data.unidata), data.sync_tag);
    }

    /**
     * 查看数据是否存在
     */
    public boolean existInDb(EBookUserData data) {
        // Matches on CREATED_TIME alone, with no user, book or page condition, so any row with
        // that creation time counts.
        return queryByEntity("Where  CREATED_TIME=? ", String.valueOf(data.createdTime));
    }


    /**
     * 将服务器的最新数据更新到本地
     */
    public void updateNoteDataFromServer(long uid, EBookUserData data) {
        // Reads only SYNC_TAG for the row with this user, original id, page and creation time, to
        // decide whether the server copy may be applied.
        String sql = "select SYNC_TAG  from note_data where USER_ID = " + uid
                + " and ORGINAL_ID = ? and PAGE_ID = ? and CREATED_TIME = " + data.createdTime;
        boolean exist = false;
        boolean isDeleteLocal = false;
        Cursor mCursor = getEntityDao().getDatabase().rawQuery(sql,
                new String[]{String.valueOf(data.orginalId), String.valueOf(data.pageId)});
        // Only the first matching row is checked; the tag comparison below ignores case.
        if (mCursor != null && mCursor.moveToNext()) {
            exist = true;
            String sync_tag = mCursor.getString(mCursor
                    .getColumnIndex("SYNC_TAG"));
            DebugLog.d("updateNoteDataFromServer   sync_tag = " + sync_tag);
            if (sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_DELETE)) {
                isDeleteLocal = true;
            }
        }
        if (mCursor != null) {
            mCursor.close();
        }
        // 本地已标记删除的数据不再从服务器同步
        if (isDeleteLocal) {
            DebugLog.d("updateNoteDataFromServer has been marked deleted locally ");
            return;
        }
        // A row missing locally is not created here; new server notes go through
        // insertNoteDataFromServer.
        if (!exist) {
            DebugLog.d("updateNoteDataFromServer has been deleted locally  or never get data from server");
            return;
        }
        // Rebuilds NoteUnitData from the server fields so the stored JSON has the shape
        // getCurPageNoteData expects.
        NoteUnitData unit = new NoteUnitData();
        unit.alpha = data.alpha;
        unit.type = data.Type;
        unit.points = data.points;
        unit.color = data.color;
        unit.filepath = data.filepath;
        unit.text = data.text;
        unit.rect = data.rect;
        unit.width = data.width;
        Gson gson = new Gson();
        String json = gson.toJson(unit);
        // Writes the new content, modification time and server timestamp, and tags the row
        // NOTEDBOS_SYNC since it now matches the server.
        getEntityDao().updateNoteDataWithTimestamp(uid, data.orginalId, data.pageId,
                data.createdTime, data.modyTime, json, data.timestamp, NoteConst.NOTEDBOS_SYNC);
    }

    /**
     * 插入服务器上比本地新增的数据
     */
    public void insertNoteDataFromServer(long uid, EBookUserData data, int pageIndex) {
        DebugLog.d("notedata insertNoteDataFromServer ");
        NoteData bean = new NoteData();
        bean.timestamp = data.timestamp;
        bean.orginalId = data.orginalId;
        bean.pageId = data.pageId;
        bean.createdTime = data.createdTime;
        bean.modyTime = data.modyTime;
        bean.userType = data.userType;
        // pageIndex comes from the argument rather than from data; the note is tagged
        // NOTEDBOS_SYNC because it came from the server.
        bean.pageIndex = pageIndex;
        bean.sync_tag = NoteConst.NOTEDBOS_SYNC;
        bean.unidata = new NoteUnitData();
        bean.unidata.alpha = data.alpha;
        bean.unidata.type = data.Type;
        bean.unidata.points = data.points;
        bean.unidata.color = data.color;
        bean.unidata.filepath = data.filepath;
        bean.unidata.text = data.text;
        bean.unidata.rect = data.rect;
        bean.unidata.width = data.width;
        // Goes through insertNoteData, so this is a plain insert, not insert-or-replace.
        insertNoteData(uid, bean);
    }

    /**
     * 删除本地应该被删除的数据
     */
    public void deleteNoteDataFromServer(long uid, EBookUserData data) {
        DebugLog.d("notedata deleteNoteDataFromServer ");
        // Removes the local row for this user, original id, page and creation time.
        getEntityDao().deleteNotedata(uid, data.orginalId, data.pageId, data.createdTime);
    }

    /**
     * 查看数据是否存在
     */
    public boolean existInDb(long uid, NoteData data) {
        // Unlike the other existInDb, this checks the full key of user, original id, page and
        // creation time.
        return queryByEntity("Where USER_ID=? and ORGINAL_ID=? and PAGE_ID=? and CREATED_TIME=? ", String.valueOf(uid),
                data.orginalId, data.pageId, String.valueOf(data.createdTime));
    }
}
