package com.telvolia.ui;

import static com.telvolia.weex.WeexPagesTest.holdsOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.Screens;
import com.telvolia.bean.Books;
import com.telvolia.bean.FollowReadDbData;
import com.telvolia.bookreader.followread.FollowReadActivity;
import com.telvolia.bookreader.followread.LandscapeFollowReadActivity;
import com.telvolia.readerDB.FollowReadDaoManager;
import com.telvolia.readerDB.entitydao.FollowReadEntityDao;
import com.telvolia.ui.userinfor.SettingsActivityTest;
import com.telvolia.widget.pinyin.KeyWordModel;
import com.telvolia.widget.pinyin.PinyinTextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import server.ReaderState;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class FollowReadTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Rule
    public Screens screens = new Screens();

    /** As on a phone, the book's sounds play (each for a fifth of a second). */
    @Before
    public void phonePlaysSounds() {
        new ReadBookTest().musicServicesBind();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Opens the follow-read screen from the reader's follow-read button on the first content page. */
    private static Intent followRead() throws Exception {
        return followRead(ReaderBook.put(1), 1);
    }

    private static Intent followRead(Books book, int page) throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        ReadBookActivity reader = ReadBookTest.open(book).get();
        ((ViewPager) reader.findViewById(R.id.vp_bookpage)).setCurrentItem(page, false);
        BackendRule.await(() -> false);
        reader.findViewById(R.id.bn_audio_followread).performClick();
        Intent[] next = new Intent[1];
        assertTrue(BackendRule.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void followReadShowsThePageSentenceAndPlaysIt() throws Exception {
        SettingsActivityTest.downloadSupportFiles();
        Intent open = followRead();
        assertEquals(FollowReadActivity.class.getName(), open.getComponent().getClassName());
        FollowReadActivity screen = Robolectric.buildActivity(FollowReadActivity.class, open).setup().get();
        BackendRule.await(() -> false);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.followread_singleitem_layout).getVisibility());
        // listening plays the sentence's sound: the play button shows its progress until the sound ends
        screen.findViewById(R.id.btnplay).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pbplay).getVisibility());
        assertTrue(BackendRule.await(() -> screen.findViewById(R.id.pbplay).getVisibility() == View.GONE));
        screen.findViewById(R.id.bn_backtopage).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A sentence whose sound is shorter than a tenth of a second plays as well: its progress shows until it ends. */
    @Test
    public void followReadPlaysAVeryShortSentence() throws Exception {
        SettingsActivityTest.downloadSupportFiles();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60, 0));
        FollowReadActivity screen = Robolectric.buildActivity(FollowReadActivity.class, followRead()).setup().get();
        BackendRule.await(() -> false);
        screen.findViewById(R.id.btnplay).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pbplay).getVisibility());
        assertTrue(BackendRule.await(() -> screen.findViewById(R.id.pbplay).getVisibility() == View.GONE));
    }

    /** Without the scoring engine's data file (asr.dat, which Settings → Update basic data brings) on the device, follow-read closes at once. */
    @Test
    public void followReadWithoutScoringDataCloses() throws Exception {
        FollowReadActivity screen = Robolectric.buildActivity(FollowReadActivity.class, followRead()).setup().get();
        assertTrue(screen.isFinishing());
    }

    /**
     * A landscape book's follow-read button opens the landscape follow-read screen with the page's sentence. Record
     * records from the microphone for two and a half times the sentence's length; the scoring engine's native library
     * is not on this device, so the reading is scored nothing: the scoring hint goes, no grade shows, playback stays
     * off and no recording is uploaded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void landscapeFollowReadRecordsButGivesNoScoreWithoutTheEngine() throws Exception {
        SettingsActivityTest.downloadSupportFiles();
        Intent open = followRead(ReaderBook.put(ReaderBook.LAND_BOOK_ID, 1), 1);
        assertEquals(LandscapeFollowReadActivity.class.getName(), open.getComponent().getClassName());
        RuntimeEnvironment.setQualifiers("+land");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone hands over silence at its own pace, as a phone's does
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInBytes / 16);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        FollowReadActivity screen = screens.open(LandscapeFollowReadActivity.class, open);
        BackendRule.await(() -> false);
        assertEquals("Page 1 says hello.", ((TextView) screen.findViewById(R.id.content)).getText().toString());
        // the pinyin view shows it: it measures the sentence's rows, taller than the 20px it keeps with none
        assertTrue(screen.findViewById(R.id.ptv).getHeight() > 20);
        ScreenPng.save(screen, "b16fr", "landscape-follow-read");

        screen.findViewById(R.id.btnrecord).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pbrecord).getVisibility());
        ScreenPng.save(screen, "b16fr", "landscape-follow-read-recording");
        assertTrue(BackendRule.await(() -> screen.findViewById(R.id.pbrecord).getVisibility() == View.GONE
                && screen.findViewById(R.id.waitinghint).getVisibility() == View.GONE));
        ScreenPng.save(screen, "b16fr", "landscape-follow-read-after");
        // the recording's file is closed once its take has ended
        assertTrue(BackendRule.await(() -> !holdsOpen(".mp3")));
        assertEquals(View.GONE, screen.findViewById(R.id.grade_layout).getVisibility());
        assertFalse(screen.findViewById(R.id.btnplayback).isEnabled());
        assertFalse(new File(app.getFilesDir(), "cos").exists());
    }

    /**
     * Follow-read syncs with the stand-in: the reading of this page that parent01 had scored before (seed.json
     * "followReads") shows its grade, and its recording, fetched from the audio host, plays back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void followReadShowsTheScoredReadingKeptOnTheServerAndPlaysItBack() throws Exception {
        SettingsActivityTest.downloadSupportFiles();
        FollowReadActivity screen = screens.open(FollowReadActivity.class, followRead(ReaderBook.put(2), 2));
        assertTrue(BackendRule.await(() -> screen.findViewById(R.id.btnplayback).isEnabled()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.grade_layout).getVisibility());
        screen.findViewById(R.id.btnplayback).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pbplayback).getVisibility());
        assertTrue(BackendRule.await(() -> screen.findViewById(R.id.pbplayback).getVisibility() == View.GONE));
        ScreenPng.save(screen, "b16fr", "follow-read-scored");
    }

    /** The pinyin view wrapping its sentence keeps within the width its parent gives it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePinyinViewKeepsWithinItsParent() {
        PinyinTextView ptv = new PinyinTextView(Robolectric.buildActivity(Activity.class).setup().get());
        ptv.setTextStr("Page 1 says hello to every child who reads along with it.", null);
        ptv.calculateWidth();
        ptv.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, ptv.getMeasuredWidth());
    }

    /** In the pinyin view a digit before a scored word keeps the text's colour, and the word takes its score's colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePinyinViewColoursTheScoredWordAfterADigit() {
        PinyinTextView ptv = new PinyinTextView(Robolectric.buildActivity(Activity.class).setup().get());
        ptv.setTextStr("有3个", null);
        ptv.setKeyWordList(Collections.singletonList(new KeyWordModel("个", Color.RED)));
        ptv.calculateWidth();
        ptv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ptv.layout(0, 0, ptv.getMeasuredWidth(), ptv.getMeasuredHeight());
        Map<String, Integer> colours = new HashMap<>();
        ptv.draw(new Canvas(Bitmap.createBitmap(ptv.getWidth(), ptv.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                colours.put(text.trim(), paint.getColor());
                super.drawText(text, x, y, paint);
            }
        });
        assertNotEquals(Color.RED, (int) colours.get("3"));
        assertEquals(Color.RED, (int) colours.get("个"));
    }

    /** The pinyin view given its sentence before its width is worked out lays itself out again to show it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePinyinViewShowsASentenceMeasuredLate() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PinyinTextView ptv = new PinyinTextView(screen);
        ptv.setTextStr("Page 1 says hello.", null);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(ptv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ptv.getWidth() > 1);
    }

    /**
     * A reading scored before whose upload had not finished (kept with sync tag 0, as a score leaves it) is uploaded
     * when follow-read opens: its recording goes into the cloud storage (the COS stand-in's bucket), the scored
     * reading naming it to the server, and it is then kept as synced.
     */
    @Test
    public void followReadUploadsAScoredReadingNotYetUploaded() throws Exception {
        SettingsActivityTest.downloadSupportFiles();
        Books book = ReaderBook.put(1);
        File recording = new File(book.getBookPath(), "p1/1760000300000.mp3");
        Files.write(recording.toPath(), new byte[]{1, 2, 3});
        Application app = RuntimeEnvironment.getApplication();
        FollowReadDaoManager.init(app);
        FollowReadDbData row = new FollowReadDbData();
        row.setUser_id(10001L);
        row.setBook_id(ReaderBook.BOOK_ID);
        row.setPage_id(1);
        row.setSentence_id(0);
        row.setSentence("Page 1 says hello.");
        row.setMp3_path(recording.getPath());
        row.setEval_info("{\"score\":65,\"detail\":[{\"mWord\":\"Page\",\"mScore\":65}]}");
        row.setSync_tag(0);
        row.setTimestamp(1760000300000L);
        new FollowReadEntityDao().insertEntity(row);

        screens.open(FollowReadActivity.class, followRead(book, 1));
        String key = "/FollowReadingRecords/10001/" + ReaderBook.BOOK_ID + "/2/1/1760000300000.mp3";
        assertTrue(BackendRule.await(() -> new FollowReadEntityDao().getCurSentenceFollowReadData(10001, ReaderBook.BOOK_ID, 1, 0).sync_tag == 1));
        List<Object> kept = ReaderState.followReads(backend.server(), 10001);
        Map<?, ?> sent = (Map<?, ?>) kept.get(kept.size() - 1);
        assertEquals(key, sent.get("radioSrc"));
        assertEquals(65L, ((Number) ((Map<?, ?>) sent.get("evalInfo")).get("score")).longValue());
        try (Stream<Path> cos = Files.walk(new File(app.getFilesDir(), "cos").toPath())) {
            assertTrue(cos.anyMatch(f -> f.toString().endsWith(key) && f.toFile().length() == 3));
        }
    }
}
