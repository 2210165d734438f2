/*
 * Drives the primary edition's screens against the local back end: the splash with its privacy
 * dialog, the sign-in, the home, its settings sign-out, and the search with its page arrows and
 * load-more list. Native graphics let ScreenPng save real renders of the screens. The app takes
 * its server address from the "kids_iread.server" system property. The search tests repoint it at
 * a second server holding more books, or at a dead port, and restore it in finally so that later
 * tests in the class reach the class rule's server again.
 */
package com.telvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroad.settings.SettingsActivity;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.primary.account.PrimaryLoginActivity;
import com.telvolia.music.service.MusicPlayService;
import com.telvolia.primary.home.PrimaryHomeActivity;
import com.telvolia.primary.search.PrimarySearchActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import server.BackendServer;

import telvolia.kids_iread.R;

/**
 * The primary edition's launcher: the privacy notice on the first run, then its own sign-in screen; a
 * class launcher's account in the extras signs in and opens the primary home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrimaryEditionTest {

    /**
     * Started once for the class; its address is what the finally blocks restore.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void firstRunAsksForAgreementThenOpensThePrimarySignIn() throws Exception {
        UserManager.newInstance().clearUserCache();
        // 0 means no earlier agreement, so the splash shows the privacy dialog.
        SPUtils.getInstance().put("jr_show_agreement", 0L);
        PrimarySplashActivity splash = Robolectric.buildActivity(PrimarySplashActivity.class).setup().get();
        // Lets the dialog's posted work run before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        ScreenPng.save(splash, "a22", "activity_splash_primary");
        assertNull(shadowOf(splash).peekNextStartedActivity());

        privacy.findViewById(R.id.tv_agree).performClick();
        assertTrue(BackendRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrimaryLoginActivity.class.getName(), next.getComponent().getClassName());

        // Builds the sign-in from the very intent the splash started, so its extras carry over.
        PrimaryLoginActivity login = Robolectric.buildActivity(PrimaryLoginActivity.class, next).setup().get();
        ScreenPng.save(login, "a22", "activity_login_primary_scan");
        // The first render is named for the scan view; after the account tab is tapped, the second
        // is named for the account form.
        login.findViewById(R.id.tv_account).performClick();
        ScreenPng.save(login, "a22", "activity_login_primary_account");
    }

    @Test
    public void aClassLaunchersAccountSignsInAndOpensThePrimaryHome() throws Exception {
        // 1 stands for an earlier agreement, so no dialog delays the sign-in.
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), PrimarySplashActivity.class)
                .putExtra("username", "student01").putExtra("password", "kid12345");
        PrimarySplashActivity splash = Robolectric.buildActivity(PrimarySplashActivity.class, launch).setup().get();
        assertTrue(BackendRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrimaryHomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash marks the home intent with "inner"; openSearch sets the same extra when it
        // opens the search directly.
        assertTrue(next.getBooleanExtra("inner", false));
        assertEquals("10003", UserManager.newInstance().getUserId());

        homeCanStart();
        PrimaryHomeActivity home = Robolectric.buildActivity(PrimaryHomeActivity.class, next).setup().get();
        // Waits until the loading bar is gone, or until await gives up, before the render is
        // saved.
        BackendRule.await(() -> home.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        ScreenPng.save(home, "a22", "activity_home_primary");
        // Tapping the search box on the home only starts the search screen.
        home.findViewById(R.id.ll_search).performClick();
        assertEquals(PrimarySearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingOutFromTheHomesSettingsLeavesOnlyTheSignInOpen() throws Exception {
        homeCanStart();
        // The TV launcher with a "hot" target and the password under "pwd"; the test expects it to
        // sign student03 in and start the primary home.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), com.telvolia.ui.tv.AppStart.class)
                .putExtra("target", "hot").putExtra("username", "student03").putExtra("pwd", "kid34567");
        com.telvolia.ui.tv.AppStart start = Robolectric.buildActivity(com.telvolia.ui.tv.AppStart.class, launch).setup().get();
        assertTrue(BackendRule.await(() -> shadowOf(start).peekNextStartedActivity() != null));
        PrimaryHomeActivity home = Robolectric.buildActivity(PrimaryHomeActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // The header leads to the settings, where user info and then sign-out are clicked in that
        // order.
        home.findViewById(R.id.iv_header).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.rl_user_info).performClick();
        settings.findViewById(R.id.tv_exit_login).performClick();
        assertEquals(PrimaryLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Sign-out finishes every screen opened since launch, the launcher included, leaving only
        // the new sign-in.
        assertTrue(start.isFinishing());
        assertTrue(home.isFinishing());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aNewSearchInLowConfigModeStartsTheArrowsAtItsFirstPage() throws Exception {
        // A low-RAM device puts the search into the low-config mode named by this test, where the
        // list is paged with the arrows.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(true);
        BackendServer more = serverWithMoreBooks();
        try {
            PrimarySearchActivity search = openSearch();
            TextView page = search.findViewById(R.id.tv_page_num);
            // With two pages of results, the right arrow moves the counter to 2.
            search.findViewById(R.id.iv_scroll_page_right).performClick();
            assertEquals("2", page.getText().toString());
            ((EditText) search.findViewById(R.id.et_search_input)).setText("the");
            search.findViewById(R.id.iv_search).performClick();
            TextView title = search.findViewById(R.id.tv_search_result_title);
            // The results are in once the title starts with the search-result prefix.
            assertTrue(BackendRule.await(() -> title.getText().toString().startsWith("搜索结果")));
            assertEquals("1", page.getText().toString());
        } finally {
            // Restored before the extra server stops, so later tests reach the class rule's
            // server.
            System.setProperty("kids_iread.server", backend.server().getBaseUrl());
            more.stop();
        }
    }

    @Test
    public void aLoadMoreThatFailedLoadsOnTheNextScrollToTheEnd() throws Exception {
        BackendServer more = serverWithMoreBooks();
        try {
            PrimarySearchActivity search = openSearch();
            RecyclerView list = search.findViewById(R.id.rv_search);
            // the second page's request fails: no server answers
            System.setProperty("kids_iread.server", "http://127.0.0.1:1");
            // This scroll reaches the load-more row, and its request fails.
            scrollToTheEnd(list);
            // Spins the full await, 200 rounds of 25 ms or about 5 seconds of looper time, so the
            // failure is handled before the address is restored.
            BackendRule.await(() -> false);
            // Points back at the live server so the retry can succeed.
            System.setProperty("kids_iread.server", more.getBaseUrl());
            // A second scroll to the end must fire the load again; the list then gains the second
            // page's 9 books and drops the load-more row: 1 + 12 + 9 = 22.
            scrollToTheEnd(list);
            // the placeholder and the 21 books of both pages
            assertTrue(BackendRule.await(() -> list.getAdapter().getItemCount() == 22));
        } finally {
            System.setProperty("kids_iread.server", backend.server().getBaseUrl());
            more.stop();
        }
    }

    /** Signs in and opens the search from inside the app, and waits for its first page (of two, on serverWithMoreBooks). */
    private static PrimarySearchActivity openSearch() throws Exception {
        // The search needs a signed-in reader; the uid this returns is not used here.
        BackendRule.signInReader("student01", "kid12345");
        homeCanStart();
        PrimarySearchActivity search = Robolectric.buildActivity(PrimarySearchActivity.class,
                new Intent().putExtra("inner", true)).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_search);
        // the placeholder, the first page's 12 books and the load-more row
        assertTrue(BackendRule.await(() -> list.getAdapter().getItemCount() == 14));
        // An extra second lets the list settle before the caller taps or scrolls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return search;
    }

    /** Scrolls the list from its start to its end, where it settles on the load-more row. */
    private static void scrollToTheEnd(RecyclerView list) {
        // Starting at the top and idling first makes the smooth scroll travel the whole list, so
        // the end is reached by scrolling.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The last index, count - 1, is the load-more row; with 14 items that is 13.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Two seconds of looper time let the smooth scroll finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A stand-in whose catalogue holds each seed book three times, so that a search answers in two pages; the app is pointed at it. */
    private static BackendServer serverWithMoreBooks() throws Exception {
        // Starts from the same seed file as the class rule's server.
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        JSONArray books = seed.getJSONArray("books");
        // n is fixed at the original length, so the copies put into the array don't extend the
        // loop, and i % n walks the originals twice. With n = 3, i runs from 0 to 5, copying books
        // 0,1,2,0,1,2 with bookIds 90000 to 90005, so each book appears three times.
        for (int n = books.length(), i = 0; i < 2 * n; i++) {
            // The toString round trip builds a separate object, so setting bookId leaves the
            // original entry untouched.
            books.put(new JSONObject(books.getJSONObject(i % n).toString()).put("bookId", 90000 + i));
        }
        // A temporary file, removed when the JVM exits.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        BackendServer more = BackendServer.start(0, file);
        // From here the app's requests go to this server until a finally block restores the
        // property.
        System.setProperty("kids_iread.server", more.getBaseUrl());
        return more;
    }

    /** The home binds the music service (the binding hands over the service's own binder, as on a phone) and reads storage. */
    private static void homeCanStart() {
        ComponentName music = new ComponentName(RuntimeEnvironment.getApplication(), MusicPlayService.class);
        // Hands the app the binder of a newly created MusicPlayService for a bind to that
        // component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(music,
                Robolectric.buildService(MusicPlayService.class).create().get().onBind(null));
        // Storage and image-read permissions are granted before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
    }
}
