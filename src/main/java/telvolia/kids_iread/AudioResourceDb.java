/*
 * Keeps one app-wide handle on the audio database and provides add, delete, replace-all, list and
 * clear operations on the AudioResource table. getInstance returns the single object. initDb must
 * run once with a Context before the data methods do anything; until mDaoSession is set they
 * return at once or give an empty list.
 */
package telvolia.kids_iread;

import android.content.Context;

import com.telvolia.abroadlibrary.bean.DaoMaster;
import com.telvolia.abroadlibrary.bean.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * 专门用来存储有声的数据库类
 */

public class AudioResourceDb {
    private static final String AR_DB_NAME = "jr_audio_resource";
    private static AudioResourceDb mDb;
    /**
     * Null until initDb runs; every data method checks it first.
     */
    private DaoSession mDaoSession;

    private AudioResourceDb(){}

    /**
     * Creates the instance lazily and checks for null a second time inside the lock, so callers
     * that race on the first call still share one instance.
     */
    public static AudioResourceDb getInstance() {
        if (mDb == null) {
            synchronized (AudioResourceDb.class) {
                if (mDb == null) {
                    mDb = new AudioResourceDb();
                }
            }
        }
        return mDb;
    }

    public void initDb(Context context) {
        // Uses the application Context so the helper does not keep a shorter-lived Context alive,
        // and opens the database file with the fixed name.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), AR_DB_NAME);
        Database db = helper.getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
    }

    /**
     * 添加目标
     */
    public void addAudioResource(AudioResource audioResource) {
        if (mDaoSession == null)
            return;

        AudioResourceDao dao = mDaoSession.getAudioResourceDao();
        // Insert-or-replace is keyed on audioId, so adding a track whose id is already stored
        // overwrites that row.
        dao.insertOrReplace(audioResource);
    }

    /**
     * 删除目标
     */
    public void deleteAudioResource(AudioResource audioResource) {
        if (mDaoSession == null || audioResource == null)
            return;

        AudioResourceDao dao = mDaoSession.getAudioResourceDao();
        // Looks up by id only. The id is the primary key, so at most one row matches, and nothing
        // is deleted when none does.
        AudioResource deletedObj = dao.queryBuilder().where(AudioResourceDao.Properties.AudioId.eq(audioResource.getAudioId())).unique();
        if (deletedObj != null) {
            dao.delete(deletedObj);
        }
    }

    public void addAudioList(List<AudioResource> list) {
        if (mDaoSession == null) {
            return;
        }
        AudioResourceDao dao = mDaoSession.getAudioResourceDao();
        // Empties the table first, so the stored rows become exactly this list; if an audioId
        // repeats within the list, the later entry is kept.
        dao.deleteAll();
        dao.insertOrReplaceInTx(list);
    }

    public List<AudioResource> getAudioList() {
        if (mDaoSession == null) {
            return new ArrayList<>();
        }

        AudioResourceDao dao = mDaoSession.getAudioResourceDao();
        // Returns every row in the query's default order.
        List<AudioResource> list = dao.queryBuilder().build().list();
        if (list == null) {
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        if (mDaoSession == null)
            return;

        AudioResourceDao dao = mDaoSession.getAudioResourceDao();
        dao.deleteAll();
    }
    
}
