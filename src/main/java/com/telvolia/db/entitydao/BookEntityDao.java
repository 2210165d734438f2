/*
 * Converts library Book records found by BookDbUtils into the app's Books bean, filling names,
 * thumb, ids and read source. It also sets a download folder chosen by the read source.
 */
package com.telvolia.db.entitydao;

import android.text.TextUtils;

import com.telvolia.Util.FileUtil;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.bean.Books;
import com.telvolia.corelib.util.DebugLog;

public class BookEntityDao {

    public Books queryBookById(long id) {
        Book book = BookDbUtils.queryBookById(id);
        // Returns null when no book has this id, because covertToBooks passes null through.
        return covertToBooks(book);
    }

    public Books queryBookByOriginalId(long id) {
        Book book = BookDbUtils.queryBookByOriginalId(id);
        return covertToBooks(book);
    }

    /**
     * Converts a library book; the book path depends on the read source (default "jr").
     */
    public static Books covertToBooks(Book book) {
        if (book == null) return null;
        Books b = new Books();
        b.setBookName(book.getNameZh());
        b.setNameZh(book.getNameZh());
        b.setNameEn(book.getNameEn());
        b.setThumb(book.getThumb());
        // The numeric original id is stored as a String, and the same string names the download
        // folder below.
        b.setOriginalId(String.valueOf(book.getOriginalId()));
        b.setBookId(book.getBookId());
        String source = book.getReadSource();
        // A null or empty read source becomes "jr", which falls to the default case.
        if (TextUtils.isEmpty(source)) {
            DebugLog.d("readSource:" + source);
            source = "jr";
        }
        b.setReadSource(source);
        String bookPath;
        // For example, "quiz" with original id 12 uses getQuizZipsDownloadedFolder("12"), while
        // "jr" or any unlisted source uses getBookZipsDownloadedFolder.
        switch (source) {

            case "flow":
                bookPath = FileUtil.getFlowBookZipsDownloadedFolder(String.valueOf(book.getOriginalId()));
                b.setBookPath(bookPath);
                return b;
            case "quiz":
                bookPath = FileUtil.getQuizZipsDownloadedFolder(String.valueOf(book.getOriginalId()));
                b.setBookPath(bookPath);
                return b;
            default:
                bookPath = FileUtil.getBookZipsDownloadedFolder(String.valueOf(book.getOriginalId()));
                b.setBookPath(bookPath);
                return b;

        }
    }

}
