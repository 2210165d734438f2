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

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.account.manager.UserManager;
import com.telvolia.ui.TalentWorksActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import telvolia.kids_iread.R;

/**
 * The third-party entry: a partner app starts AppStartThird with its channel, secret key and its own
 * user; that user is signed in here through the partner sign-in and the page it names opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThirdEntryTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    private static Intent partnerCall(String secretKey, String targetAction) {
        return new Intent(RuntimeEnvironment.getApplication(), AppStartThird.class)
                .putExtra("channelId", "7001").putExtra("secretKey", secretKey)
                .putExtra("userId", "club-42").putExtra("token", "club-token")
                .putExtra("targetAction", targetAction).putExtra("classId", "picture").putExtra("title", "Picture books");
    }

    private static Intent awaitNext(Activity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        BackendRule.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aPartnersUserIsSignedInAndTheBookshelfItNamesOpens() throws Exception {
        UserManager.newInstance().clearUserCache();
        AppStartThird start = Robolectric.buildActivity(AppStartThird.class, partnerCall("partner-7001-key", "bookshelfMore"))
                .setup().get();
        ScreenPng.save(start, "a22", "app_start_third");
        Intent next = awaitNext(start);
        assertNotNull(next);
        assertEquals(BookshelfThirdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserManager.newInstance().isJrLoginSuccess());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BookshelfThirdActivity shelf = Robolectric.buildActivity(BookshelfThirdActivity.class, next).setup().get();
        RecyclerView books = shelf.findViewById(R.id.rlv_bookshelf);
        assertTrue(BackendRule.await(() -> books.getAdapter().getItemCount() >= 6));
        ScreenPng.save(shelf, "a22", "bookshelf_third");
        String uid = UserManager.newInstance().getUserId();

        // the same partner user comes back: the same account of the app
        UserManager.newInstance().clearUserCache();
        AppStartThird again = Robolectric.buildActivity(AppStartThird.class, partnerCall("partner-7001-key", "bookshelfMore"))
                .setup().get();
        assertNotNull(awaitNext(again));
        assertEquals(uid, UserManager.newInstance().getUserId());
    }

    /** The partner's list of shelves: each shelf shows its title and at most seven books, then a tile to see them all. */
    @Test
    public void aPartnersShelfListShowsEachShelfAndItsMoreTileOpensTheWholeShelf() throws Exception {
        UserManager.newInstance().clearUserCache();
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
        ScreenPng.save(shelves, "a22", "bookshelf_list_third");
        View more = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && more == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 先显示占位，稍后才绑定
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            View tile = row == null ? null : row.itemView.findViewById(R.id.rl_book_more);
            if (tile != null && tile.getVisibility() == View.VISIBLE) more = tile;
        }
        assertNotNull(more);
        more.performClick();
        Intent whole = shadowOf(shelves).getNextStartedActivity();
        assertEquals(BookshelfThirdActivity.class.getName(), whole.getComponent().getClassName());
        assertEquals("picture", whole.getStringExtra("classId"));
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
        assertTrue(BackendRule.await(() -> books.getAdapter() != null && books.getAdapter().getItemCount() >= 2));
        ScreenPng.save(works, "a22", "activity_talent_work");
    }

    @Test
    public void aCallerWithAWrongSecretKeyIsRefusedAndOfferedARetry() throws Exception {
        UserManager.newInstance().clearUserCache();
        AppStartThird start = Robolectric.buildActivity(AppStartThird.class, partnerCall("guessed-key", "bookshelfMore"))
                .setup().get();
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        assertFalse(UserManager.newInstance().isJrLoginSuccess());
        ScreenPng.save(retry, "a22", "third_refused");
    }
}
