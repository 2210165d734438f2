/*
 * Robolectric tests drive the TV home activity on a 960x540dp screen against one backend shared by
 * the whole class. Each test signs a reader in first, builds TvHomeActivity, and finds the page on
 * screen with shown(). It then clicks menu entries or page buttons and polls with
 * BackendRule.await until the expected fragment, view or text appears. Activities started from the
 * home are only recorded by Robolectric, so the tests read the recorded intent and either build
 * that activity themselves or check its extras. ScreenPng.save keeps a screenshot at each step.
 */
package com.telvolia.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.abroad.settings.SettingsActivity;
import com.telvolia.abroad.settings.fragment.AccountFragment;
import com.telvolia.abroad.settings.fragment.SettingsWeexFragment;
import com.telvolia.abroad.settings.fragment.VipInfoFragment;
import com.telvolia.category.ui.AudioPlayActivity;
import com.telvolia.tv.fragment.BookLibFragment;
import com.telvolia.tv.fragment.BookRecommendFragment;
import com.telvolia.tv.fragment.ParentBookListFragment;
import com.telvolia.ui.bookDetails.BookDetailsTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.R;

/**
 * The TV edition's home (what its splash opens when signed in): the menu switches the recommended
 * book, the book lists and the library; settings opens the settings screen, whose list switches its pages
 * (account, VIP, the purchase page in Weex). For you shows the stand-in's books in turn and opens the shown one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvHomeTest {

    /**
     * As a class rule, the same backend instance serves all three tests rather than one per test.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Returns the first fragment, in the manager's order, that is added, not hidden and has a
     * view. With no such fragment it returns null, so a caller's getView() throws.
     */
    private static Fragment shown(TvHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // a page of the home (Glide adds a fragment without a view for the covers)
            if (f.isAdded() && !f.isHidden() && f.getView() != null) return f;
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp")
    public void theMenuSwitchesPagesAndSettingsOpensTheSettingsScreen() throws Exception {
        // Done before the activity is built, so its creation in setup() already sees the signed-in
        // reader.
        BackendRule.signInReader("student01", "kid12345");
        // Grants the storage permissions on the application's shadow, so checks made while the
        // home starts pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs create, start and resume, so the first page's fragment is attached when
        // shown() looks for it.
        TvHomeActivity home = Robolectric.buildActivity(TvHomeActivity.class).setup().get();
        assertTrue(shown(home) instanceof BookRecommendFragment);
        // 菜单先收起，点页面上的菜单按钮才出来
        assertEquals(View.GONE, home.findViewById(R.id.cl_menu).getVisibility());
        shown(home).getView().findViewById(R.id.iv_menu).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_menu).getVisibility());
        ScreenPng.save(home, "a22", "activity_home_tv");

        home.findViewById(R.id.tv_menu_list).performClick();
        // await reports whether the condition became true. Asserting its result makes a page that
        // never appears fail the test instead of passing silently.
        assertTrue(BackendRule.await(() -> shown(home) instanceof ParentBookListFragment));
        // The clicked menu entry stays selected, which marks the current page in the menu.
        assertTrue(home.findViewById(R.id.tv_menu_list).isSelected());
        // the lists' books show their covers full width
        assertTrue(BackendRule.await(() -> shown(home).getView().findViewById(R.id.iv_book_cover) != null
                && shown(home).getView().findViewById(R.id.iv_book_cover).getWidth() > 100));
        ScreenPng.save(home, "a22", "fragment_parent_book_list");
        home.findViewById(R.id.tv_menu_book_lib).performClick();
        assertTrue(BackendRule.await(() -> shown(home) instanceof BookLibFragment));
        ScreenPng.save(home, "a22", "fragment_book_lib");

        home.findViewById(R.id.tv_menu_settings).performClick();
        // Robolectric does not launch the settings screen; it only records its intent, which is
        // built by hand below.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        // The account page is checked straight after setup without waiting, so it must be in the
        // container once the activity is resumed.
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.fl_settings_container) instanceof AccountFragment);
        ScreenPng.save(settings, "a22", "activity_settings_primary");
        settings.findViewById(R.id.rl_vip).performClick();
        assertTrue(BackendRule.await(() ->
                settings.getSupportFragmentManager().findFragmentById(R.id.fl_settings_container) instanceof VipInfoFragment));
        ScreenPng.save(settings, "a22", "fragment_vip_info");
        settings.findViewById(R.id.rl_purchase).performClick();
        assertTrue(BackendRule.await(() ->
                settings.getSupportFragmentManager().findFragmentById(R.id.fl_settings_container) instanceof SettingsWeexFragment));
        // the purchase record page's bundle comes from the stand-in and renders
        ViewGroup weex = settings.findViewById(R.id.fl_weex_container);
        // Child 0 is the Weex root. Requiring children under it means the bundle drew content, not
        // just an empty container.
        assertTrue(BackendRule.await(() -> weex.getChildCount() > 0 && ((ViewGroup) weex.getChildAt(0)).getChildCount() > 0));
        ScreenPng.save(settings, "a22", "fragment_settings_weex");
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp")
    public void theLibrarysListenTabShowsItsAudioAndATapPlaysOne() throws Exception {
        BackendRule.signInReader("student01", "kid12345");
        // the file hosts, which the TV's splash fetches
        BackendRule.fetchConfig();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TvHomeActivity home = Robolectric.buildActivity(TvHomeActivity.class).setup().get();
        // The menu starts collapsed, so the page's menu button is clicked first to make the
        // library entry visible.
        shown(home).getView().findViewById(R.id.iv_menu).performClick();
        home.findViewById(R.id.tv_menu_book_lib).performClick();
        assertTrue(BackendRule.await(() -> shown(home) instanceof BookLibFragment));
        ViewPager channels = shown(home).getView().findViewById(R.id.viewPager);
        // The library has two channels; index 1, opened next, is the listen tab.
        assertTrue(BackendRule.await(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 2));
        // 听故事: the audio module's cells
        channels.setCurrentItem(1, false);
        assertTrue(BackendRule.await(() -> channels.findViewById(R.id.iv_audio_cover) != null));
        ScreenPng.save(home, "a22", "fragment_book_lib_listen");
        // Taps the first audio cover found in the pager; the checks below expect the item with id
        // 4003.
        channels.findViewById(R.id.iv_audio_cover).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the item as a parcelable extra under the key "audioResource".
        AudioResource audio = play.getParcelableExtra("audioResource");
        assertEquals(4003, audio.getAudioId());
        assertEquals("Old MacDonald", audio.getAudioName());
        // Only the path suffix is checked, so the host the URL starts with is not pinned.
        assertTrue(audio.getAudioPlayUrl().endsWith("/res/audio/4003.wav"));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp")
    public void forYouShowsItsBooksInTurnAndOpensTheShownOne() throws Exception {
        // The phone-side sign-in runs first; the reader sign-in for student03 comes after it.
        BookDetailsTest.phoneSignedIn();
        BackendRule.signInReader("student03", "kid34567");
        TvHomeActivity home = Robolectric.buildActivity(TvHomeActivity.class).setup().get();
        BookDetailsTest.onTop(home);
        // The page's views are looked up once here and reused after "change" is tapped, so the
        // same fragment keeps showing the next book.
        View page = shown(home).getView();
        TextView name = page.findViewById(R.id.tv_des_book_name);
        ImageView cover = page.findViewById(R.id.iv_book_cover);
        // the first id of the page's list (415), its name, description and cover from the stand-in
        assertTrue(BackendRule.await(() -> "小兔找太阳".contentEquals(name.getText())));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_des).getVisibility());
        // Waits until the cover view holds a decoded bitmap, meaning the image has loaded.
        assertTrue(BackendRule.await(() -> cover.getDrawable() instanceof BitmapDrawable));
        ScreenPng.save(home, "a22", "fragment_book_recommend");

        // "change" moves on to the next id (417), which downloads and opens by itself
        page.findViewById(R.id.iv_change_book).performClick();
        assertTrue(BackendRule.await(() -> "森林音乐会".contentEquals(name.getText())));
        ScreenPng.save(home, "a22", "fragment_book_recommend_next");
        // Checks that the reader opens on book 417 once its download ends.
        BookDetailsTest.readerOpens(home, 417);
    }
}
