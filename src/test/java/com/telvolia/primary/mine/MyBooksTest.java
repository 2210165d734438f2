/*
 * Drives the bookshelf screen end to end against the test backend. A book recorded locally as
 * opened must appear alone in the recently read list, and a book liked through the API must appear
 * alone in the favourites list. Each must disappear after its row's delete icon is clicked. The
 * static helpers read a list's adapter, find the shelf-level delete toggle, and run one deletion,
 * then wait for the list to empty.
 */
package com.telvolia.primary.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.BackendRule;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.api.ApiReader;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.primary.adapter.PrimaryBookAdapter;
import com.telvolia.ui.bookDetails.BookDetailsTest;
import com.telvolia.util.BookUtils;
import com.telvolia.util.BusinessUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyBooksTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Returns null while the RecyclerView has no adapter yet, which is why the callers' await
     * conditions check for null before reading the book list.
     */
    private static PrimaryBookAdapter books(PrimaryMineBookshelfActivity shelf, int list) {
        return (PrimaryBookAdapter) ((RecyclerView) shelf.findViewById(list)).getAdapter();
    }

    /** The shelf's own delete button (each book row has one too). */
    private static View deleteButton(View view) {
        // Skipping every RecyclerView subtree keeps the search away from the per-row iv_delete
        // icons, so only the shelf's own button can match.
        if (view instanceof RecyclerView) return null;
        if (view.getId() == R.id.iv_delete) return view;
        // The instanceof test sits in the loop condition, so a leaf view that is not the button
        // ends the search at once and returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = deleteButton(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** In delete mode, deletes the first book of the list shown. */
    private static void deleteFirst(PrimaryMineBookshelfActivity shelf, int list) throws Exception {
        // If no shelf-level button is found this throws a NullPointerException, because the result
        // is used without a check.
        deleteButton(shelf.getWindow().getDecorView()).performClick();
        // The condition never holds, so the call returns only when the rule's wait gives up. This
        // gives the switch into delete mode time to settle, and the result is ignored.
        BackendRule.await(() -> false);
        RecyclerView books = shelf.findViewById(list);
        // Uses the first laid-out row. The visibility assertion confirms that delete mode is on
        // before the row's icon is clicked.
        View delete = books.getChildAt(0).findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Waiting for an empty list means the list must hold exactly one book when this helper is
        // called.
        assertTrue(BackendRule.await(() -> books(shelf, list).getBookList().isEmpty()));
    }

    @Test
    public void booksReadAndLikedShowOnMyBookshelfAndCanBeDeleted() throws Exception {
        BookDetailsTest.phoneSignedIn();
        Application app = RuntimeEnvironment.getApplication();
        Book read = new Book();
        read.setBookId(81450);
        read.setOriginalId(81450);
        // Writes the read book straight into local storage, after converting the Book bean with
        // covertToBooks; the second argument is null.
        BookUtils.addToMineBook(app, BookUtils.covertToBooks(read, null)); // as opening a book records it
        AtomicReference<ApiResponseData> liked = new AtomicReference<>();
        // Likes book 81452 on the backend. Only success stores the reply, so an error reply leaves
        // it null and the assertion below fails after the wait.
        ApiReader.favBook(81452, 1, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                liked.set(data);
            }

            @Override
            public void error(ApiResponseData data) {
            }
        });
        assertTrue(BackendRule.await(() -> liked.get() != null));

        // Instead of letting the shelf run, the test takes the intent it started and builds the
        // activity itself with Robolectric, so the screen runs under the test's control.
        BusinessUtils.showMineBook(app, "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        PrimaryMineBookshelfActivity shelf = Robolectric.buildActivity(PrimaryMineBookshelfActivity.class, intent).setup().get();
        // Both the adapter's existence and a single entry are awaited, because the list fills only
        // after the backend replies.
        assertTrue(BackendRule.await(() -> books(shelf, R.id.rv_recently) != null && books(shelf, R.id.rv_recently).getBookList().size() == 1));
        assertEquals(81450, books(shelf, R.id.rv_recently).getBookList().get(0).getBookId());
        deleteFirst(shelf, R.id.rv_recently);

        // Switches the shelf to its favourites tab, which fills the rv_fav list.
        shelf.findViewById(R.id.ll_fav).performClick();
        assertTrue(BackendRule.await(() -> books(shelf, R.id.rv_fav) != null && books(shelf, R.id.rv_fav).getBookList().size() == 1));
        assertEquals(81452, books(shelf, R.id.rv_fav).getBookList().get(0).getBookId());

        deleteFirst(shelf, R.id.rv_fav);
    }
}
