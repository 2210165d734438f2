package com.telvolia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.telvolia.BackendRule;
import com.telvolia.api.ApiConstans;
import com.telvolia.bean.PepSearch;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import telvolia.kids_iread.R;

/** The reader's notes through the publisher user-data API: searching them from the favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class ReaderNotesTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * The search screen as the favourites screen's search button opens it. The favourites screen is started as the
     * reader's collect button starts it for a publisher book (its user-data prefix as pepUrl), after a book was opened
     * in the reader (which opens the notes' database).
     */
    private static PepSearchActivtiy openSearch() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        ReadBookTest.open(ReaderBook.put(2));
        Bundle pages = new Bundle();
        pages.putSerializable("pageIndexData", new HashMap<Integer, String>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavoriteOffineActivity.class)
                .putExtra("bookId", ReaderBook.BOOK_ID).putExtra("userId", uid)
                .putExtra("pepUrl", ApiConstans.getPEPUrlprefix()).putExtra("bundleData", pages);
        MyFavoriteOffineActivity favourites = Robolectric.buildActivity(MyFavoriteOffineActivity.class, intent).setup().get();
        favourites.findViewById(R.id.btnsearch_myfavorite).performClick();
        Intent search = shadowOf(favourites).getNextStartedActivity();
        assertNotNull(search);
        assertEquals(PepSearchActivtiy.class.getName(), search.getComponent().getClassName());
        return Robolectric.buildActivity(PepSearchActivtiy.class, search).setup().get();
    }

    @Test
    public void searchFindsTheUsersNotesByTheirText() throws Exception {
        PepSearchActivtiy search = openSearch();
        EditText keyword = search.findViewById(R.id.search_et_pep);
        keyword.setText("FAVOURITE");
        search.findViewById(R.id.tbtn_search_pep).performClick();
        ListView list = search.findViewById(R.id.lv_container_myfpep);
        assertTrue(BackendRule.await(() -> list.getAdapter() != null));
        assertEquals(1, list.getAdapter().getCount());
        PepSearch.Data hit = (PepSearch.Data) list.getAdapter().getItem(0);
        assertEquals("Red is my favourite colour.", hit.text);
        assertEquals("p1", hit.pageId);
        assertEquals("", keyword.getText().toString());
    }

    /** A keyword of only spaces is refused with a hint and nothing is searched. */
    @Test
    public void blankKeywordSearchesNothing() throws Exception {
        PepSearchActivtiy search = openSearch();
        ((EditText) search.findViewById(R.id.search_et_pep)).setText("   ");
        search.findViewById(R.id.tbtn_search_pep).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        BackendRule.await(() -> false);
        assertNull(((ListView) search.findViewById(R.id.lv_container_myfpep)).getAdapter());
    }
}
