/*
 * Static helpers that fetch the ISBN book DAO from AbroadDbManager and either upsert a book
 * (replacing any row with the same ISBN) or look one up by ISBN. If the DAO is null, writes are
 * skipped and lookups return null.
 */
package telvolia.kids_iread;

import com.telvolia.abroadlibrary.db.AbroadDbManager;

public class ISBNBookDbUtils {
    public static void insertOrUpdate(ISBNBook book) {
        ISBNBookDao isbnBookDao = AbroadDbManager.getInstance().getISBNBookDao();
        if (isbnBookDao != null) {
            isbnBookDao.insertOrReplace(book);
        }
    }

    public static ISBNBook queryISBNBookByIsbn(String isbn) {
        ISBNBookDao isbnBookDao = AbroadDbManager.getInstance().getISBNBookDao();
        if (isbnBookDao != null) {
            return isbnBookDao.queryBuilder().where(ISBNBookDao.Properties.Isbn.eq(isbn)).unique();
        }
        return null;
    }
}
