package com.telvolia.category.ui;

import static com.telvolia.category.ui.AlbumAudioTest.layout;
import static com.telvolia.category.ui.AlbumAudioTest.loaded;
import static com.telvolia.category.ui.AlbumAudioTest.playListeners;
import static com.telvolia.category.ui.AlbumAudioTest.save;
import static com.telvolia.category.ui.AlbumAudioTest.signIn;
import static com.telvolia.category.ui.AlbumAudioTest.start;
import static com.telvolia.category.ui.AlbumAudioTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.AppContext;
import com.telvolia.BackendRule;
import com.telvolia.PhoneContextImpl;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.category.adapter.AudioPlayListAdapter;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.music.common.MusicPlayController;
import com.telvolia.music.event.LockScreenEvent;
import com.telvolia.music.ui.LockScreenActivity;
import com.telvolia.primary.audio.PrimaryAudioPlayActivity;
import com.telvolia.service.countdown.CountDownService;
import com.telvolia.widget.ExpendView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.R;

/** The audio player: playing an album through MusicPlayService, the sleep timer, the notification and the lock screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioPlayTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Before
    public void phonePlaysAnyAudio() {
        // As a phone's player, each sound is ready at once; long enough that none ends within a test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20 * 60 * 1000, 0));
        // The cover turns without end while playing: frames come with the clock, as on a phone, and don't drive it.
        ShadowChoreographer.setPaused(true);
        // The person allowed notifications when the phone asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopPlaying() throws Exception {
        AudioPlayManager.getInstance().reset();
        AudioPlayManager.getInstance().close();
        AppContext.audioCountDown = 0;
        // A new process next time: the next test's app binds its own player service.
        Field controller = MusicPlayController.class.getDeclaredField("mInstance");
        controller.setAccessible(true);
        controller.set(null, null);
    }

    private AudioPlayActivity playAlbum() throws Exception {
        return playAlbum(AudioPlayActivity.class);
    }

    /**
     * Opens album 302 and taps its first audio, as a person does; the player screen of the given type
     * (the primary edition's UIHelper opens its own with the same extras) starts playing it.
     */
    private <T extends Activity> T playAlbum(Class<T> type) throws Exception {
        AlbumActivity album = start(AlbumActivity.class, new Intent().putExtra("albumId", "302"));
        RecyclerView list = loaded(album, R.id.rv_album_detail, 3);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        T player = start(type, started(album).setClass(RuntimeEnvironment.getApplication(), type));
        assertTrue(BackendRule.await(() -> AudioPlayManager.getInstance().isPlaying()));
        return player;
    }

    /** The app's own service as PhoneContextImpl created it for the binding. */
    @SuppressWarnings("unchecked")
    private static Service running(Class<? extends Service> type) throws Exception {
        Field running = PhoneContextImpl.class.getDeclaredField("running");
        running.setAccessible(true);
        Service service = ((Map<String, Service>) running.get(null)).get(type.getName());
        assertNotNull(service);
        return service;
    }

    private static long current() {
        return AudioPlayManager.getInstance().getCurrentAudioResource().getAudioId();
    }

    private static int shown(AudioPlayActivity player, int id) {
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thePlayerPlaysPausesSkipsLikesAndRemembersWhatWasHeard() throws Exception {
        signIn("parent01", "read1234");
        AudioPlayActivity player = playAlbum();
        assertEquals(4003, current());
        assertTrue(BackendRule.await(() -> shown(player, R.id.iv_audio_play_status) == R.drawable.icon_audio_pause));
        assertEquals("Old MacDonald", ((TextView) player.findViewById(R.id.tv_album_name)).getText().toString());
        save(player.getWindow().getDecorView(), "audio-play");

        player.findViewById(R.id.iv_audio_play_status).performClick();
        assertTrue(BackendRule.await(() -> !AudioPlayManager.getInstance().isPlaying()));
        assertEquals(R.drawable.icon_audio_play, shown(player, R.id.iv_audio_play_status));

        player.findViewById(R.id.iv_audio_play_next).performClick();
        assertTrue(BackendRule.await(() -> current() == 4004 && AudioPlayManager.getInstance().isPlaying()));
        // this audio belongs to a book: the read-the-book button shows
        assertTrue(BackendRule.await(() -> player.findViewById(R.id.iv_read_book).getVisibility() == View.VISIBLE));
        player.findViewById(R.id.iv_audio_play_next).performClick();
        // the queue holds the two unlocked audio, so the list wraps round
        assertTrue(BackendRule.await(() -> current() == 4003));
        player.findViewById(R.id.iv_audio_play_pre).performClick();
        assertTrue(BackendRule.await(() -> current() == 4004));
        // paused, so that the short sound doesn't run out and move on to the next audio while it is liked
        player.findViewById(R.id.iv_audio_play_status).performClick();
        assertTrue(BackendRule.await(() -> current() == 4004 && !AudioPlayManager.getInstance().isPlaying()));

        // like: the audio's liked state turns over and the stand-in keeps the user's liked list to match
        int before = AudioPlayManager.getInstance().getCurrentAudioResource().getIsFav();
        // the heart first shows what the stand-in said of this audio (it may be liked by an earlier test)
        assertTrue(BackendRule.await(() -> shown(player, R.id.iv_like) == (before == 1 ? R.drawable.icon_liked : R.drawable.icon_unlike)));
        player.findViewById(R.id.iv_like).performClick();
        assertTrue(BackendRule.await(() -> AudioPlayManager.getInstance().getCurrentAudioResource().getIsFav() != before));
        boolean nowLiked = before == 0;
        AtomicReference<JSONObject> liked = new AtomicReference<>();
        ApiTelvolia.getAudioLikeList(1, listener(liked));
        assertTrue(BackendRule.await(() -> liked.get() != null));
        assertEquals(nowLiked, liked.get().getJSONArray("list").toString().contains("\"audioId\":4004"));

        // list loop, single loop, sequence, and round again
        player.findViewById(R.id.iv_play_mode).performClick();
        assertEquals(564, SPUtils.getInstance().getInt("key_play_mode", 0));
        player.findViewById(R.id.iv_audio_play_list).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_audio_list).getVisibility());
        player.findViewById(R.id.iv_play_list_mode).performClick();
        assertEquals(1110, SPUtils.getInstance().getInt("key_play_mode", 0));
        assertEquals("顺序播放", ((TextView) player.findViewById(R.id.tv_play_mode)).getText().toString());
        player.findViewById(R.id.iv_play_mode).performClick();
        assertEquals(837, SPUtils.getInstance().getInt("key_play_mode", 0));

        // the mine tab's recently listened list holds what was played, the latest first
        AtomicReference<JSONObject> heard = new AtomicReference<>();
        ApiTelvolia.getAudioPlayList(1, listener(heard));
        assertTrue(BackendRule.await(() -> heard.get() != null));
        assertEquals(2, heard.get().getJSONArray("list").length());
        assertEquals(4004, heard.get().getJSONArray("list").getJSONObject(0).getLong("audioId"));
    }

    @Test
    public void thePrimaryPlayerOpensAnAlbumsAudioAndResumes() throws Exception {
        signIn("parent01", "read1234");
        PrimaryAudioPlayActivity player = playAlbum(PrimaryAudioPlayActivity.class);
        assertEquals(4003, current());
        save(player.getWindow().getDecorView(), "audio-play-primary");
    }

    /** The floating player that a page shows while audio plays stops listening to the player when the page is closed. */
    @Test
    public void aClosedPagesFloatingPlayerNoLongerListensToThePlayer() throws Exception {
        signIn("parent01", "read1234");
        playAlbum();
        long before = floatingPlayers();
        ActivityController<AlbumListActivity> albums = Robolectric.buildActivity(AlbumListActivity.class,
                new Intent().putExtra("moduleId", "21").putExtra("title", "睡前故事")).setup();
        // the page's first frame puts it on its window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before + 1, floatingPlayers());
        albums.pause().stop().destroy();
        assertEquals(before, floatingPlayers());
    }

    private static long floatingPlayers() throws Exception {
        return playListeners().stream().filter(l -> l.getClass().getEnclosingClass() == ExpendView.class).count();
    }

    /** The queue's list, given a shorter list, shows just that list's rows. */
    @Test
    public void thePlayListShowsAShorterListInFull() throws Exception {
        signIn("parent01", "read1234");
        AudioPlayActivity player = playAlbum();
        player.findViewById(R.id.iv_audio_play_list).performClick();
        RecyclerView list = player.findViewById(R.id.rv_audio_list);
        assertTrue(BackendRule.await(() -> list.getChildCount() == 2));
        ((AudioPlayListAdapter) list.getAdapter()).setDataList(new ArrayList<>(AudioPlayManager.getInstance().getCurrentPlayList().subList(0, 1)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, list.getChildCount());
    }

    private static ApiResponseJsonListener listener(AtomicReference<JSONObject> retinfo) {
        return new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                retinfo.set(data.getRetinfo());
            }

            @Override
            public void error(ApiResponseData data) {
            }
        };
    }

    @Test
    public void theSleepTimerStopsPlayingWhenItRunsOut() throws Exception {
        signIn("parent01", "read1234");
        AudioPlayActivity player = playAlbum();
        player.findViewById(R.id.iv_alarm_clock).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_alarm).getVisibility());
        player.findViewById(R.id.rl_alarm_15).performClick();
        // the phone runs the command the app started its countdown service with
        Intent countdown;
        do {
            countdown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!CountDownService.class.getName().equals(countdown.getComponent().getClassName()));
        running(CountDownService.class).onStartCommand(countdown, 0, 1);
        assertEquals(15, AppContext.audioCountDown);
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_alarm_15).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(player.getWindow().getDecorView(), "audio-play-sleep-timer");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(AudioPlayManager.getInstance().isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.tv_count_down_15).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(2));
        assertFalse(AudioPlayManager.getInstance().isPlaying());
        assertEquals(0, AppContext.audioCountDown);
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_alarm_no_use).getVisibility());
    }

    /** A phone call takes the sound for a while: the player pauses, and plays on when the call gives it back. */
    @Test
    public void aCallPausesThePlayerAndItPlaysOnAfter() throws Exception {
        signIn("parent01", "read1234");
        playAlbum();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(BackendRule.await(() -> !AudioPlayManager.getInstance().isPlaying()));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(BackendRule.await(() -> AudioPlayManager.getInstance().isPlaying()));
    }

    /** Reading the queue plays nothing, so it takes no sound from other apps. */
    @Test
    public void readingThePlayListLeavesOtherAppsPlaying() throws Exception {
        signIn("parent01", "read1234");
        AudioPlayManager.getInstance().getCurrentPlayList();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        assertNull(shadowOf(audio).getLastAudioFocusRequest());
    }

    @Test
    public void theNotificationsButtonsControlThePlayer() throws Exception {
        signIn("parent01", "read1234");
        playAlbum();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(1012232);
        assertNotNull(shown);
        FrameLayout bar = new FrameLayout(app);
        View buttons = shown.contentView.apply(app, bar);
        bar.addView(buttons);
        assertEquals("Old MacDonald", ((TextView) buttons.findViewById(R.id.tv_notification_book_name)).getText().toString());
        save(bar, "audio-notification");

        buttons.findViewById(R.id.iv_notification_play_next).performClick();
        assertTrue(BackendRule.await(() -> current() == 4004));
        buttons.findViewById(R.id.iv_notification_play_and_stop).performClick();
        assertTrue(BackendRule.await(() -> !AudioPlayManager.getInstance().isPlaying()));
        buttons.findViewById(R.id.iv_notification_play_and_stop).performClick();
        assertTrue(BackendRule.await(() -> AudioPlayManager.getInstance().isPlaying()));
        buttons.findViewById(R.id.iv_notification_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(1012232));
    }

    @Test
    public void theScreenGoingOffWhilePlayingOpensTheLockScreenPlayer() throws Exception {
        signIn("parent01", "read1234");
        AudioPlayActivity player = playAlbum();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent lock = started(player);
        assertEquals(lock.toString(), app.getPackageName() + ".action.lock", lock.getAction());
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        AudioResource playing = lock.getParcelableExtra("musicBook");
        assertEquals(4003, playing.getAudioId());

        LockScreenActivity screen = start(LockScreenActivity.class, lock);
        assertEquals("Old MacDonald", ((TextView) screen.findViewById(R.id.tv_book_name)).getText().toString());
        save(screen.getWindow().getDecorView(), "lock-screen");
        // the lock screen is up: the screen going off again opens no second one
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(player).getNextStartedActivity());

        screen.findViewById(R.id.iv_next_music).performClick();
        assertTrue(BackendRule.await(() -> current() == 4004
                && "The Red Kite Song".contentEquals(((TextView) screen.findViewById(R.id.tv_book_name)).getText())));
        screen.findViewById(R.id.iv_play_stop).performClick();
        assertTrue(BackendRule.await(() -> !AudioPlayManager.getInstance().isPlaying()));
        // the heart turns the audio's liked state over (an earlier test may have liked it)
        int fav = AudioPlayManager.getInstance().getCurrentAudioResource().getIsFav();
        screen.findViewById(R.id.iv_audio_fav).performClick();
        assertTrue(BackendRule.await(() -> AudioPlayManager.getInstance().getCurrentAudioResource().getIsFav() != fav));

        // the home key (BaseActivity posts the event) closes it
        EventBus.getDefault().post(new LockScreenEvent(-100));
        assertTrue(screen.isFinishing());
    }
}
