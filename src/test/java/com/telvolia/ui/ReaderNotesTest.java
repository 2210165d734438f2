/*
 * Drives the notes search end to end under Robolectric against the backend that BackendRule starts
 * for the class. Each test signs a reader in, puts a two-page downloaded book in place through
 * ReaderBook, and reaches PepSearchActivtiy the way a user does, through the favourites screen's
 * search button. openSearch is shared by all three tests. One test first writes a note in the
 * reader so that its later search finds the upload. Results are read from the ListView adapter,
 * which is awaited until it is set; a refused search leaves it null.
 */
package com.telvolia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.telvolia.BackendRule;
import com.telvolia.api.ApiConstans;
import com.telvolia.bean.PepSearch;
import com.telvolia.bookreader.FloatingBtnsController;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.note.NoteConst;
import com.telvolia.bookreader.note.NoteData;
import com.telvolia.bookreader.note.NoteUnitData;
import com.telvolia.bookreader.note.PageNoteData;
import com.telvolia.util.BookUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import telvolia.kids_iread.R;

/** The reader's notes through the publisher user-data API: searching them from the favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class ReaderNotesTest {

    /**
     * As a JUnit class rule it is set up once before the first test and torn down after the last,
     * so all three tests share one backend.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * The search screen as the favourites screen's search button opens it. The favourites screen is started as the
     * reader's collect button starts it for a publisher book (its user-data prefix as pepUrl), after a book was opened
     * in the reader (which opens the notes' database).
     */
    private static PepSearchActivtiy openSearch() throws Exception {
        // The uid goes into the favourites intent as userId, so the screen works with this
        // signed-in user's notes.
        long uid = BackendRule.signInReader("parent01", "read1234");
        ReadBookTest.open(ReaderBook.put(2));
        Bundle pages = new Bundle();
        // An empty page index map is enough here, because the test only needs the favourites
        // screen to start.
        pages.putSerializable("pageIndexData", new HashMap<Integer, String>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavoriteOffineActivity.class)
                .putExtra("bookId", ReaderBook.BOOK_ID).putExtra("userId", uid)
                .putExtra("pepUrl", ApiConstans.getPEPUrlprefix()).putExtra("bundleData", pages);
        MyFavoriteOffineActivity favourites = Robolectric.buildActivity(MyFavoriteOffineActivity.class, intent).setup().get();
        favourites.findViewById(R.id.btnsearch_myfavorite).performClick();
        // getNextStartedActivity gives null if the click started nothing, so the null check comes
        // before the component is read.
        Intent search = shadowOf(favourites).getNextStartedActivity();
        assertNotNull(search);
        assertEquals(PepSearchActivtiy.class.getName(), search.getComponent().getClassName());
        // The search screen is built from the exact intent the favourites screen produced, so its
        // extras arrive unchanged.
        return Robolectric.buildActivity(PepSearchActivtiy.class, search).setup().get();
    }

    @Test
    public void searchFindsTheUsersNotesByTheirText() throws Exception {
        PepSearchActivtiy search = openSearch();
        EditText keyword = search.findViewById(R.id.search_et_pep);
        // The upper-case keyword against the note's lower-case "favourite" shows that matching
        // ignores case.
        keyword.setText("FAVOURITE");
        search.findViewById(R.id.tbtn_search_pep).performClick();
        ListView list = search.findViewById(R.id.lv_container_myfpep);
        assertTrue(BackendRule.await(() -> list.getAdapter() != null));
        assertEquals(1, list.getAdapter().getCount());
        PepSearch.Data hit = (PepSearch.Data) list.getAdapter().getItem(0);
        assertEquals("Red is my favourite colour.", hit.text);
        assertEquals("p1", hit.pageId);
        // After a search the keyword box is cleared, so it reads empty.
        assertEquals("", keyword.getText().toString());
    }

    /** A note written on a page of the reader goes to the publisher user-data API when the tool button ends the writing, so the search finds it. */
    @Test
    public void aNoteWrittenInTheReaderIsUploadedAndFound() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        Application app = RuntimeEnvironment.getApplication();
        BookUtils.openDownloadBook(app, ReaderBook.put(2), 0, false);
        // The intent from openDownloadBook is only recorded, not run. The test adds "pepurl"
        // (lower case, unlike the favourites screen's pepUrl) and builds the reader from it.
        Intent open = shadowOf(app).getNextStartedActivity().putExtra("pepurl", ApiConstans.getPEPUrlprefix());
        // The activity class is taken from the intent's component because openDownloadBook picks
        // the reader class. asSubclass fails at once if that class is not a ReadBookActivity.
        ReadBookActivity reader = Robolectric.buildActivity(
                Class.forName(open.getComponent().getClassName()).asSubclass(ReadBookActivity.class), open).setup().get();
        ViewPager pages = reader.findViewById(R.id.vp_bookpage);
        // The current page's container view exists only once the adapter has built it, and
        // setMapNoteDate below needs that view.
        assertTrue(BackendRule.await(() -> pages.getAdapter() != null
                && ((BookViewPagerAdapter) pages.getAdapter()).getbookcontainerview(pages.getCurrentItem()) != null));
        NoteData note = new NoteData();
        note.orginalId = String.valueOf(ReaderBook.BOOK_ID);
        note.pageId = "p1";
        note.createdTime = note.modyTime = System.currentTimeMillis();
        note.userType = NoteConst.NOTETYPE_NOTEPAD;
        note.unidata = new NoteUnitData();
        note.unidata.text = "The kite flies high.";
        PageNoteData written = new PageNoteData();
        written.notedatalist = new ArrayList<>(Collections.singletonList(note));
        ((BookViewPagerAdapter) pages.getAdapter()).getbookcontainerview(pages.getCurrentItem())
                .setMapNoteDate(new HashMap<>(Collections.singletonMap(pages.getCurrentItem(), written)));
        // Order matters: notepad mode is entered first, and the tool button then ends the writing,
        // which is the step that uploads the page's notes.
        reader.floatingBtnClicked(FloatingBtnsController.BTN_NOTEPAD);
        reader.floatingBtnClicked(FloatingBtnsController.BTN_TOOL);

        PepSearchActivtiy search = openSearch();
        ((EditText) search.findViewById(R.id.search_et_pep)).setText("KITE FLIES");
        search.findViewById(R.id.tbtn_search_pep).performClick();
        ListView list = search.findViewById(R.id.lv_container_myfpep);
        assertTrue(BackendRule.await(() -> list.getAdapter() != null));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("The kite flies high.", ((PepSearch.Data) list.getAdapter().getItem(0)).text);
    }

    /** A keyword of only spaces is refused with a hint and nothing is searched. */
    @Test
    public void blankKeywordSearchesNothing() throws Exception {
        PepSearchActivtiy search = openSearch();
        ((EditText) search.findViewById(R.id.search_et_pep)).setText("   ");
        search.findViewById(R.id.tbtn_search_pep).performClick();
        // A keyword of spaces counts as empty, so the empty-content toast shows.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // The condition never holds, so await runs its full wait, giving any stray request time to
        // land before the adapter is checked.
        BackendRule.await(() -> false);
        assertNull(((ListView) search.findViewById(R.id.lv_container_myfpep)).getAdapter());
    }
}
