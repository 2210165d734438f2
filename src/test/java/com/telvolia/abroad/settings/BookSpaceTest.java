/*
 * Checks the settings screen's space-freeing flow. It signs in and downloads two books, then adds
 * a download row whose book id matches no book. It opens the selected-book delete list, ticks the
 * first row and deletes it, and checks that only that book's files and downloaded state are gone.
 * Finally it ticks the bookless row in a reused holder and checks that the delete removes nothing
 * more.
 */
package com.telvolia.abroad.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.BackendRule;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.download.db.DownloadDBUtils;
import com.telvolia.download.model.JrDownloadModel;
import com.telvolia.ui.bookDetails.BookDetailsTest;
import com.telvolia.util.FileUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class BookSpaceTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void aSelectedDownloadedBookIsDeletedFromThePhone() throws Exception {
        BookDetailsTest.phoneSignedIn();
        BookDetailsTest.download("81450");
        BookDetailsTest.download("81452");
        File kite = new File(FileUtil.getBookZipsDownloadedFolder("81450"), "book.json");
        File bear = new File(FileUtil.getBookZipsDownloadedFolder("81452"), "book.json");
        assertTrue(kite.isFile() && bear.isFile());
        // and a download under way of a book that the book table doesn't hold: its row has no book
        JrDownloadModel queued = new JrDownloadModel();
        queued.setId(99);
        queued.setBookId(99999);
        queued.setUrl("queued");
        // insertOrReplace keeps the row with id 99 single if it is already present.
        DownloadDBUtils.getInstance().insertOrReplace(queued);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_release_space).performClick();
        // Each screen in this flow appears only after its click is handled, so the test waits for
        // the next view before using it.
        BackendRule.await(() -> settings.findViewById(R.id.tv_selected_book_delete) != null);
        settings.findViewById(R.id.tv_selected_book_delete).performClick();
        BackendRule.await(() -> settings.findViewById(R.id.rlv_books) != null);
        RecyclerView books = settings.findViewById(R.id.rlv_books);
        // Three rows: the two downloaded books plus the queued row that has no book.
        BackendRule.await(() -> books.getChildCount() == 3);
        assertEquals(3, books.getAdapter().getItemCount());
        ((CheckBox) books.getChildAt(0).findViewById(R.id.cb_select)).setChecked(true);
        settings.findViewById(R.id.tv_book_delete).performClick();
        // The condition is never true, so this waits out the whole await period and lets the
        // deletion finish before the checks.
        BackendRule.await(() -> false);

        assertEquals(2, books.getAdapter().getItemCount());
        assertFalse(kite.exists());
        assertTrue(bear.isFile());
        // ticking the row without a book, in a reused holder, selects no other book
        ((CheckBox) books.getChildAt(1).findViewById(R.id.cb_select)).setChecked(true);
        settings.findViewById(R.id.tv_book_delete).performClick();
        BackendRule.await(() -> false);
        assertEquals(2, books.getAdapter().getItemCount());
        assertTrue(bear.isFile());
        // Besides the files, the download manager's own check must also report 81450 as gone and
        // 81452 as still downloaded.
        assertFalse(JrBookDownloadManager.isBookDownloaded(81450, "81450", "jr"));
        assertTrue(JrBookDownloadManager.isBookDownloaded(81452, "81452", "jr"));
    }
}
