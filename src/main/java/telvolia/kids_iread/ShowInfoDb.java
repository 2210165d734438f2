/*
 * Keeps one lazily created DaoSession over the database file named by AR_DB_NAME and uses it to
 * store and read ShowInfo records by bookId. initDb must run before insert or query; until then,
 * insert does nothing and query returns null.
 */
package telvolia.kids_iread;

import android.content.Context;

import com.telvolia.abroadlibrary.bean.DaoMaster;
import com.telvolia.abroadlibrary.bean.DaoSession;
import com.telvolia.bean.ShowInfo;
import com.telvolia.bean.ShowInfoDao;

import org.greenrobot.greendao.database.Database;

public class ShowInfoDb {

    private static final String AR_DB_NAME= "jr_book_show_info";
    private static ShowInfoDb mDb;
    private DaoSession mDaoSession;

    public static ShowInfoDb getInstance() {
        if (mDb == null) {
            synchronized (ShowInfoDb.class) {
                if (mDb == null) {
                    mDb = new ShowInfoDb();
                }
            }
        }
        return mDb;
    }

    private ShowInfoDb() {
    }

    public void initDb(Context context) {
        // The application context is used so the helper does not hold on to the passed Context,
        // such as an activity. Each call replaces the session with a new one.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), AR_DB_NAME);
        Database db = helper.getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
    }

    public void insert(ShowInfo entity) {
        if (mDaoSession != null) {
            if (entity != null) {
                mDaoSession.getShowInfoDao().insertOrReplace(entity);
            }
        }
    }

    public ShowInfo query(long bookId) {
        if (mDaoSession != null) {
            return mDaoSession.getShowInfoDao().queryBuilder().where(ShowInfoDao.Properties.BookId.eq(bookId)).unique();
        }
        return null;
    }

}
