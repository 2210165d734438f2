package com.telvolia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.telvolia.BackendRule;
import com.telvolia.bookreader.followread.FollowReadActivity;
import com.telvolia.util.FileUtil;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class FollowReadTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** As on a phone, the book's sounds play (each for a fifth of a second). */
    @Before
    public void phonePlaysSounds() {
        new ReadBookTest().musicServicesBind();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Opens the follow-read screen from the reader's follow-read button on the first content page. */
    private static Intent followRead() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        ReadBookActivity reader = ReadBookTest.open(ReaderBook.put(1)).get();
        ((ViewPager) reader.findViewById(R.id.vp_bookpage)).setCurrentItem(1, false);
        BackendRule.await(() -> false);
        reader.findViewById(R.id.bn_audio_followread).performClick();
        Intent[] next = new Intent[1];
        assertTrue(BackendRule.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void followReadShowsThePageSentenceAndPlaysIt() throws Exception {
        new File(FileUtil.getireadckclocalstrokedatafolder(), "asr.dat").createNewFile();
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

    /** Without the scoring engine's data file (asr.dat) on the device, follow-read closes at once. */
    @Test
    public void followReadWithoutScoringDataCloses() throws Exception {
        FollowReadActivity screen = Robolectric.buildActivity(FollowReadActivity.class, followRead()).setup().get();
        assertTrue(screen.isFinishing());
    }
}
