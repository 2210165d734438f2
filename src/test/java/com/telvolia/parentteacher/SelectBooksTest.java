/*
 * Exercises choosing books against the stub backend: ticking a book on a library shelf into the
 * basket, searching by name, filtering by level, and opening a book's details with its comments
 * and pictures. Each test signs in, opens a screen through the Screens rule, clicks through it and
 * waits with await for the server's data to show up in lists or texts. The level filter's expected
 * count is worked out from the same seed file the stub server uses, so the check follows that
 * data.
 */
package com.telvolia.parentteacher;

import static com.telvolia.BackendRule.await;
import static com.telvolia.BackendRule.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.BackendRule;
import com.telvolia.Screens;
import com.telvolia.parentteacher.ui.BigImageActivity;
import com.telvolia.parentteacher.ui.BookDetailActivity;
import com.telvolia.parentteacher.ui.CommentActivity;
import com.telvolia.parentteacher.ui.SelectBookActivity;
import com.telvolia.parentteacher.ui.TpSearchActivity;
import com.telvolia.parentteacher.ui.TpSearchResultActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import telvolia.kids_iread.R;

/** Choosing books: the library's shelves, searching, a book's details, and adding to the basket. */
@RunWith(RobolectricTestRunner.class)
public class SelectBooksTest {

    /**
     * One stub backend serves all tests of the class.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void aBookTickedOnAShelfGoesIntoTheBasket() throws Exception {
        signIn("teacher01", "teach1234");
        SelectBookActivity select = screens.open(SelectBookActivity.class, new Intent().putExtra("parent", false));
        TextView basket = select.findViewById(R.id.tv_go_basket);
        // Shelves are rows of a ListView, each with a horizontal RecyclerView of covers; the test
        // waits for at least one shelf row to be laid out.
        assertTrue(await(() -> select.findViewById(R.id.lv_selectbook_content) != null
                && ((ListView) select.findViewById(R.id.lv_selectbook_content)).getChildCount() > 0));
        ListView shelves = select.findViewById(R.id.lv_selectbook_content);
        RecyclerView covers = shelves.getChildAt(0).findViewById(R.id.rv_bookrack);
        assertTrue(await(() -> covers.getChildCount() > 0));
        // Ticks the first cover of the first shelf, then adds the ticked books to the basket.
        covers.getChildAt(0).findViewById(R.id.chk_choose).performClick();
        select.findViewById(R.id.btn_add_to_basket).performClick();
        // The basket label shows the count of books in it, so 1 shows the ticked book went in.
        assertTrue(await(() -> "1".equals(basket.getText().toString())));
    }

    @Test
    public void searchingFindsTheBookByName() throws Exception {
        signIn("parent01", "read1234");
        TpSearchActivity search = screens.open(TpSearchActivity.class, new Intent().putExtra("parent", true));
        ((EditText) search.findViewById(R.id.search_et)).setText("kite");
        search.findViewById(R.id.rl_search_ok).performClick();
        RecyclerView found = ((com.telvolia.library.RefreshRecyclerView) search.findViewById(R.id.ar_search_bookrack)).real();
        // Exactly one book matches kite, and the search's RecyclerView sits inside the refresh
        // wrapper.
        assertTrue(await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1));
    }

    @Test
    public void filteringByLevelListsThatLevelsBooks() throws Exception {
        signIn("parent01", "read1234");
        TpSearchActivity search = screens.open(TpSearchActivity.class, new Intent().putExtra("parent", true));
        search.findViewById(R.id.ll_search_filter).performClick();
        // The filter panel has two groups; the first holds the levels.
        assertTrue(await(() -> search.findViewById(R.id.rv_search_filter) != null
                && ((RecyclerView) search.findViewById(R.id.rv_search_filter)).getChildCount() == 2));
        RecyclerView filters = search.findViewById(R.id.rv_search_filter);
        RecyclerView levels = filters.getChildAt(0).findViewById(R.id.rv_filter_rack);
        assertTrue(await(() -> levels.getChildCount() > 1));
        TextView levelA = levels.getChildAt(0).findViewById(R.id.tv_tilter_detial_item);
        // Level A must be the first level chip.
        assertEquals("A", levelA.getText().toString());
        levelA.performClick();
        // The result is ignored; the never-true condition only gives the chip click time to settle
        // before confirming.
        await(() -> false);
        search.findViewById(R.id.search_selected_ok).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(TpSearchResultActivity.class.getName(), next.getComponent().getClassName());
        TpSearchResultActivity result = screens.open(TpSearchResultActivity.class, next);
        RecyclerView found = ((com.telvolia.library.RefreshRecyclerView) result.findViewById(R.id.ar_search_bookrack)).real();
        int levelABooks = 0;
        // Reads the seed file relative to the working directory and counts books whose level is A;
        // with three such books the result list must show 3.
        org.json.JSONArray books = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/seed.json")), "UTF-8")).getJSONArray("books");
        for (int i = 0; i < books.length(); i++) {
            if ("A".equals(books.getJSONObject(i).optString("level"))) levelABooks++;
        }
        // The lambda below needs an effectively final value, so the count is copied into one.
        int expected = levelABooks;
        assertTrue(await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == expected));
    }

    @Test
    public void aBooksDetailsShowItsCommentsAndPictures() throws Exception {
        signIn("parent01", "read1234");
        BookDetailActivity detail = screens.open(BookDetailActivity.class, new Intent().putExtra("bookid", "81450"));
        TextView name = detail.findViewById(R.id.tv_bookname);
        assertTrue(await(() -> "The Red Kite".equals(name.getText().toString())));
        TextView comments = detail.findViewById(R.id.tv_book_commentnumber);
        // The count text is also the failure message, so a mismatch shows what was on screen.
        assertTrue(comments.getText().toString(), comments.getText().toString().contains("2"));
        comments.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        // The comments screen gets the same book id the details screen was opened with.
        assertEquals("81450", next.getStringExtra("bookid"));
        detail.findViewById(R.id.iv_book_pic1).performClick();
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), next.getComponent().getClassName());
        BigImageActivity pictures = screens.open(BigImageActivity.class, next);
        // Tapping the first picture opens the viewer, whose pager must hold all three of the
        // book's pictures.
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) pictures.findViewById(R.id.viewPager_bigimage)).getAdapter().getCount());
    }


}
