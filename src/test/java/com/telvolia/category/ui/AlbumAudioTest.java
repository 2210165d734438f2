/*
 * Drives album, album list, audio list, favourites and story-card screens against seeded users.
 * Each test signs in first, then either opens a link or starts a screen directly, waits for its
 * list to load and taps rows. started then reports the intent the tap produced, and PNGs go to
 * target/screens-a17. The helpers share a fixed order: wait for data, lay the window out, then
 * find view holders or save, because rows exist only after layout. playListeners reads the shared
 * player's private listener list through reflection.
 */
package com.telvolia.category.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.BackendRule;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.JRUser;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.storycard.view.activity.MyStoryCardDetialActivity;
import com.telvolia.storycard.view.fragment.BrokenCardFragment;
import com.telvolia.storycard.view.fragment.FullCardFragment;
import com.telvolia.storycard.view.activity.MyStoryCardListActivity;
import com.telvolia.ui.userinfor.VipActivity;
import com.telvolia.weexcommon.module.JREventModule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.R;

/** Albums, audio lists and story cards, from the links that open them, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumAudioTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** Signs the seed user in to the account and the reader API, as the sign-in screens do. */
    static void signIn(String name, String pwd) throws InterruptedException {
        // BackendRule.signIn yields the account's uid and token, which the reader login then
        // needs.
        AccountUser account = BackendRule.signIn(name, pwd);
        AtomicReference<Object> reply = new AtomicReference<>();
        // The same reference is passed as both callbacks, so a success or a failure lands in
        // reply; the wait passes only when a JRUser arrives.
        ApiTelvolia.loginJR(RuntimeEnvironment.getApplication(), String.valueOf(account.getUid()), account.getToken(),
                BackendRule.callback(reply, reply));
        assertTrue(BackendRule.await(() -> reply.get() instanceof JRUser));
        // the main screen fetches the config (file hosts) on start
        BackendRule.fetchConfig();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent the app started last, resolved through the manifest as the phone would. */
    static Intent started(Activity from) throws InterruptedException {
        // A one-element array, because the lambda below cannot assign a local variable.
        Intent[] next = new Intent[1];
        Application app = RuntimeEnvironment.getApplication();
        // With from null, the application's shadow is asked, for starts made through the
        // application context; otherwise that activity's shadow is asked.
        assertTrue(BackendRule.await(() -> (next[0] = from == null ? shadowOf(app).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity()) != null));
        // An implicit intent has no component. It is resolved through the package manager and
        // given the chosen class, so callers can compare class names.
        if (next[0].getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(next[0], 0);
            assertNotNull("no activity answers " + next[0].getAction(), info);
            next[0].setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return next[0];
    }

    /**
     * Waits until the adapter holds exactly count items, then lays the window out so view holders
     * exist for findViewHolderForAdapterPosition.
     */
    static RecyclerView loaded(Activity screen, int listId, int count) throws InterruptedException {
        RecyclerView list = screen.findViewById(listId);
        assertTrue(BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count));
        layout(screen.getWindow().getDecorView());
        return list;
    }

    /** Lays the view out at the screen's size (a dialog at its own height), as the next frame would. */
    static void layout(View view) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        // A view that is unlaid (width 0) or narrower than the display is treated as a dialog and
        // measured AT_MOST. An unlaid decor view gets at most the display width and height; a
        // full-width window gets exactly the display size.
        boolean dialog = view.getWidth() == 0 || view.getWidth() < width;
        view.measure(View.MeasureSpec.makeMeasureSpec(dialog && view.getWidth() > 0 ? view.getWidth() : width, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    static void save(View view, String name) throws Exception {
        layout(view);
        // The bitmap takes the size that layout just gave, so the PNG matches what was measured.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screens-a17/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    @Test
    public void anAlbumLinkOpensTheAlbumAndATapPlaysTheUnlockedAudio() throws Exception {
        signIn("parent01", "read1234");
        // The album link is opened with the application context, so started is asked with null.
        JREventModule.toOpenAlbum(RuntimeEnvironment.getApplication(), "302", null);
        Intent open = started(null);
        assertEquals(AlbumActivity.class.getName(), open.getComponent().getClassName());

        AlbumActivity album = start(AlbumActivity.class, open);
        RecyclerView list = loaded(album, R.id.rv_album_detail, 3);
        assertEquals("Animal Songs", ((TextView) album.findViewById(R.id.tv_album_name)).getText().toString());
        assertEquals("3首", ((TextView) album.findViewById(R.id.tv_play_num)).getText().toString());
        save(album.getWindow().getDecorView(), "album");
        // the album's tags show in the header
        assertTrue(album.findViewById(R.id.fl_tag).getHeight() > 0);

        // Taps the second row, which must open the player with that audio selected.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = started(album);
        assertEquals(AudioPlayActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<AudioResource> queue = play.getParcelableArrayListExtra("audioResourceList");
        // the locked third audio is left out of the queue
        assertEquals(2, queue.size());
        // The selected index refers to the shortened two-item queue, not to the album's three
        // rows.
        assertEquals(1, play.getIntExtra("selectedPosition", -1));
        assertEquals("The Red Kite Song", queue.get(1).getAudioName());
        assertTrue(queue.get(1).getAudioPlayUrl().endsWith("/res/audio/4004.wav"));
        assertEquals(500, queue.get(1).getDuration());
    }

    /** The listeners the shared player tells of each play, pause and stop. */
    static List<?> playListeners() throws Exception {
        // The private field is read from the shared player instance; renaming it breaks this
        // helper.
        Field listeners = AudioPlayManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return (List<?>) listeners.get(AudioPlayManager.getInstance());
    }

    @Test
    public void aClosedAlbumNoLongerListensToThePlayer() throws Exception {
        signIn("parent01", "read1234");
        ActivityController<AlbumActivity> album = Robolectric.buildActivity(AlbumActivity.class,
                new Intent().putExtra("albumId", "302")).setup();
        // Setup must register the album screen as a player listener; after destroy it must be
        // gone, or the shared player would keep hold of a dead screen.
        assertTrue(playListeners().contains(album.get()));
        album.pause().stop().destroy();
        assertFalse(playListeners().contains(album.get()));
    }

    /** A tag added to the album's tag row without layout params of its own is laid out in the row. */
    @Test
    public void aTagAddedWithoutItsOwnLayoutParamsIsLaidOut() throws Exception {
        signIn("parent01", "read1234");
        AlbumActivity album = start(AlbumActivity.class, new Intent().putExtra("albumId", "302"));
        loaded(album, R.id.rv_album_detail, 3);
        TextView tag = new TextView(album);
        tag.setText("New");
        ((ViewGroup) album.findViewById(R.id.fl_tag)).addView(tag);
        // A new layout pass is needed because adding a view only requests one.
        layout(album.getWindow().getDecorView());
        assertTrue(tag.getWidth() > 0);
    }

    @Test
    public void aLockedAudioAsksForTheVipAndItsOkOpensTheVipPage() throws Exception {
        signIn("parent01", "read1234");
        AlbumActivity album = start(AlbumActivity.class, new Intent().putExtra("albumId", "302"));
        RecyclerView list = loaded(album, R.id.rv_album_detail, 3);
        // The third row is the locked audio, so the tap shows the VIP dialog instead of starting
        // the player.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof AudioOpenVipDialog && vip.isShowing());
        // Nothing may start while the dialog waits for an answer.
        assertTrue(shadowOf(album).peekNextStartedActivity() == null);
        save(vip.getWindow().getDecorView(), "album-vip-dialog");

        vip.findViewById(R.id.tv_buy_hint_ok).performClick();
        // Its OK button both closes the dialog and starts the VIP page.
        assertFalse(vip.isShowing());
        assertEquals(VipActivity.class.getName(), started(album).getComponent().getClassName());
    }

    @Test
    public void theAlbumsOfAModuleListAndOpenTheTappedAlbum() throws Exception {
        signIn("parent01", "read1234");
        AlbumListActivity albums = start(AlbumListActivity.class,
                new Intent().putExtra("moduleId", "21").putExtra("title", "睡前故事"));
        RecyclerView list = loaded(albums, R.id.rv_album_list, 3);
        save(albums.getWindow().getDecorView(), "album-list");
        // The second album in module 21 is album 302, which the opened intent must name.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = started(albums);
        assertEquals(AlbumActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("302", open.getStringExtra("albumId"));
    }

    @Test
    public void anAudioModuleListsItsAudioAndRecentlyListenedFollowsPlays() throws Exception {
        signIn("teacher01", "teach1234");
        AudioListActivity audios = start(AudioListActivity.class,
                new Intent().putExtra("moduleId", "5").putExtra("title", "Songs"));
        RecyclerView list = loaded(audios, R.id.rv_audio_list, 3);
        save(audios.getWindow().getDecorView(), "audio-list");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = started(audios);
        AudioResource one = play.getParcelableExtra("audioResource");
        // 4003 is the first audio in module 5; the list screen passes a single audio, not a queue.
        assertEquals(4003, one.getAudioId());

        // nothing heard yet: the recently listened page of the mine tab is empty
        AudioListActivity recent = start(AudioListActivity.class,
                new Intent().putExtra("title", "最近在听").putExtra("recentListen", true));
        // The empty view shows once the recent-listen request answers, so it is polled for.
        assertTrue(BackendRule.await(() -> recent.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aUserWithoutLikedAudioSeesTheEmptyFavouritesPage() throws Exception {
        signIn("teacher01", "teach1234");
        // An intent without an album id shows the user's favourites.
        AlbumActivity fav = start(AlbumActivity.class, new Intent());
        // teacher01 has liked nothing, so the count reads zero and the empty text replaces the
        // list.
        assertTrue(BackendRule.await(() -> "0首".contentEquals(((TextView) fav.findViewById(R.id.tv_play_num)).getText())));
        assertEquals(View.VISIBLE, fav.findViewById(R.id.tv_no_fav).getVisibility());
        assertEquals(View.GONE, fav.findViewById(R.id.rv_album_detail).getVisibility());
        save(fav.getWindow().getDecorView(), "album-favourites-empty");
    }

    @Test
    public void storyCardsListPiecesAndCompleteCardsAndOpenACard() throws Exception {
        signIn("parent01", "read1234");
        MyStoryCardListActivity cards = start(MyStoryCardListActivity.class, new Intent().putExtra("title", "Lily Mum"));
        // opens on the pieces: one row holding the one piece parent01 has
        RecyclerView pieces = cardRows(cards, BrokenCardFragment.class);
        // Each outer row holds an inner card list; the first row's inner list holds parent01's
        // single piece.
        assertEquals(1, ((RecyclerView) pieces.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.rv_storycard_list)).getAdapter().getItemCount());
        save(cards.getWindow().getDecorView(), "story-card-pieces");

        // Switches to the complete-cards tab; cardRows then waits for that tab's fragment and its
        // list.
        cards.findViewById(R.id.tv_fullcard).performClick();
        RecyclerView full = cardRows(cards, FullCardFragment.class);
        RecyclerView row = full.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_storycard_list);
        assertEquals(2, row.getAdapter().getItemCount());
        // Lays the window out again so the inner row's holders exist before the tap and the PNG.
        layout(cards.getWindow().getDecorView());
        save(cards.getWindow().getDecorView(), "story-cards");
        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = started(cards);
        assertEquals(MyStoryCardDetialActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the first complete card opens its detail page with card code SC01.
        assertEquals("SC01", open.getStringExtra("cardCode"));

        MyStoryCardDetialActivity card = start(MyStoryCardDetialActivity.class, open);
        // The detail page fills its name after loading, so the name is polled for before the other
        // fields are checked.
        assertTrue(BackendRule.await(() -> "Red Kite".contentEquals(((TextView) card.findViewById(R.id.tv_card_name)).getText())));
        assertEquals("来自The Red Kite", ((TextView) card.findViewById(R.id.tv_card_source)).getText().toString());
        save(card.getWindow().getDecorView(), "story-card");
    }

    /**
     * Both tabs use the same list id, so the fragment's class decides which tab's list is taken.
     * The wait runs until that list has an adapter with items and is visible. If several fragments
     * of the class have views, the last one wins.
     */
    static RecyclerView cardRows(MyStoryCardListActivity screen, Class<? extends Fragment> tab) throws InterruptedException {
        RecyclerView[] rows = new RecyclerView[1];
        assertTrue(BackendRule.await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    rows[0] = f.getView().findViewById(R.id.rv_brokencard);
                }
            }
            return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() > 0
                    && rows[0].getVisibility() == View.VISIBLE;
        }));
        layout(screen.getWindow().getDecorView());
        return rows[0];
    }
}
