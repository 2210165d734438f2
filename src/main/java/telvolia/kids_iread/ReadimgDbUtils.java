/*
 * Static helpers around ReadimgDao, which is fetched from AbroadDbManager on each call. They
 * provide a batch save off the main thread, a single upsert, a lookup by name, a reset of download
 * flags and deletion of all rows. Each helper does nothing, or returns null, when the DAO is
 * unavailable.
 */
package telvolia.kids_iread;

import com.telvolia.abroadlibrary.db.AbroadDbManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Description : readimg 图片文字数据库操作
 */

public class ReadimgDbUtils {
    /**
     * Returns at once. The list is saved on an io thread, one upsert per item, and completion is
     * observed on the main thread by an observer that does nothing, so the caller gets no signal
     * of success or failure. The list should not change while the save runs.
     */
    public static void saveReadimgList(final List<Readimg> readImgList) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> readImgListEmitter) throws Exception {
                for (Readimg readimg : readImgList) {
                    ReadimgDbUtils.insertOrUpdate(readimg);
                }
                readImgListEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Void value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 如果存在更新操作
     */
    public static void insertOrUpdate(Readimg readimg) {
        ReadimgDao readimgDao = AbroadDbManager.getInstance().getReadimgDao();
        if (readimgDao != null) {
            // Writes back the result of getName, so a name derived from the readImg path is kept
            // on the object as well as stored. The row is replaced when its uniquePageId already
            // exists.
            readimg.setName(readimg.getName()); // 获取资源文件名
            readimgDao.insertOrReplace(readimg);
        }
    }

    /**
     * 根据资源图片名查询
     */
    public static Readimg queryReadimgByName(String name) {
        ReadimgDao readimgDao = AbroadDbManager.getInstance().getReadimgDao();
        if (readimgDao != null) {
            // unique() expects at most one match, but NAME carries no unique constraint, so
            // the query is limited to the first matching row.
            return readimgDao.queryBuilder().where(ReadimgDao.Properties.Name.eq(name)).limit(1).unique();
        }
        return null;
    }

    public static void clearDownloadStatus() {
        ReadimgDao readimgDao = AbroadDbManager.getInstance().getReadimgDao();
        if (readimgDao != null) {
            // Loads every row into memory, clears each flag and writes each row back with a
            // separate replace, one statement per row.
            List<Readimg> readimgList = readimgDao.loadAll();
            for (Readimg img : readimgList) {
                img.setDownload(false);
                readimgDao.insertOrReplace(img);
            }
        }
    }

    public static void clear() {
        ReadimgDao readimgDao = AbroadDbManager.getInstance().getReadimgDao();
        if (readimgDao != null) {
            // Deletes all rows of READIMG without touching other tables.
            readimgDao.deleteAll();
        }
    }
}
