package telvolia.kids_iread;

import android.content.Context;

import com.telvolia.abroadlibrary.bean.DaoMaster;
import com.telvolia.abroadlibrary.bean.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 收藏图书的本地记录，按用户区分
 */
public class FavBookDb {

    private static final String FAV_DB_NAME = "jr_fav_book";
    private static FavBookDb mDb;
    private DaoSession mDaoSession;

    private FavBookDb() {
    }

    public static FavBookDb getInstance() {
        if (mDb == null) {
            synchronized (FavBookDb.class) {
                if (mDb == null) {
                    mDb = new FavBookDb();
                }
            }
        }
        return mDb;
    }

    /**
     * Must run before the other calls; until then they do nothing and isFav answers false.
     */
    public void initDb(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), FAV_DB_NAME);
        Database db = helper.getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
    }

    /**
     * Adds the book to the user's favourites; a book the user already has is stored once.
     */
    public void insert(FavBook favBook) {
        if (mDaoSession == null || favBook == null) {
            return;
        }
        if (!isFav(favBook.getBookId(), favBook.getUserId())) {
            mDaoSession.getFavBookDao().insert(favBook);
        }
    }

    /**
     * Removes the user's favourite for this book, matched by book id and user id.
     */
    public void delete(FavBook favBook) {
        if (mDaoSession == null || favBook == null) {
            return;
        }
        FavBookDao dao = mDaoSession.getFavBookDao();
        dao.queryBuilder()
                .where(FavBookDao.Properties.BookId.eq(favBook.getBookId()), FavBookDao.Properties.UserId.eq(favBook.getUserId()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        dao.detachAll();
    }

    public boolean isFav(long bookId, String userId) {
        if (mDaoSession == null) {
            return false;
        }
        return mDaoSession.getFavBookDao().queryBuilder()
                .where(FavBookDao.Properties.BookId.eq(bookId), FavBookDao.Properties.UserId.eq(userId))
                .count() > 0;
    }
}
