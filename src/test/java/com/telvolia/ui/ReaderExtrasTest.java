package com.telvolia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.liulishuo.filedownloader.FileDownloader;
import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.zalvobex.lib.ui.SharePlatformActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import server.ReaderState;
import telvolia.kids_iread.R;

/**
 * The reader's extras, from the stand-in's operation info, story cards and page recordings of book 81452
 * (seed.json "bookOperations", "bookStoryCards", "pageRecordings").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderExtrasTest {

    static final long BOOK = 81452;

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The phone: the music services bind, and the download service is bound on the main thread (as the app's start does). */
    @Before
    public void phone() throws Exception {
        FileDownloader.getImpl().unBindService();
        FileDownloader.getImpl().bindService();
        assertTrue(BackendRule.await(() -> FileDownloader.getImpl().isServiceConnected()));
        new ReadBookTest().musicServicesBind();
    }

    /**
     * The reader syncs the user's page recordings with the stand-in as it opens and keeps the ones the stand-in holds; back on
     * the cover, its button to read by the recordings shows.
     */
    static View recordingsShown(ReadBookActivity reader) throws Exception {
        ViewPager pages = reader.findViewById(R.id.vp_bookpage);
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pages.setCurrentItem(0);
        View byRecording = reader.findViewById(R.id.ibtn_readbyAudio);
        assertTrue(BackendRule.await(() -> byRecording.getVisibility() == View.VISIBLE));
        return byRecording;
    }

    /** The record menu's share lists the book's own share buttons; the audio bottle enters the share at the stand-in. */
    @Test
    public void shareMenuListsTheBooksShareButtons() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        ReadBookActivity reader = ReadBookTest.open(ReaderBook.put(BOOK, 3)).get();
        View byRecording = recordingsShown(reader);
        byRecording.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ibtn_share_record).performClick();
        Intent[] sheet = new Intent[1];
        assertTrue(BackendRule.await(() -> (sheet[0] = shadowOf(reader).getNextStartedActivity()) != null));
        SharePlatformActivity share = Robolectric.buildActivity(SharePlatformActivity.class, sheet[0]).setup().visible().get();
        ScreenPng.save(share, "b16ops", "share-menu");
        RecyclerView platforms = share.findViewById(R.id.rv_share);
        View bottle = null;
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < platforms.getChildCount(); i++) {
            CharSequence name = ((TextView) platforms.getChildAt(i).findViewById(R.id.tv_platform_name)).getText();
            names.append(name).append(',');
            if ("魔瓶".contentEquals(name) || "AudioBottle".contentEquals(name)) bottle = platforms.getChildAt(i);
        }
        assertTrue(names.toString(), names.toString().matches(".*(诵读|Chant).*"));
        assertNotNull(names.toString(), bottle);
        bottle.performClick();
        assertTrue(BackendRule.await(() -> !ReaderState.shares(backend.server(), uid).isEmpty()));
        assertEquals("audioBottle", ((Map<?, ?>) ReaderState.shares(backend.server(), uid).get(0)).get("actCode"));
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ScreenPng.save(ShadowDialog.getLatestDialog(), "b16ops", "share-bottle");
    }

    /** The card the book drops shows on its page; a tap picks it up: its pieces join the user's cards and the card's screen says so. */
    @Test
    public void storyCardShowsOnItsPageAndIsPickedUp() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        ReadBookActivity reader = ReadBookTest.open(ReaderBook.put(BOOK, 3)).get();
        View dropped = droppedCard(reader);
        ScreenPng.save(reader, "b16ops", "story-card-dropped");
        dropped.performClick();
        View got = reader.findViewById(R.id.storycard_btn);
        assertTrue(BackendRule.await(() -> ((View) got.getParent()).getVisibility() == View.VISIBLE));
        assertEquals("You got the card \"小熊\"!X2", ((TextView) reader.findViewById(R.id.storycard_info_tv)).getText().toString());
        ScreenPng.save(reader, "b16ops", "story-card-got");
        assertEquals(5L, ReaderState.storyCardPieces(backend.server(), uid, "SC03"));
        got.performClick();
        assertEquals(View.GONE, ((View) got.getParent()).getVisibility());
    }

    /** A card picked up on another phone of the user before the tap is gone: the tap gains nothing and no card screen shows. */
    @Test
    public void storyCardPickedUpElsewhereGivesNothing() throws Exception {
        long uid = BackendRule.signInReader("student01", "kid12345");
        ReadBookActivity reader = ReadBookTest.open(ReaderBook.put(BOOK, 3)).get();
        View dropped = droppedCard(reader);
        AtomicReference<Object> other = new AtomicReference<>();
        com.telvolia.api.ApiReader.getStoryCard("SC03", 2, new com.telvolia.api.interf.ApiResponseJsonListener() {
            @Override
            public void success(com.telvolia.api.ApiResponseData response) {
                other.set(response);
            }

            @Override
            public void error(com.telvolia.api.ApiResponseData response) {
                other.set(response);
            }
        });
        assertTrue(BackendRule.await(() -> other.get() != null));
        dropped.performClick();
        BackendRule.await(() -> false);
        assertEquals(View.GONE, ((View) reader.findViewById(R.id.storycard_btn).getParent()).getVisibility());
        assertEquals(2L, ReaderState.storyCardPieces(backend.server(), uid, "SC03"));
    }

    /** The card the book drops, laid on the book once fetched and shown on its page (page 1). */
    static View droppedCard(ReadBookActivity reader) throws Exception {
        assertTrue(BackendRule.await(() -> reader.findViewById(R.id.storycard_btn) != null));
        ViewGroup book = reader.findViewById(R.id.fl_readbook);
        View card = book.getChildAt(book.indexOfChild((View) reader.findViewById(R.id.storycard_btn).getParent()) - 1);
        assertEquals(View.GONE, card.getVisibility());
        ((ViewPager) reader.findViewById(R.id.vp_bookpage)).setCurrentItem(1);
        assertTrue(BackendRule.await(() -> card.getVisibility() == View.VISIBLE));
        return card;
    }

    /** The ghost hidden in the book flies on its page; a tap catches it at the stand-in and its popup tells the child. */
    @Test
    public void ghostOnItsPageIsCaught() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        ReadBookActivity reader = ReadBookTest.open(ReaderBook.put(BOOK, 3)).get();
        ViewGroup book = reader.findViewById(R.id.fl_readbook);
        ((ViewPager) reader.findViewById(R.id.vp_bookpage)).setCurrentItem(2);
        View[] ghost = new View[1];
        assertTrue(BackendRule.await(() -> {
            for (int i = 0; i < book.getChildCount(); i++) {
                View v = book.getChildAt(i);
                if (v.getClass() == android.widget.Button.class && v.getVisibility() == View.VISIBLE) ghost[0] = v;
            }
            return ghost[0] != null;
        }));
        ScreenPng.save(reader, "b16ops", "ghost");
        ghost[0].performClick();
        assertTrue(BackendRule.await(() -> ReaderState.caughtGhosts(backend.server(), uid).contains(7L)));
        PopupWindow[] popup = new PopupWindow[1];
        assertTrue(BackendRule.await(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing() && popup[0].getContentView().findViewById(R.id.hint) != null));
        assertEquals("你抓到了小精灵！", ((TextView) popup[0].getContentView().findViewById(R.id.hint)).getText().toString());
    }

    /** The page's own recording is deleted by a long press on its play button: the stand-in deletes it and keeps the other page's. */
    @Test
    public void deletingAPageRecordingDeletesItAtTheStandIn() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        ReadBookActivity reader = ReadBookTest.open(ReaderBook.put(BOOK, 3)).get();
        recordingsShown(reader);
        // on page 1, the reader's tools show the page's play button, whose long press deletes the page's recording
        ((ViewPager) reader.findViewById(R.id.vp_bookpage)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View play = reader.findViewById(R.id.bn_audio_player);
        assertTrue(play.isShown());
        ScreenPng.save(reader, "b16ops", "page-recording");
        play.performLongClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ScreenPng.save(ask, "b16ops", "delete-page-recording");
        ask.findViewById(R.id.btn_pos).performClick();
        assertTrue(BackendRule.await(() -> ReaderState.pageRecordings(backend.server(), uid, BOOK).keySet().equals(java.util.Set.of(2L))));
    }

    /** The camera the reader opens offers the stand-in's photo frames under the picture taken; a tapped frame lies on the picture. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void cameraOffersTheStandInsFrames() throws Exception {
        new TakePhotoTest().phoneWithACamera();
        long uid = BackendRule.signInReader("parent01", "read1234");
        Intent camera = new Intent(RuntimeEnvironment.getApplication(), com.telvolia.ui.takephoto.TakePhotoActivity.class)
                .putExtra("bookId", BOOK).putExtra("userId", uid);
        com.telvolia.ui.takephoto.TakePhotoActivity screen = Robolectric.buildActivity(
                com.telvolia.ui.takephoto.TakePhotoActivity.class, camera).setup().visible().get();
        BackendRule.await(() -> false);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        shot.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        screen.onPictureTaken(jpeg.toByteArray(), null);
        RecyclerView frames = screen.findViewById(R.id.rv_bottom_gallery);
        assertTrue(BackendRule.await(() -> frames.getVisibility() == View.VISIBLE && frames.getChildCount() == 3));
        ScreenPng.save(screen, "b16ops", "camera-frames");
        View moon = frames.getChildAt(1);
        assertEquals("Moon", ((TextView) moon.findViewById(R.id.tv_frame_name)).getText().toString());
        moon.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_share_frame).getVisibility());
    }
}
