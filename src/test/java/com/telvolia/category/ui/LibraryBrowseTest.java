/*
 * Robolectric tests for the library's browsing screens. Each test signs a reader in, builds a
 * screen with Robolectric from an explicit intent, lets it ask BackendRule's backend for data, and
 * waits with BackendRule.await until the list fills, an empty page shows or a reply arrives. The
 * tests then check row counts, the next started activity and its extras, or the reader sign-in
 * state, and save screenshots. Tag choices on the filter page come either from real clicks on its
 * rows or from FilterOptionsClickEvent posts on the default EventBus.
 */
package com.telvolia.category.ui;

import static com.telvolia.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.BackendRule;
import com.telvolia.abroad.search.entity.FilterOptionsBean;
import com.telvolia.ScreenPng;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.category.event.FilterOptionsClickEvent;
import com.telvolia.fragment.HomeTabTest;
import com.telvolia.ui.search.SearchResultActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;

import telvolia.kids_iread.R;

/** The lists the home tab's modules open, and the filter page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryBrowseTest {

    /**
     * As a JUnit ClassRule it is set up once before this class's first test and torn down after
     * its last, so every test here shares one backend.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void moduleListsShowTheirBooksAndGroups() throws Exception {
        // Sign-in comes first because setup() below resumes the screen, and the last test shows
        // that list requests made with a bad reader token are refused.
        BackendRule.signInReader("parent01", "read1234");
        // "more" of a class (SubTitleHolder.jumpPage)
        BookMoreActivity more = Robolectric.buildActivity(BookMoreActivity.class, intent(BookMoreActivity.class)
                .putExtra("title", "英文绘本").putExtra("classId", "c1")).setup().get();
        // await polls until the condition holds and returns false if it never does; 4 is the
        // number of books the backend lists for class c1.
        assertTrue(BackendRule.await(() -> HomeTabTest.itemCount(more.findViewById(R.id.rv_bookshelf)) == 4));
        ScreenPng.save(more, "a14", "book-more");

        ChoiceSeriesActivity series = Robolectric.buildActivity(ChoiceSeriesActivity.class, intent(ChoiceSeriesActivity.class)
                .putExtra("moduleId", "13").putExtra("title", "大家都在看")).setup().get();
        assertTrue(BackendRule.await(() -> HomeTabTest.itemCount(series.findViewById(R.id.rv_choice_series)) == 2));
        ScreenPng.save(series, "a14", "choice-series");

        RewardListActivity reward = Robolectric.buildActivity(RewardListActivity.class, intent(RewardListActivity.class)
                .putExtra("moduleId", "14").putExtra("title", "热门推荐")).setup().get();
        assertTrue(BackendRule.await(() -> HomeTabTest.itemCount(reward.findViewById(R.id.rv_reward)) == 2));
        ScreenPng.save(reward, "a14", "reward-list");

        // a class that is not in the library lists nothing
        BookMoreActivity unknown = Robolectric.buildActivity(BookMoreActivity.class, intent(BookMoreActivity.class)
                .putExtra("title", "?").putExtra("classId", "c404")).setup().get();
        // This condition never holds, so the call only lets the whole wait pass and any late reply
        // land; its result is ignored before zero rows are checked.
        BackendRule.await(() -> false);
        assertEquals(0, HomeTabTest.itemCount(unknown.findViewById(R.id.rv_bookshelf)));
    }

    @Test
    public void choosingATagOnTheFilterPageOpensItsBooks() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, intent(ChannelActivity.class)).setup().get();
        RecyclerView categories = channel.findViewById(R.id.rv_filter_new);
        assertTrue(BackendRule.await(() -> HomeTabTest.itemCount(categories) == 2));
        ScreenPng.save(channel, "a14", "filter");

        // nothing chosen: "show books" does nothing
        channel.findViewById(R.id.tv_find_book).performClick();
        // With nothing chosen no screen starts; peek leaves the queue as it is.
        assertEquals(null, shadowOf(channel).peekNextStartedActivity());

        // the language row's first tag (English)
        RecyclerView tags = ((ViewGroup) categories.getChildAt(1)).findViewById(R.id.rv_filter_item);
        // Row 1 of the filter list is the language row, and child 0 is its first tag.
        tags.getChildAt(0).performClick();
        // Lets the tag's choice reach the page before "show books" is tapped.
        BackendRule.await(() -> false);
        channel.findViewById(R.id.tv_find_book).performClick();
        // Unlike peek, this takes the intent off the queue.
        Intent next = shadowOf(channel).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen is built from the very intent the filter page started, so it searches
        // with the chosen tag.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        assertTrue(BackendRule.await(() -> HomeTabTest.itemCount(result.findViewById(R.id.rv_bookshelf)) == 4));
    }

    @Test
    public void aClassWithoutBooksShowsTheEmptyPage() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        BookMoreActivity unknown = Robolectric.buildActivity(BookMoreActivity.class, intent(BookMoreActivity.class)
                .putExtra("title", "?").putExtra("classId", "c404")).setup().get();
        // The unknown class c404 gets no books, so the empty view becomes visible.
        assertTrue(BackendRule.await(() -> unknown.findViewById(R.id.empty).getVisibility() == View.VISIBLE));
    }

    @Test
    public void twoTagsOfARowAreBothSearchedWhenOneIdEndsTheOther() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, intent(ChannelActivity.class)).setup().get();
        assertTrue(BackendRule.await(() -> HomeTabTest.itemCount(channel.findViewById(R.id.rv_filter_new)) == 2));
        // the clicks FilterItemHolder posts for the level row's tags 13 and 3
        EventBus.getDefault().post(new FilterOptionsClickEvent("level", tag("13", "Level 13")));
        // Two selected tags are posted for one row, one right after the other.
        EventBus.getDefault().post(new FilterOptionsClickEvent("level", tag("3", "Level 3")));
        BackendRule.await(() -> false);
        channel.findViewById(R.id.tv_find_book).performClick();
        Intent next = shadowOf(channel).getNextStartedActivity();
        // "13" ends with "3", yet both ids reach the search, joined with a comma in the order they
        // were posted.
        assertEquals("13,3", ((Map<?, ?>) next.getSerializableExtra("params")).get("level"));
    }

    /**
     * Builds an option already marked as selected, as the event carries a tag that was just turned
     * on.
     */
    private static FilterOptionsBean tag(String id, String name) {
        FilterOptionsBean tag = new FilterOptionsBean();
        tag.setId(id);
        tag.setName(name);
        tag.setSelected(true);
        return tag;
    }

    @Test
    public void aUsersCardLinkOpensTheirCard() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // An implicit link by action, limited to the app's own package, carrying the user whose
        // card opens.
        Intent link = new Intent(pkg + ".action.business.card").setPackage(pkg).putExtra("targetUserId", 10003L);
        // Checks that the app's manifest resolves this action to CardActivity before the screen is
        // built from the link.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(CardActivity.class.getName(), target.activityInfo.name);
        CardActivity card = Robolectric.buildActivity(CardActivity.class, link).setup().get();
        TextView name = card.findViewById(R.id.tv_user_nickname);
        assertTrue(BackendRule.await(() -> "Lily".contentEquals(name.getText())));
        // from the stand-in's state: Mia and Tom follow her, she follows Mia, holds one card, read 2 books for 40 minutes
        assertEquals("2 1 1|0 LV.2 Sunny Primary School 一年级(1)班 完成阅读：2本", String.join(" ", text(card, R.id.tv_fans_num),
                text(card, R.id.tv_attention_num), text(card, R.id.tv_story_card_num), text(card, R.id.tv_level),
                text(card, R.id.tv_school_info), text(card, R.id.tv_reading_count)));
        // Only the start is checked because the rest of the reading time text is not fixed by this
        // test.
        assertTrue(text(card, R.id.tv_reading_time).startsWith("阅读时长：40"));
        ScreenPng.save(card, "a14", "card");
    }

    @Test
    public void libraryListsRefuseAStaleReaderToken() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        // The stored reader is given a bad token and saved back, so the next request sends it.
        JRUser reader = UserManager.newInstance().getJrUser();
        reader.setToken("stale");
        UserManager.newInstance().updateJrUser(reader);
        AtomicReference<ApiResponseData> refused = new AtomicReference<>();
        // Either callback records the reply, so the wait ends whether the call is treated as a
        // success or an error.
        ApiTelvolia.getBkGroupList("13", 1, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                refused.set(data);
            }

            @Override
            public void error(ApiResponseData data) {
                refused.set(data);
            }
        });
        assertTrue(BackendRule.await(() -> refused.get() != null));
        // 1010: the app drops the stored reader sign-in and asks for a new one
        assertEquals(1010, refused.get().getFlag());
        // After flag 1010 the reader no longer counts as signed in.
        assertFalse(UserManager.newInstance().isJrLoginSuccess());
    }

    /**
     * An explicit intent naming the screen class within the test application.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }
}
