/*
 * Asks BookAuthorHelper.requestBookAuthor about seeded book ids as a signed-in phone user and
 * checks access, the preview flag, the cause code and the parts returned. A refused book tapped in
 * a primary list then leads to PrimaryBuyHintActivity. access() waits for the info callback and
 * returns its BookAuthorInfo.
 */
package com.telvolia.primary.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telvolia.BackendRule;
import com.telvolia.abroad.bean.BookAuthorInfo;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.ui.bookDetails.BookDetailsTest;
import com.telvolia.util.BookUtils;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BookAccessTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Before
    public void signIn() throws Exception {
        // Every test runs as a phone-signed-in user, since access is judged per user.
        BookDetailsTest.phoneSignedIn();
    }

    private static BookAuthorInfo access(String bookId) throws Exception {
        AtomicReference<BookAuthorInfo> info = new AtomicReference<>();
        // The error side of the callback goes into a reference nobody reads. An error therefore
        // leaves info null, the wait times out and the assertion fails.
        BookAuthorHelper.requestBookAuthor(bookId, BackendRule.callback(info, new AtomicReference<>()));
        assertTrue(BackendRule.await(() -> info.get() != null));
        return info.get();
    }

    @Test
    public void freeAndLimitedFreeAndPreviewBooksOpenPaidAndExpiredOnesDoNot() throws Exception {
        assertTrue(access("81450").isAccess());
        assertTrue(access("81453").isAccess());
        BookAuthorInfo preview = access("81455");
        assertTrue(preview.isAccess());
        // A preview book is open (isAccess) but flagged isAccessTest and limited to a single part.
        assertTrue(preview.isAccessTest());
        assertEquals(1, preview.getBookRes().getParts().size());

        BookAuthorInfo paid = access("81451");
        assertFalse(paid.isAccess());
        // A paid book is refused with cause NV and no parts. The expired one below is refused with
        // cause CE.
        assertEquals("NV", paid.getCause());
        assertTrue(paid.getBookRes().getParts().isEmpty());
        BookAuthorInfo expired = access("81454");
        assertFalse(expired.isAccess());
        assertEquals("CE", expired.getCause());
    }

    @Test
    public void aRefusedBookLeadsToTheBuyHint() throws Exception {
        // A bare Activity is enough as the host that the tap starts the next screen from.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Book book = new Book();
        book.setBookId(81451);
        book.setOriginalId(81451);
        BookUtils.toOpenBookOrDownload(list, book, "", false); // a book item's tap in a primary list
        Intent next = BookDetailsTest.next(list);
        // Book 81451 is refused, so the tap goes to the buy hint instead of opening or
        // downloading.
        assertEquals(PrimaryBuyHintActivity.class.getName(), next.getComponent().getClassName());
    }
}
