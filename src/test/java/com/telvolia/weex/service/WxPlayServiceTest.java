/*
 * Drives the app's background-sound player under Robolectric, end to end. A fake media duration is
 * installed first, then the launch activity is set up. Next, the shared MusicPlay instance plays
 * an mp3 from the class-wide BackendRule server through play, pause, resume and stop. After play
 * and after resume, isPlaying is polled with BackendRule.await; after pause and stop it is checked
 * at once. While the sound plays, a screen-off broadcast must start an activity carrying the
 * package-scoped lock action.
 */
package com.telvolia.weex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.telvolia.AppStart;
import com.telvolia.BackendRule;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.weex.audio.MusicPlay;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WxPlayServiceTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void aWeexPagesBackgroundSoundPlaysThroughTheService() throws Exception {
        // ShadowMediaPlayer needs media info for every data source it prepares, and this provider
        // gives each source a 60 * 1000 = 60000 ms duration with a 0 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60 * 1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // the app in the foreground, as when a page asks for its background sound
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        Robolectric.buildActivity(AppStart.class).setup();
        MusicPlay sound = MusicPlay.getInstance(app);
        // Runs the work posted to the main looper by activity setup and getInstance before a
        // source is set.
        shadowOf(Looper.getMainLooper()).idle();
        sound.setPlaySrc(backend.server().getBaseUrl() + "/res/audio/4001.mp3");
        sound.play();
        assertTrue(BackendRule.await(sound::isPlaying));
        sound.pause();
        assertFalse(sound.isPlaying());
        sound.resume();
        assertTrue(BackendRule.await(sound::isPlaying));
        // the screen going off while it plays opens the lock-screen player
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is delivered on the main looper, so it must be idled before the started
        // activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertNotNull(lock);
        // The expected action is the package name plus ".action.lock", so it follows whatever
        // package the test build uses.
        assertEquals(app.getPackageName() + ".action.lock", lock.getAction());
        sound.stop();
        assertFalse(sound.isPlaying());
    }
}
