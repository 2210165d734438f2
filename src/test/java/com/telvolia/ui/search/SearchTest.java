/*
 * Tests searching the library by word and the filter results screen, each time with parent01
 * signed in. Lists are counted through HomeTabTest.itemCount, and BackendRule.await polls until
 * the server's replies give the expected count. The word search runs one screen through several
 * words in turn, so each step starts from the list that the step before it left.
 */
package com.telvolia.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.fragment.HomeTabTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import telvolia.kids_iread.R;

/** Searching the library by word, and the filter results screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    /**
     * One backend serves both tests in this class.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void searchShowsPopularBooksThenTheBooksWhoseNameHasTheWord() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View list = search.findViewById(R.id.rv_bookshelf);
        // Before any word is typed, the screen loads seven popular books under the popular-books
        // hint.
        assertTrue(BackendRule.await(() -> HomeTabTest.itemCount(list) == 7));
        assertEquals("热门推荐", ((TextView) search.findViewById(R.id.search_tv_hint)).getText().toString());
        ScreenPng.save(search, "a14", "search");

        ((EditText) search.findViewById(R.id.search_et)).setText("cat");
        search.findViewById(R.id.rl_search_ok).performClick();
        // In the seeded library, only one book's name contains "cat".
        assertTrue(BackendRule.await(() -> HomeTabTest.itemCount(list) == 1));

        // an empty word is refused before any request: a toast, and the list stays
        ((EditText) search.findViewById(R.id.search_et)).setText("  ");
        // The clear button empties the field, so the search below is sent with an empty word.
        search.findViewById(R.id.clear_text_iv).performClick();
        search.findViewById(R.id.rl_search_ok).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_emptytext_toast), ShadowToast.getTextOfLatestToast());
        // The pause gives any request time to replace the list; the count of one shows that none
        // did.
        BackendRule.await(() -> false);
        assertEquals(1, HomeTabTest.itemCount(list));

        // a word no book has: no book is left on the screen
        ((EditText) search.findViewById(R.id.search_et)).setText("zebra");
        search.findViewById(R.id.rl_search_ok).performClick();
        // Counting child views rather than adapter items checks that no book is left drawn on the
        // screen.
        assertTrue(BackendRule.await(() -> ((ViewGroup) list).getChildCount() == 0));
        ScreenPng.save(search, "a14", "search-none");
    }

    @Test
    public void filterResultsListTheBooksOfTheChosenTagsOrSayNothingWasFound() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        // The filter extra is JSON, and the names extra lists the chosen tags after a leading
        // comma.
        Intent intent = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".action.jr.search.result")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("filter", "{\"lang\":\"zh\"}").putExtra("names", ",中文");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        assertTrue(BackendRule.await(() -> HomeTabTest.itemCount(result.findViewById(R.id.rv_bookshelf)) == 2));
        // The names ",中文" show without the comma, followed by three spaces.
        assertEquals("中文   ", ((TextView) result.findViewById(R.id.tv_search_filter_name)).getText().toString());
        ScreenPng.save(result, "a14", "search-result");

        // Adding level C to the same intent leaves no matching book, so the new screen shows its
        // nothing-found view.
        intent.putExtra("filter", "{\"lang\":\"zh\",\"level\":\"C\"}");
        SearchResultActivity none = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        assertTrue(BackendRule.await(() -> none.findViewById(R.id.ll_searchresult_hasnothing).getVisibility() == View.VISIBLE));
    }
}
