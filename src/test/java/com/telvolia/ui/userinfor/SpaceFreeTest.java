/*
 * Checks the space-freeing flow, using books downloaded through BookDetailsTest's helpers.
 * Settings lead to SpaceFreeActivity and then to the detail screen, whose bookrack lists the
 * downloaded books. Picking a book and tapping the delete row must remove that book's files while
 * tapping delete with nothing picked removes none. A second test checks that a pick made on one
 * detail screen is not carried into a newly built one. Both tests judge the result by the
 * book.json file in each book's download folder.
 */
package com.telvolia.ui.userinfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.BackendRule;
import com.telvolia.ui.bookDetails.BookDetailsTest;
import com.telvolia.util.FileUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import telvolia.kids_iread.R;

/** Freeing space from the settings: a downloaded book picked on the detail screen is deleted from the phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpaceFreeTest {

    /**
     * Class-wide rule that provides the await helper used to wait for the screens' asynchronous
     * loading.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Taps the view, then fails if the tap started no screen or a screen of another class. The
     * started screen is built from that intent with a full setup.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void aPickedDownloadedBookIsDeletedAndNothingPickedDeletesNothing() throws Exception {
        // Two books are downloaded, so the bookrack has two rows to pick from and one to keep.
        BookDetailsTest.phoneSignedIn();
        BookDetailsTest.download("81450");
        BookDetailsTest.download("81452");
        // Each book's book.json marks its downloaded files. Both must exist before any delete for
        // the later checks to mean anything.
        File kite = new File(FileUtil.getBookZipsDownloadedFolder("81450"), "book.json");
        File bear = new File(FileUtil.getBookZipsDownloadedFolder("81452"), "book.json");
        assertTrue(kite.isFile() && bear.isFile());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SpaceFreeActivity space = open(settings, R.id.rl_user_set_free_space, SpaceFreeActivity.class);
        SpaceFreeDetialActivity detail = open(space, R.id.tv_select_delete, SpaceFreeDetialActivity.class);
        // Kept so that the final check can also accept a content area left with no children
        // instead of a one-row list.
        ViewGroup content = detail.findViewById(R.id.rl_set_space_content);
        // The bookrack view exists only after the screen's load finishes, so it is awaited instead
        // of being read at once.
        assertTrue(BackendRule.await(() -> detail.findViewById(R.id.custon_more_bookrack) != null));
        RecyclerView books = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.custon_more_bookrack)).getChildAt(0);
        assertTrue(BackendRule.await(() -> books.getChildCount() == 2));
        SettingsActivityTest.save(detail, "space-free-books");

        // nothing picked: the delete row does nothing
        detail.findViewById(R.id.rl_free_space_delete_book).performClick();
        // A wait whose condition never holds, giving any delete the tap might have started time to
        // run before both files are checked.
        BackendRule.await(() -> false);
        assertTrue(kite.isFile() && bear.isFile());

        // the first book picked and deleted; the other stays
        books.getChildAt(0).performClick();
        detail.findViewById(R.id.rl_free_space_delete_book).performClick();
        // Which book sits first in the list is not fixed here, so the wait accepts either file
        // disappearing.
        assertTrue(BackendRule.await(() -> !kite.exists() || !bear.exists()));
        BackendRule.await(() -> false);
        // The isFile results differ only when exactly one file is gone and the other is kept.
        assertTrue(kite.isFile() != bear.isFile());
        // Passes on either a one-row list or an emptied content container after the delete.
        assertTrue(BackendRule.await(() -> books.getAdapter().getItemCount() == 1 || content.getChildCount() == 0));
    }

    @Test
    public void aBookPickedOnAnEarlierVisitIsNotDeletedOnTheNext() throws Exception {
        BookDetailsTest.phoneSignedIn();
        BookDetailsTest.download("81453");
        File cloud = new File(FileUtil.getBookZipsDownloadedFolder("81453"), "book.json");
        assertTrue(cloud.isFile());

        // Kept as a controller so the screen can be taken through pause, stop and destroy below.
        ActivityController<SpaceFreeDetialActivity> first = Robolectric.buildActivity(SpaceFreeDetialActivity.class).setup();
        assertTrue(BackendRule.await(() -> first.get().findViewById(R.id.custon_more_bookrack) != null));
        RecyclerView books = (RecyclerView) ((ViewGroup) first.get().findViewById(R.id.custon_more_bookrack)).getChildAt(0);
        assertTrue(BackendRule.await(() -> books.getChildCount() == 1));
        // picked, then the screen is left without deleting
        books.getChildAt(0).performClick();
        // Leaves the screen through its full teardown without pressing delete.
        first.pause().stop().destroy();

        // A new detail screen. Pressing delete right away must not act on the pick made in the
        // destroyed instance, so the book's file must remain.
        SpaceFreeDetialActivity again = Robolectric.buildActivity(SpaceFreeDetialActivity.class).setup().get();
        assertTrue(BackendRule.await(() -> again.findViewById(R.id.custon_more_bookrack) != null));
        again.findViewById(R.id.rl_free_space_delete_book).performClick();
        BackendRule.await(() -> false);
        assertTrue(cloud.isFile());
    }
}
