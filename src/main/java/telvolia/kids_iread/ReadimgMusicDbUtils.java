/*
 * Wraps the ReadimgMusicDao from AbroadDbManager in static helpers that save, look up, reset and
 * delete ReadimgMusic rows keyed by uniquePageId. Each helper fetches the DAO afresh and does
 * nothing, or returns null, when the DAO is null. Only saveReadimgMusicList moves its work off the
 * calling thread.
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
 * 图文绘本音频多音频数据库操作
 */

public class ReadimgMusicDbUtils {

    /**
     * 保存图文绘本音频数据
     * @param
     * readImgList:音频数据集合
     *
     */
    public static void saveReadimgMusicList(final List<ReadimgMusic> readImgList){
        // Runs the inserts on an RxJava io thread and signals completion on the Android main
        // thread; the caller returns at once and gets no result or error back.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                for (ReadimgMusic bean : readImgList) {
                    insertOrUpdate(bean);
                }
                // An insert that throws leaves the loop before this point, so the remaining beans
                // are skipped and the error goes to the empty onError.
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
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

    public static void insertOrUpdate(ReadimgMusic bean) {
        ReadimgMusicDao dao = AbroadDbManager.getInstance().getReadimgMusicDao();
        if (dao != null) {
            // insertOrReplace writes the row whose _id equals uniquePageId and overwrites any
            // existing row with that key instead of failing on the duplicate.
            dao.insertOrReplace(bean);
        }
    }

    /**
     * 根据唯一id查询音频数据
     * @param uniqueId:区分同一页多音频的标志
     */
    public static ReadimgMusic queryEntityByUniquePageId(long uniqueId) {
        ReadimgMusic data = null;
        ReadimgMusicDao dao = AbroadDbManager.getInstance().getReadimgMusicDao();
        if (dao != null) {
            // uniquePageId is the primary key, so at most one row can match, and unique() returns
            // that row or null.
            data = dao.queryBuilder().where(ReadimgMusicDao.Properties.UniquePageId.eq(uniqueId)).unique();
        }
        return data;
    }

    public static void clearDownloadStatus() {
        ReadimgMusicDao dao = AbroadDbManager.getInstance().getReadimgMusicDao();
        if (dao != null) {
            // Runs on the calling thread and rewrites every row one at a time, clearing isDownload
            // and keeping the other columns.
            List<ReadimgMusic> list = dao.loadAll();
            for (ReadimgMusic bean : list) {
                bean.setIsDownload(false);
                dao.insertOrReplace(bean);
            }
        }
    }

    /**
     * 清空数据
     */
    public static void clear(){
        ReadimgMusicDao dao = AbroadDbManager.getInstance().getReadimgMusicDao();
        if (dao != null) {
            dao.deleteAll();
        }
    }
}
