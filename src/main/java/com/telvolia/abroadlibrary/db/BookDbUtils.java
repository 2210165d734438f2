/*
 * Static helpers over the book table, reached through AbroadDbManager's BookDao. insertBook and
 * updateAllDownloadStatus run inside an RxJava Observable subscribed on the io scheduler and
 * observed on the Android main thread. They return at once and finish later, and their results and
 * errors go to observers with empty bodies. The lookups run synchronously on the caller's thread.
 * A download status of 1 is what queryBookDownloadStatus and queryAllDownloadBooks match on.
 */
package com.telvolia.abroadlibrary.db;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.abroadlibrary.bean.BookDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BookDbUtils {

    public static void insertBook(Book book) {
        // A null book returns before any background work is scheduled.
        if(book == null){
            return;
        }
        Observable.create(new ObservableOnSubscribe<Book>() {
            @Override
            public void subscribe(ObservableEmitter<Book> e) throws Exception {
                // insertOrReplace overwrites a row with the same key, so an updated book can be
                // saved again. Any exception thrown here, including one from a null DAO, is routed
                // by Observable.create to the empty onError.
                AbroadDbManager.getInstance().getBookDao().insertOrReplace(book);
                e.onNext(book);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Book>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Book book) {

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
     * Returns null when the database is not initialized or no row matches; greenDAO's unique
     * throws if more than one row has this book id.
     */
    public static Book queryBookById(long bookId) {
        BookDao bookDao = AbroadDbManager.getInstance().getBookDao();
        if (bookDao == null) {
            return null;
        }
        return bookDao.queryBuilder().where(BookDao.Properties.BookId.eq(bookId)).unique();
    }

    /**
     * Same lookup as queryBookById, but it matches the OriginalId column.
     */
    public static Book queryBookByOriginalId(long originalId) {
        BookDao bookDao = AbroadDbManager.getInstance().getBookDao();
        if (bookDao == null) {
            return null;
        }
        return bookDao.queryBuilder().where(BookDao.Properties.OriginalId.eq(originalId)).unique();
    }

    public static void updateDownloadStatus(long bookId, int downloadStatus) {
        Observable.create(new ObservableOnSubscribe<Book>() {
            @Override
            public void subscribe(ObservableEmitter<Book> emitter) throws Exception {
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Book>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Book book) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * True only for a stored book whose status is exactly 1; a missing book gives false.
     */
    public static boolean queryBookDownloadStatus(long bookId){
        Book book = BookDbUtils.queryBookById(bookId);
        if(book != null && book.getDownloadStatus() == 1){
            return true;
        }
        return false;
    }

    public static List<Book> queryAllDownloadBooks(){
        // Runs synchronously and uses the DAO without a null check, so initDb must already have
        // run.
        return AbroadDbManager.getInstance().getBookDao().queryBuilder().where(BookDao.Properties.DownloadStatus.eq(1)).list();
    }
    public static void updateAllDownloadStatus() {
        Observable.create(new ObservableOnSubscribe<Book>() {
            @Override
            public void subscribe(ObservableEmitter<Book> emitter) throws Exception {
                BookDao bookDao = AbroadDbManager.getInstance().getBookDao();
                // Every book with status 1 is set to 0 and written back, so three such books all
                // end up with status 0. When there are none, the loop is skipped and the stream
                // just completes.
                List<Book> books = bookDao.queryBuilder().where(BookDao.Properties.DownloadStatus.eq(1)).list();
                if (books != null && !books.isEmpty()) {
                    for (Book book : books) {
                        book.setDownloadStatus(0);
                        bookDao.insertOrReplace(book);
                    }
                }
                // Only onComplete is emitted, so observers never receive onNext from this stream.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Book>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Book book) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
