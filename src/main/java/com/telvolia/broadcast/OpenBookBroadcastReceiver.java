/*
 * Handles the open-book broadcast. It reads an int bookId and looks the book up first through
 * BookDbUtils, converted by BookUtils. If that gives null, it tries BookEntityDao, then opens the
 * book with BookUtils.openExistBook. Any other action, a missing id, or a book found in neither
 * store ends handling, with only a warning logged.
 */
package com.telvolia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.bean.Books;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.db.entitydao.BookEntityDao;
import com.telvolia.util.BookUtils;

/**
 * 打开书籍的广播
 */

public class OpenBookBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals("com.telvolia.action.open.book", intent.getAction())) {
            // -1 is the default and also the "absent" marker, so an id of -1 is never opened.
            int bookId = intent.getIntExtra("bookId", -1);
            if (bookId == -1) {
                return;
            }
            // The id is widened to long because both lookups take a long id.
            long id = bookId;
            Books book = BookUtils.covertToBooks(BookDbUtils.queryBookById(id), null);
            if (book == null) {
                book = new BookEntityDao().queryBookById(id);
            }
            if (book == null) { // 书籍不存在啊
                DebugLog.w("book is null");
                return;
            }
            BookUtils.openExistBook(context, book, 969);
        }
    }
}
