/*
 * Drives the main screen and the screens it opens under Robolectric with native graphics, against
 * a local server run by one class-wide rule. Each test sets the agreement flag, signs a reader in,
 * sometimes fetches config, builds MainActivity and then polls with BackendRule.await, because
 * replies and images arrive after the views are built. Opened screens are never launched for real:
 * the test takes the recorded intent from the activity's shadow, checks its target and extras, and
 * builds that activity itself from the intent. Three helpers at the end search view trees, test
 * for loaded bitmaps and count adapter items, all returning a safe empty answer while views are
 * missing.
 */
package com.telvolia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.Screens;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.bean.HomeChannel;
import com.telvolia.bean.HomeChannelBean;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.ui.AlbumListActivity;
import com.telvolia.category.ui.BookMenuActivity;
import com.telvolia.category.ui.BookshelfActivity;
import com.telvolia.category.ui.ChannelActivity;
import com.telvolia.category.ui.RecommendActivity;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.library.booklibrary.adapter.BookshelfLibAdapter;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.search.SearchActivity;
import com.telvolia.util.event.ShelfEvent;
import com.telvolia.web.base.JrTransActionActivity;
import com.telvolia.weex.WeexPagesTest;
import com.telvolia.weex.activity.WxPageActivity;
import com.telvolia.widget.RoundRelativeLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;


import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import server.ReaderState;

import telvolia.kids_iread.R;

/**
 * The main screen's home tab, signed in: its channel tabs and the modules of the first channel
 * come from the back-end stand-in; the discover and mine tabs fill too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabTest {

    /**
     * A single server serves the whole class, so anything it records, such as tile tap counts,
     * builds up across the tests in this class.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void homeTabShowsTheChannelsAndTheModulesOfTheDefaultChannel() throws Exception {
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        BackendRule.signInReader("parent01", "read1234");
        BackendRule.fetchConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The pager's adapter only appears once the channel list has loaded, so the wait checks
        // that it exists and holds both channels.
        assertTrue(BackendRule.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        assertEquals(0, pager.getCurrentItem());
        // The first channel's module list fills later; itemCount gives 0 while the view or its
        // adapter is missing, so the wait keeps polling.
        assertTrue(BackendRule.await(() -> itemCount(main.findViewById(R.id.rv_category)) > 0));
        // both menu entries show side by side
        assertTrue(BackendRule.await(() -> main.findViewById(R.id.rv_sub_category) != null
                && ((ViewGroup) main.findViewById(R.id.rv_sub_category)).getChildCount() == 2));
        // Saves a screenshot of the main screen under the a14 set with the name home.
        ScreenPng.save(main, "a14", "home");
        // the second channel's tab shows its albums
        pager.setCurrentItem(1, false);
        // Switching pages creates the second channel's page, whose album image appears once its
        // modules have loaded.
        assertTrue(BackendRule.await(() -> main.findViewById(R.id.iv_album) != null));
        // its album module holds more albums than it shows: "更多" opens the module's album list
        View listen = main.findViewById(R.id.iv_album);
        while (!(listen instanceof RecyclerView)) listen = (View) listen.getParent();
        // the audio module (有声绘本) beside the albums (睡前故事)
        RecyclerView listenList = (RecyclerView) listen;
        // RecyclerView binds only rows near the visible area, so scrolling to the last row is what
        // makes the audio module exist to be checked.
        listenList.scrollToPosition(listenList.getAdapter().getItemCount() - 1);
        assertTrue(BackendRule.await(() -> Screens.shows(listenList, "有声绘本") && listenList.findViewById(R.id.iv_audio_cover) != null));
        // Scrolling back rebinds the album module so its more link can be found below.
        listenList.scrollToPosition(0);
        assertTrue(BackendRule.await(() -> Screens.shows(listenList, "睡前故事")));
        ScreenPng.save(main, "a14", "home-listen");
        // The hint is looked up inside the module list, not the whole screen, so it is the album
        // module's own link.
        View more = listen.findViewById(R.id.tv_sub_hint);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // launch after it.
        Intent albums = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), albums.getComponent().getClassName());
        // The module id is passed as a string extra, not a number.
        assertEquals("21", albums.getStringExtra("moduleId"));
        // Back to the first channel, which holds the banner.
        pager.setCurrentItem(0);
        // the banner opens its book list
        assertTrue(BackendRule.await(() -> main.findViewById(R.id.bg_banner) != null
                && firstOf(main.findViewById(R.id.bg_banner), RoundRelativeLayout.class) != null));
        // The first RoundRelativeLayout found under the banner is the item whose tap opens the
        // list.
        firstOf(main.findViewById(R.id.bg_banner), RoundRelativeLayout.class).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(BookshelfActivity.class.getName(), list.getComponent().getClassName());
        // Building the shelf from the captured intent gives it the same extras a real launch
        // would; four shelf rows are expected.
        BookshelfActivity shelf = Robolectric.buildActivity(BookshelfActivity.class, list).setup().get();
        assertTrue(BackendRule.await(() -> itemCount(shelf.findViewById(R.id.rv_bookshelf)) == 4));
        ScreenPng.save(shelf, "a14", "banner-bookshelf");

        // a menu entry opens its class group: one shelf, its header and a row of books
        ((View) main.findViewById(R.id.tv_menu_title).getParent()).performClick();
        // The menu intent is kept and used again below to build the offline, refused and empty
        // cases.
        Intent menu = shadowOf(main).getNextStartedActivity();
        assertEquals(BookMenuActivity.class.getName(), menu.getComponent().getClassName());
        BookMenuActivity menuScreen = Robolectric.buildActivity(BookMenuActivity.class, menu).setup().get();
        // The class group's list holds four items, the shelf, its header and its row of books
        // included.
        assertTrue(BackendRule.await(() -> itemCount(menuScreen.findViewById(R.id.rv_bookshelf)) == 4));
        ScreenPng.save(menuScreen, "a14", "book-menu");
        // with load-more on, its list builds the slot after the last book
        RecyclerView shelves = menuScreen.findViewById(R.id.rv_bookshelf);
        BookshelfLibAdapter shelvesAdapter = (BookshelfLibAdapter) shelves.getAdapter();
        // With load-more on, position 4, one past the last of the four items, gets its own view
        // type; building a holder for it checks that slot inflates, and load-more is switched back
        // off afterwards.
        shelvesAdapter.setNeedLoadMore(true);
        assertNotNull(shelvesAdapter.createViewHolder(shelves, shelvesAdapter.getItemViewType(4)));
        shelvesAdapter.setNeedLoadMore(false);
        // with the server out of reach the class group offers a retry, and the retry loads it
        System.setProperty("kids_iread.server", "http://127.0.0.1:1");
        // The server address is read from a system property on each request; the finally block
        // puts the real address back even when an assertion fails.
        try {
            BookMenuActivity offline = Robolectric.buildActivity(BookMenuActivity.class, menu).setup().get();
            assertTrue(BackendRule.await(() -> offline.findViewById(R.id.tv_book_lib_no_book).getVisibility() == View.VISIBLE));
            // Restoring the address before the tap lets the retry reach the server.
            System.setProperty("kids_iread.server", backend.server().getBaseUrl());
            offline.findViewById(R.id.tv_book_lib_no_book).performClick();
            // After the retry the list must hold the same four items as the online load.
            assertTrue(BackendRule.await(() -> itemCount(offline.findViewById(R.id.rv_bookshelf)) == 4));
        } finally {
            System.setProperty("kids_iread.server", backend.server().getBaseUrl());
        }
        // a refused request (a stale reader token) ends the spinner on the retry view too
        JRUser reader = UserManager.newInstance().getJrUser();
        reader.setToken("stale");
        // Saving the changed user makes the stale token the one later requests send.
        UserManager.newInstance().updateJrUser(reader);
        BookMenuActivity refused = Robolectric.buildActivity(BookMenuActivity.class, menu).setup().get();
        assertTrue(BackendRule.await(() -> refused.findViewById(R.id.tv_book_lib_no_book).getVisibility() == View.VISIBLE));
        // The spinner must be hidden rather than left running over the retry view.
        assertEquals(View.GONE, refused.findViewById(R.id.pb_book_loading).getVisibility());
        // Signing in again gives back a valid token for the rest of the test.
        BackendRule.signInReader("parent01", "read1234");
        // a class group with no shelves says so
        ArrayList<ChannelContentBean> noShelves = menu.getParcelableArrayListExtra("menuData");
        for (ChannelContentBean item : noShelves) item.setCgId("809");
        BookMenuActivity empty = Robolectric.buildActivity(BookMenuActivity.class, menu).setup().get();
        // The empty class group shows the same no-book view as the failures above.
        assertTrue(BackendRule.await(() -> empty.findViewById(R.id.tv_book_lib_no_book).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, empty.findViewById(R.id.pb_book_loading).getVisibility());

        // The search bar opens SearchActivity directly, with nothing to load first.
        main.findViewById(R.id.rl_search_home).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.rl_discover).performClick();
        // Tapping the tab switches to discover, whose list fills once its reply arrives.
        assertTrue(BackendRule.await(() -> itemCount(main.findViewById(R.id.rv_discover)) > 0));
        // its two tiles show their icons
        ViewGroup discover = main.findViewById(R.id.ll_container);
        // showsPicture is true once each tile's first image holds a BitmapDrawable, which is what
        // a loaded picture gives.
        assertTrue(BackendRule.await(() -> showsPicture(discover.getChildAt(0)) && showsPicture(discover.getChildAt(1))));
        ScreenPng.save(main, "a14", "discover");

        // The mine tab's user line is filled from the signed-in reader's profile.
        main.findViewById(R.id.rl_mine).performClick();
        // Lily's mum is in no class: her country (the seed's area CN)
        assertTrue(BackendRule.await(() -> "中国 WaWaYaYa火星学院".equals(Screens.text(main, R.id.tv_user_info))));
        ScreenPng.save(main, "a14", "mine");
    }

    @Test
    public void theHomeShowsItsTilesAndAdAndATilesTapOpensItsPageAndIsCounted() throws Exception {
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        BackendRule.signInReader("parent01", "read1234");
        BackendRule.fetchConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // below the banner and the menu: the tiles, then (past the banner) the ad
        assertTrue(BackendRule.await(() -> main.findViewById(R.id.rv_function) != null
                && ((ViewGroup) main.findViewById(R.id.rv_function)).getChildCount() == 2
                && Screens.shows(main.findViewById(R.id.rv_function), "全部栏目")));
        ((RecyclerView) main.findViewById(R.id.rv_category)).scrollBy(0, main.findViewById(R.id.bg_banner).getHeight());
        // Scrolling the home list down by one banner height brings the ad row into view so it gets
        // bound.
        assertTrue(BackendRule.await(() -> main.findViewById(R.id.iv_ad) != null && main.findViewById(R.id.iv_ad).getVisibility() == View.VISIBLE));
        // the tiles' icons and the ad's picture
        ViewGroup tiles = main.findViewById(R.id.rv_function);
        // The ad and both tiles must show loaded bitmaps, polled because the images arrive after
        // layout.
        assertTrue(BackendRule.await(() -> showsPicture(main.findViewById(R.id.iv_ad))
                && showsPicture(tiles.getChildAt(0)) && showsPicture(tiles.getChildAt(1))));
        ScreenPng.save(main, "a14", "home-tiles");
        // the first tile (code Sort) opens the channels' screen and its tap reaches the server
        ((ViewGroup) main.findViewById(R.id.rv_function)).getChildAt(0).performClick();
        Intent sort = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), sort.getComponent().getClassName());
        // The count is read from the class-wide server, so exactly one tap must be recorded under
        // sort for this tile.
        assertTrue(BackendRule.await(() -> ReaderState.funcClicks(backend.server(), "sort") == 1));
        // The channels' screen is built from the tile's intent only to save its screenshot.
        ScreenPng.save(Robolectric.buildActivity(ChannelActivity.class, sort).setup().get(), "a14", "home-tile-channel");
    }

    @Test
    public void eachDiscoverTileOpensItsPage() throws Exception {
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        BackendRule.signInReader("parent01", "read1234");
        // This test skips fetchConfig; the discover tiles load without it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_discover).performClick();
        // The discover tiles appear in ll_container, and exactly two are expected.
        assertTrue(BackendRule.await(() -> main.findViewById(R.id.ll_container) != null
                && ((ViewGroup) main.findViewById(R.id.ll_container)).getChildCount() == 2));
        ViewGroup tiles = main.findViewById(R.id.ll_container);
        // 排行榜: its Weex page, rendered from the stand-in's bundle
        tiles.getChildAt(0).performClick();
        // openStarted gives a controller for the started Weex page, and get returns the activity
        // it built.
        Activity chart = WeexPagesTest.openStarted(WxPageActivity.class).get();
        ViewGroup container = chart.findViewById(R.id.fl_container);
        // The page counts as rendered once the container holds a root view that has children of
        // its own.
        assertTrue(BackendRule.await(() -> container.getChildCount() > 0 && ((ViewGroup) container.getChildAt(0)).getChildCount() > 0));
        // 故事卡 (the tiles take one tap in 3.5 s: a person taps again): the outer-link page on the user's story cards
        assertTrue(BackendRule.await(() -> {
            tiles.getChildAt(1).performClick();
            // peek leaves the intent in place, so the get below can still take it once the wait
            // ends.
            return shadowOf(main).peekNextStartedActivity() != null;
        }));
        Intent cards = shadowOf(main).getNextStartedActivity();
        assertEquals(JrTransActionActivity.class.getName(), cards.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(JrTransActionActivity.class, cards).setup().get();
        // Idling the main looper runs the work posted during setup, so the web view has been given
        // its URL before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = shadowOf((WebView) page.findViewById(R.id.wvContent)).getLastLoadedUrl();
        // The message argument is the loaded URL, so a failure shows what was actually loaded.
        assertTrue(loaded, loaded.startsWith(backend.server().getBaseUrl() + "/api/server/storycard/page?"));
        // Opening the same URL over plain HTTP checks the server returns a page that includes the
        // expected card.
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Red Kite"));
        }
        ScreenPng.save(page, "a14", "discover-story-cards");
    }

    @Test
    public void widgetLinksOpenTheirChannelOrTheMineTab() throws Exception {
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        BackendRule.signInReader("parent01", "read1234");
        // The controller is kept so new intents go to this same running activity rather than a new
        // one.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertTrue(BackendRule.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));

        // chlCode picks the channel with that code, and the listen channel is the second page.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("chlCode", "listen"));
        assertTrue(BackendRule.await(() -> pager.getCurrentItem() == 1));
        // The new intent must switch pages without closing the activity.
        assertFalse(main.isFinishing());

        // toMine brings the mine fragment forward, found by its tag in the fragment manager.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("toMine", true));
        assertTrue(BackendRule.await(() -> main.getSupportFragmentManager().findFragmentByTag("MineFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("MineFragment").isVisible()));
    }

    @Test
    public void aCommandLinkFromTheBrowserOpensWhatItNamesOnceSignedIn() throws Exception {
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        BackendRule.signInReader("parent01", "read1234");
        // The words are URL-encoded into the link, and the link is passed to the main screen in
        // its uri extra.
        Uri link = Uri.parse("kidsread://open?action=command&words=" + Uri.encode("新书上架"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("uri", link)).setup().get();
        // what a sign-in posts when it is done (LoginHelper)
        EventBus.getDefault().post(new ShelfEvent(6));
        // The link opens nothing until the event is posted, so the launch is awaited after it.
        assertTrue(BackendRule.await(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(BookshelfActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("901", list.getStringExtra("bannerId"));
    }

    @Test
    public void aChildSeesTheBooksTheirParentPickedFromTheMineTab() throws Exception {
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        // A child account is signed in, for which the mine tab shows the parent's choice entry.
        BackendRule.signInReader("student01", "kid12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        assertTrue(BackendRule.await(() -> main.findViewById(R.id.rl_parent_choice) != null
                && main.findViewById(R.id.rl_parent_choice).getVisibility() == View.VISIBLE));
        main.findViewById(R.id.rl_parent_choice).performClick();
        Intent picks = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), picks.getComponent().getClassName());
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class, picks).setup().get();
        // The recommend screen's list must have at least one book.
        assertTrue(BackendRule.await(() -> itemCount(screen.findViewById(R.id.rv_bookshelf)) > 0));
        ScreenPng.save(screen, "a14", "recommend");
    }

    @Test
    public void aChannelsStyleReachesTheChannelsScreen() {
        HomeChannelBean bean = new HomeChannelBean();
        // The channel list is parsed from JSON, including each channel's nested style object.
        bean.parseData("{\"list\":[{\"channelId\":\"1\",\"chNameZh\":\"绘本\",\"chOtherStyle\":{\"selClr\":\"#FF6600\",\"norClr\":\"#333333\"}}]}");
        // the home hands its channels to the channels' screen, which gets them through a parcel
        Parcel parcel = Parcel.obtain();
        // Writing the whole intent to a parcel and reading it back sends the channels through
        // their Parcelable code, as a launch across processes does.
        new Intent().putParcelableArrayListExtra("channels", bean.getList()).writeToParcel(parcel, 0);
        // The position must go back to the start before the intent can be read from the parcel.
        parcel.setDataPosition(0);
        Intent passed = Intent.CREATOR.createFromParcel(parcel);
        // The extras are read with HomeChannel's class loader so unparcelling can find that class.
        passed.setExtrasClassLoader(HomeChannel.class.getClassLoader());
        ArrayList<HomeChannel> channels = passed.getParcelableArrayListExtra("channels");
        parcel.recycle();
        assertEquals("绘本", channels.get(0).getChNameZh());
        // The nested style must come through the parcel with its colour intact.
        assertEquals("#FF6600", channels.get(0).getChOtherStyle().getSelClr());
    }


    /**
     * Depth-first search in child order: each child is tested before its own subtree is searched,
     * and null means no view of the type exists anywhere below the group.
     */
    static <T extends View> T firstOf(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            T inner = child instanceof ViewGroup ? firstOf((ViewGroup) child, type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Whether the view, or the first image in it, shows a picture that the loader brought. */
    static boolean showsPicture(View view) {
        // The view must be an ImageView or a ViewGroup; any other view fails the cast.
        ImageView image = view instanceof ImageView ? (ImageView) view : firstOf((ViewGroup) view, ImageView.class);
        return image != null && image.getDrawable() instanceof BitmapDrawable;
    }

    /**
     * Gives 0 for a null view, a view that is not a RecyclerView, or one with no adapter yet, so
     * waits can poll safely before the list exists.
     */
    public static int itemCount(View list) {
        return list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null
                ? ((RecyclerView) list).getAdapter().getItemCount() : 0;
    }
}
