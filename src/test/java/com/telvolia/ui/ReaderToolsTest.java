package com.telvolia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.corelib.view.ConfirmDialog;
import telvolia.kids_iread.FavBookDb;
import com.telvolia.db.ReaderDB;
import com.telvolia.stroke.StrokeView;
import com.telvolia.ui.userinfor.SettingsActivityTest;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import server.ReaderState;
import telvolia.kids_iread.R;

/** The reader's tools past its pages: the end-of-book page, and a word's strokes in the dictionary. */
@RunWith(RobolectricTestRunner.class)
public class ReaderToolsTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Before
    public void musicServicesBind() {
        new ReadBookTest().musicServicesBind();
    }

    /** The end-of-book page shows the stand-in's books of the same level and its readers; "I like it" likes the book (taking it back asks first), "Practice" opens the book's practice, "read again" goes back to the cover. */
    @Test
    public void endOfBookPageLikesTheBookAndReadsItAgain() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        ReaderBook.put(ReaderBook.LAND_BOOK_ID, 1);
        ReadBookActivity reader = ReadBookTest.open(ReaderBook.put(1)).get();
        ViewPager pages = reader.findViewById(R.id.vp_bookpage);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        RecyclerView similar = reader.findViewById(R.id.rv_reader_guess_book);
        GridView readers = reader.findViewById(R.id.rv_reader_readed);
        // the seed's other level A books; student03 read this one
        assertTrue(BackendRule.await(() -> similar.getAdapter().getItemCount() == 3 && readers.getAdapter() != null));
        assertEquals(1, readers.getAdapter().getCount());
        // Farm Friends, the third, is on the phone; its cover reused for the free first book drops the badge
        RecyclerView.ViewHolder farm = similar.findViewHolderForAdapterPosition(2);
        assertEquals(View.VISIBLE, farm.itemView.findViewById(R.id.iv_bookok).getVisibility());
        similar.getAdapter().bindViewHolder(farm, 0);
        assertEquals(View.GONE, farm.itemView.findViewById(R.id.iv_bookok).getVisibility());

        TextView like = reader.findViewById(R.id.tv_like);
        assertEquals("我喜欢", like.getText().toString());
        like.performClick();
        assertTrue(BackendRule.await(() -> "不再喜欢".contentEquals(like.getText())));
        assertTrue(FavBookDb.getInstance().isFav(ReaderBook.BOOK_ID, String.valueOf(uid)));
        assertTrue(ReaderState.likes(backend.server(), uid).contains(ReaderBook.BOOK_ID));
        // taking the like back asks first
        like.performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ConfirmDialog && ask.isShowing());
        ask.findViewById(R.id.tv_buy_hint_ok).performClick();
        assertTrue(BackendRule.await(() -> "我喜欢".contentEquals(like.getText()) && !ask.isShowing()));
        assertFalse(ReaderState.likes(backend.server(), uid).contains(ReaderBook.BOOK_ID));

        View practice = reader.findViewById(R.id.ll_practice);
        assertEquals(View.VISIBLE, practice.getVisibility());
        practice.performClick();
        android.content.Intent weex = shadowOf(reader).getNextStartedActivity();
        assertEquals(reader.getPackageName() + ".action.open.jr.weex.part", weex.getAction());
        assertTrue(weex.getStringExtra("url").contains("bkid=" + ReaderBook.BOOK_ID));

        reader.findViewById(R.id.ibtn_fun_back).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    /** A book whose pages were all read is reported read over when it is closed. */
    @Test
    public void bookReadToItsEndIsReportedReadOver() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        org.robolectric.android.controller.ActivityController<? extends ReadBookActivity> controller = ReadBookTest.open(ReaderBook.put(1));
        ViewPager pages = controller.get().findViewById(R.id.vp_bookpage);
        for (int page = 1; page < pages.getAdapter().getCount(); page++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            pages.setCurrentItem(page);
        }
        BackendRule.await(() -> false);
        controller.pause().stop().destroy();
        BackendRule.await(() -> false);
        new ReaderDB().uploadOperations(uid, 100, null);
        assertTrue(BackendRule.await(() -> ReaderState.operations(backend.server(), uid).stream().anyMatch(o -> {
            Map<?, ?> op = (Map<?, ?>) ((Map<?, ?>) o).get("bookReadMode");
            return op != null && "over".equals(op.get("mode")) && ((Number) op.get("bookId")).longValue() == ReaderBook.BOOK_ID;
        })));
    }

    /** With the stroke data downloaded (Settings → Update basic data), a looked-up character is boxed; tapping it slides in its strokes, each with its sound, and the look is kept as a reading operation. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dictionaryCharacterShowsItsStrokes() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        SettingsActivityTest.downloadSupportFiles();
        ReadBookActivity reader = ReadBookTest.open(ReaderBook.put(2)).get();
        reader.getDictionaryDescription("风", "fēng", 100, 100, "");
        LinearLayout word = reader.findViewById(R.id.keyword_layout);
        TextView[] character = new TextView[1];
        assertTrue(BackendRule.await(() -> {
            for (int i = 0; i < word.getChildCount(); i++) {
                View v = word.getChildAt(i);
                if (v instanceof TextView && "风".contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) character[0] = (TextView) v;
            }
            return character[0] != null;
        }));
        java.util.List<org.robolectric.shadows.util.DataSource> played = ReadBookTest.playedSounds();
        character[0].performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.stroke_layout).getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.hidestrokeview).getVisibility());

        // drawing the panel starts its strokes; a moment later the four strokes of 风 are drawn
        ScreenPng.save(reader, "b28", "dictionary-strokes-start");
        BackendRule.await(() -> false);
        ScreenPng.save(reader, "b28", "dictionary-strokes");
        assertEquals(4, ((StrokeView) reader.findViewById(R.id.strokeview)).getRecord().length);
        // a stroke drawn plays its sound: 风's first, 撇, strokeogg/16.ogg
        assertTrue(played.contains(org.robolectric.shadows.util.DataSource.toDataSource(reader.getAssets().openFd("strokeogg/16.ogg"))));
        new ReaderDB().uploadOperations(uid, 100, null);
        assertTrue(BackendRule.await(() -> ReaderState.operations(backend.server(), uid).stream().anyMatch(o -> {
            Map<?, ?> op = (Map<?, ?>) ((Map<?, ?>) o).get("pageWord");
            return op != null && "graph".equals(op.get("type")) && "风".equals(op.get("word"));
        })));
    }
}
