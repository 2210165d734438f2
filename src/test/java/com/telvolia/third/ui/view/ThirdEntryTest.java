/*
 * Each test builds AppStartThird from a partnerCall intent and waits with awaitNext for the screen
 * it starts. It then builds that screen itself and waits for its lists to fill from the class's
 * backend. The screen's layout, navigation and sign-in state are checked through UserManager.
 * Tests clear the user cache first so every partner sign-in starts from nothing. Storage
 * permissions are granted before a list screen is built, and screenshots are saved with
 * ScreenPng.save.
 */
package com.telvolia.third.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiReader;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.library.booklibrary.BookLibActivity;
import com.telvolia.ui.TalentWorksActivity;
import com.telvolia.ui.bookDetails.BookDetailsTest;
import com.telvolia.ui.bookDetails.PrimaryBookDetailsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import telvolia.kids_iread.R;

/**
 * The third-party entry: a partner app starts AppStartThird with its channel, secret key and its own
 * user; that user is signed in here through the partner sign-in and the page it names opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThirdEntryTest {

    /**
     * One backend serves every test in the class; it answers the partner sign-in and the shelf,
     * library and favourites requests.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Channel, user, token, class id and title are fixed, and only the secret key and action vary.
     * Tests change other extras by calling putExtra on the returned intent, where a later value
     * for a key replaces the earlier one.
     */
    private static Intent partnerCall(String secretKey, String targetAction) {
        return new Intent(RuntimeEnvironment.getApplication(), AppStartThird.class)
                .putExtra("channelId", "7001").putExtra("secretKey", secretKey)
                .putExtra("userId", "club-42").putExtra("token", "club-token")
                .putExtra("targetAction", targetAction).putExtra("classId", "picture").putExtra("title", "Picture books");
    }

    private static Intent awaitNext(Activity screen) throws InterruptedException {
        // A one-element array lets the lambda store the intent it took from the queue.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes what it returns, so the intent is kept as soon as it is
        // seen; on timeout the result is null.
        BackendRule.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The item at this position stands on the list's first screen as a cover, not as a bar across the screen. */
    private static void onFirstScreen(RecyclerView list, int position) {
        // A null holder means the item was not laid out on the list's current screen.
        RecyclerView.ViewHolder book = list.findViewHolderForAdapterPosition(position);
        assertNotNull(book);
        // The item's right edge is inside the list and its width is under half the list's, e.g.
        // under 400 px in an 800 px list.
        assertTrue(book.itemView.getRight() <= list.getWidth() && book.itemView.getWidth() < list.getWidth() / 2);
    }

    /**
     * Signs in a partner user, opens the shelf the call names and checks that the same partner
     * user gets the same account when they come back.
     */
    @Test
    public void aPartnersUserIsSignedInAndTheBookshelfItNamesOpens() throws Exception {
        UserManager.newInstance().clearUserCache();
        AppStartThird start = Robolectric.buildActivity(AppStartThird.class, partnerCall("partner-7001-key", "bookshelfMore"))
                .setup().get();
        ScreenPng.save(start, "a22", "app_start_third");
        Intent next = awaitNext(start);
        assertNotNull(next);
        assertEquals(BookshelfThirdActivity.class.getName(), next.getComponent().getClassName());
        // The partner user is signed in by the time the next screen is started.
        assertTrue(UserManager.newInstance().isJrLoginSuccess());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BookshelfThirdActivity shelf = Robolectric.buildActivity(BookshelfThirdActivity.class, next).setup().get();
        RecyclerView books = shelf.findViewById(R.id.rlv_bookshelf);
        // The list fills asynchronously from the backend; six items are enough to check the
        // layout.
        assertTrue(BackendRule.await(() -> books.getAdapter().getItemCount() >= 6));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 列表在下一帧才排出
        onFirstScreen(books, 2); // two books one above the other, the third beside them
        ScreenPng.save(shelf, "a22", "bookshelf_third");
        // The account id is kept to compare with the second sign-in.
        String uid = UserManager.newInstance().getUserId();

        // the same partner user comes back: the same account of the app
        UserManager.newInstance().clearUserCache();
        AppStartThird again = Robolectric.buildActivity(AppStartThird.class, partnerCall("partner-7001-key", "bookshelfMore"))
                .setup().get();
        assertNotNull(awaitNext(again));
        // The same partner user id maps to the same account id.
        assertEquals(uid, UserManager.newInstance().getUserId());
    }

    /** A shelf the partner doesn't have: the empty view shows, and the spinner stops. */
    @Test
    public void aShelfThePartnerLacksShowsTheEmptyViewWithoutASpinner() throws Exception {
        UserManager.newInstance().clearUserCache();
        // classId is replaced on the partner's intent with a shelf the backend does not have.
        AppStartThird start = Robolectric.buildActivity(AppStartThird.class,
                partnerCall("partner-7001-key", "bookshelfMore").putExtra("classId", "no-such-shelf")).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BookshelfThirdActivity shelf = Robolectric.buildActivity(BookshelfThirdActivity.class, awaitNext(start)).setup().get();
        assertTrue(BackendRule.await(() -> shelf.findViewById(R.id.tv_book_lib_no_book).getVisibility() == View.VISIBLE));
        // Checked only after the empty view shows, so loading has ended.
        assertEquals(View.GONE, shelf.findViewById(R.id.pb_book_loading).getVisibility());
    }

    /** The partner's list of shelves: each shelf shows its title and at most seven books, then a tile to see them all. */
    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void aPartnersShelfListShowsEachShelfAndItsMoreTileOpensTheWholeShelf() throws Exception {
        UserManager.newInstance().clearUserCache();
        // classIds asks for two shelves in one list.
        Intent call = partnerCall("partner-7001-key", "bookshelfList").putExtra("classIds", "picture,chinese");
        AppStartThird start = Robolectric.buildActivity(AppStartThird.class, call).setup().get();
        Intent next = awaitNext(start);
        assertEquals(BookshelfListThirdActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BookshelfListThirdActivity shelves = Robolectric.buildActivity(BookshelfListThirdActivity.class, next).setup().get();
        RecyclerView list = shelves.findViewById(R.id.rlv_bookshelf);
        // 绘本：标题 + 7 本 + “更多”；中文绘本：标题 + 2 本
        assertTrue(BackendRule.await(() -> list.getAdapter().getItemCount() >= 12));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Position 1 is the first book after the first shelf's title.
        onFirstScreen(list, 1); // the shelf's first book, beside its title
        ScreenPng.save(shelves, "a22", "bookshelf_list_third");
        View more = null;
        // The loop stops at the first visible more tile or at the end of the list.
        for (int i = 0; i < list.getAdapter().getItemCount() && more == null; i++) {
            // Scrolling brings the row on screen, so its holder exists before it is looked up.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 先显示占位，稍后才绑定
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            View tile = row == null ? null : row.itemView.findViewById(R.id.rl_book_more);
            // Rows may carry the more tile hidden; only a visible one counts.
            if (tile != null && tile.getVisibility() == View.VISIBLE) more = tile;
        }
        assertNotNull(more);
        more.performClick();
        Intent whole = shadowOf(shelves).getNextStartedActivity();
        assertEquals(BookshelfThirdActivity.class.getName(), whole.getComponent().getClassName());
        // The more tile opens the whole shelf it belongs to, here the first shelf, picture.
        assertEquals("picture", whole.getStringExtra("classId"));
    }

    /** A book tapped on the partner's shelf list shows its details, and Read opens it in the reader. */
    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void aBookTappedOnAPartnersShelfShowsItsDetailsAndReadOpensIt() throws Exception {
        // BookDetailsTest.phone is called before any screen of this test is built.
        BookDetailsTest.phone();
        UserManager.newInstance().clearUserCache();
        // A different partner user id from the one partnerCall sets.
        Intent call = partnerCall("partner-7001-key", "bookshelfList").putExtra("userId", "club-55");
        AppStartThird start = Robolectric.buildActivity(AppStartThird.class, call.putExtra("classIds", "picture")).setup().get();
        BookshelfListThirdActivity shelves = Robolectric.buildActivity(BookshelfListThirdActivity.class, awaitNext(start)).setup().get();
        RecyclerView list = shelves.findViewById(R.id.rlv_bookshelf);
        assertTrue(BackendRule.await(() -> list.getAdapter().getItemCount() >= 9));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Tapping the cover of the shelf's first book, at position 1, starts its details screen.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_book_lib_cover).performClick();
        Intent tapped = shadowOf(shelves).getNextStartedActivity();
        // The book id travels to the details screen as the myBookId extra.
        assertEquals("81450", tapped.getStringExtra("myBookId"));
        PrimaryBookDetailsActivity details = Robolectric.buildActivity(PrimaryBookDetailsActivity.class, tapped).setup().get();
        TextView name = details.findViewById(R.id.tv_des_book_name);
        // The details screen loads the book's name asynchronously.
        assertTrue(BackendRule.await(() -> "The Red Kite".contentEquals(name.getText())));
        ScreenPng.save(details, "a41", "partner_book_details");
        BookDetailsTest.onTop(details);
        // The Read button is pressed after BookDetailsTest.onTop has been called on the details
        // screen.
        details.findViewById(R.id.ll_read).performClick();
        BookDetailsTest.readerOpens(details, 81450);
    }

    /** The partner names a book (myBookId): its details open on that book. */
    @Test
    public void aPartnersBookCallOpensThatBooksDetails() throws Exception {
        UserManager.newInstance().clearUserCache();
        // With no target action, the myBookId extra alone picks the details screen.
        Intent call = partnerCall("partner-7001-key", null).putExtra("myBookId", "81450");
        Intent next = awaitNext(Robolectric.buildActivity(AppStartThird.class, call).setup().get());
        assertEquals(PrimaryBookDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("81450", next.getStringExtra("myBookId"));
    }

    /** The children's own works, from the partner's "talentWorks" call. */
    @Test
    public void aPartnersCallOpensTheChildrensOwnWorks() throws Exception {
        UserManager.newInstance().clearUserCache();
        AppStartThird start = Robolectric.buildActivity(AppStartThird.class, partnerCall("partner-7001-key", "talentWorks"))
                .setup().get();
        Intent next = awaitNext(start);
        assertEquals(TalentWorksActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TalentWorksActivity works = Robolectric.buildActivity(TalentWorksActivity.class, next).setup().get();
        RecyclerView books = works.findViewById(R.id.rv_book_lib);
        // The adapter is set only once data arrives, so it is checked for null first.
        assertTrue(BackendRule.await(() -> books.getAdapter() != null && books.getAdapter().getItemCount() >= 2));
        ScreenPng.save(works, "a22", "activity_talent_work");
    }

    @Test
    public void aCallerWithAWrongSecretKeyIsRefusedAndOfferedARetry() throws Exception {
        UserManager.newInstance().clearUserCache();
        // A secret key the backend does not accept for channel 7001.
        AppStartThird start = Robolectric.buildActivity(AppStartThird.class, partnerCall("guessed-key", "bookshelfMore"))
                .setup().get();
        // The refusal comes back asynchronously as a dialog.
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        // No screen was started, so nothing after the refused sign-in opened.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        // The partner user is not signed in.
        assertFalse(UserManager.newInstance().isJrLoginSuccess());
        ScreenPng.save(retry, "a22", "third_refused");
    }

    /** The partner names a reading tab of the library (joyReader_code): the library opens on it, a class tapped shows its books. */
    @Test
    public void aPartnersReadingTabOpensTheLibraryAndATappedClassShowsItsBooks() throws Exception {
        UserManager.newInstance().clearUserCache();
        // joyReader_code names the library tab, and no target action is given.
        Intent call = partnerCall("partner-7001-key", null).putExtra("joyReader_code", "english");
        AppStartThird start = Robolectric.buildActivity(AppStartThird.class, call).setup().get();
        Intent next = awaitNext(start);
        assertEquals(BookLibActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BookLibActivity library = Robolectric.buildActivity(BookLibActivity.class, next).setup().get();
        RecyclerView classes = library.findViewById(R.id.recyclerView_icon);
        // Exactly two classes are listed for this tab.
        assertTrue(BackendRule.await(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 2));
        ViewPager pager = library.findViewById(R.id.book_lib_viewPager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Page 0's fragment view holds the first class's book list.
        RecyclerView starter = pages.getItem(0).getView().findViewById(R.id.rv_book_lib);
        // 占位 + “英文绘本”标题 + 4 本
        assertTrue(BackendRule.await(() -> starter.getAdapter().getItemCount() == 6));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 列表在下一帧才排出
        ScreenPng.save(library, "a22b", "book_lib");

        // The looper is run once more so the class row tapped next has been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the second class moves the pager to page 1.
        classes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, pager.getCurrentItem());
        // Page 1's fragment has its own list, which is checked next.
        RecyclerView all = pages.getItem(1).getView().findViewById(R.id.rv_book_lib);
        // 占位 + 两个分类的标题 + 4 + 2 本
        assertTrue(BackendRule.await(() -> all.getAdapter().getItemCount() == 9));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ScreenPng.save(library, "a22b", "book_lib_class");
    }

    /** A reading tab the library doesn't have: the user is signed in, and no page opens. */
    @Test
    public void aReadingTabTheLibraryLacksOpensNothing() throws Exception {
        UserManager.newInstance().clearUserCache();
        Intent call = partnerCall("partner-7001-key", null).putExtra("joyReader_code", "no_such_tab");
        AppStartThird start = Robolectric.buildActivity(AppStartThird.class, call).setup().get();
        // The sign-in succeeds although the tab is unknown. The await that follows uses
        // peekNextStartedActivity, which leaves any started intent in the queue, and it must time
        // out with nothing started.
        assertTrue(BackendRule.await(() -> UserManager.newInstance().isJrLoginSuccess()));
        // 栏目列表到了也不跳：等满 5 秒
        assertFalse(BackendRule.await(() -> shadowOf(start).peekNextStartedActivity() != null));
    }

    /** The partner's "bookChannel" call: the channel's modules as a list, under the title the partner gave. */
    @Test
    public void aPartnersChannelCallShowsTheChannelsModules() throws Exception {
        UserManager.newInstance().clearUserCache();
        // channelCode chooses the channel whose modules are listed.
        Intent call = partnerCall("partner-7001-key", "bookChannel").putExtra("channelCode", "read");
        AppStartThird start = Robolectric.buildActivity(AppStartThird.class, call).setup().get();
        Intent next = awaitNext(start);
        assertEquals(BookChannelActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BookChannelActivity channel = Robolectric.buildActivity(BookChannelActivity.class, next).setup().get();
        RecyclerView modules = channel.findViewById(R.id.rlv_bookshelf);
        assertTrue(BackendRule.await(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() > 2));
        // The title is the one the partner passed in the title extra, not a name from the channel.
        assertEquals("Picture books", ((TextView) channel.findViewById(R.id.tv_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ScreenPng.save(channel, "a22b", "book_channel");
    }

    /** The partner's "myJrFav" call: the user's own shelf opens on the books they liked. */
    @Test
    public void aPartnersFavouritesCallOpensTheUsersShelfOnTheBooksTheyLiked() throws Exception {
        UserManager.newInstance().clearUserCache();
        AppStartThird start = Robolectric.buildActivity(AppStartThird.class, partnerCall("partner-7001-key", "myJrFav"))
                .setup().get();
        Intent next = awaitNext(start);
        assertEquals(ThirdMineBookshelfActivity.class.getName(), next.getComponent().getClassName());
        AtomicBoolean liked = new AtomicBoolean();
        // The like is sent after the favourites screen's intent is taken but before that screen is
        // built, so its first load includes the book.
        ApiReader.favBook(81450, 1, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                liked.set(true);
            }

            @Override
            public void error(ApiResponseData data) {
            }
        });
        assertTrue(BackendRule.await(liked::get));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ThirdMineBookshelfActivity shelf = Robolectric.buildActivity(ThirdMineBookshelfActivity.class, next).setup().get();
        RecyclerView favs = shelf.findViewById(R.id.rv_fav);
        // The screen may have no such list, so favs is checked for null before its adapter is
        // used.
        assertTrue(BackendRule.await(() -> favs != null && favs.getAdapter() != null && favs.getAdapter().getItemCount() >= 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ScreenPng.save(shelf, "a22b", "third_mine_bookshelf");
    }
}
