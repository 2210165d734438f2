package com.telvolia.readstatisticscentre;

import static com.telvolia.BackendRule.await;
import static com.telvolia.BackendRule.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvolia.BackendRule;
import com.telvolia.parentteacher.ui.ParentMainActivity;
import com.telvolia.ui.MyReadingTreeActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

/** Reading statistics for a parent's kid and a teacher's class, and a reader's reading tree. */
@RunWith(RobolectricTestRunner.class)
public class ReadingStatisticsTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Test
    public void aParentSeesTheKidsReadingDayByDay() throws Exception {
        signIn("parent01", "read1234");
        ParentMainActivity centre = open(ParentMainActivity.class, new Intent());
        assertTrue(await(() -> ((ListView) centre.findViewById(R.id.parent_main_listview)).getAdapter() != null));
        centre.findViewById(R.id.tp_reading_report).performClick();
        ChildListActivity kids = open(ChildListActivity.class, shadowOf(centre).getNextStartedActivity());
        ListView list = kids.findViewById(R.id.lv_child_list);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ReadingDetialActivity detail = open(ReadingDetialActivity.class, shadowOf(kids).getNextStartedActivity());

        PullToRefreshListView days = detail.findViewById(R.id.reading_detial_listview);
        // 两天：12-02 读了两本书（28 分钟），12-01 读了一本
        assertTrue(await(() -> days.getRefreshableView().getAdapter() != null
                && rows(days) == 2));
        ListView rows = days.getRefreshableView();
        TextView books = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.tv_readdetail_number);
        assertTrue(books.getText().toString(), books.getText().toString().startsWith("2"));
        assertEquals("2026.12.02", ((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)
                .findViewById(R.id.tv_readdetail_time)).getText().toString());
    }

    @Test
    public void aParentCannotSeeAnotherChildsReading() throws Exception {
        signIn("parent01", "read1234");
        Intent intent = new Intent().putExtra("uid", 10011L).putExtra("nickname", "Tom").putExtra("avatar", "").putExtra("gender", 0);
        ReadingDetialActivity detail = open(ReadingDetialActivity.class, intent);
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(detail.getString(R.string.pull_to_refresh_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theClassReportRanksStudentsByBooksAndMinutes() throws Exception {
        signIn("teacher01", "teach1234");
        Intent intent = new Intent().putExtra("classid", 501L).putExtra("classname", "一年级(1)班")
                .putExtra("classnumber", 2).putExtra("type", 1).putExtra("showbooklist", false);
        ReadStatisicsActivity report = open(ReadStatisicsActivity.class, intent);
        assertTrue(await(() -> report.findViewById(R.id.tv_bookentry1_name) != null
                && ((TextView) report.findViewById(R.id.tv_bookentry1_name)).getText().length() > 0));
        assertEquals("Lily", ((TextView) report.findViewById(R.id.tv_bookentry1_name)).getText().toString());
        assertEquals("Mia", ((TextView) report.findViewById(R.id.tv_bookentry2_name)).getText().toString());
        assertEquals("Lily", ((TextView) report.findViewById(R.id.tv_handentry1_name)).getText().toString());
    }

    @Test
    public void theReadingTreeCountsTheReadersBooks() throws Exception {
        signInReader("student01", "kid12345");
        Intent intent = new Intent().putExtra("targetUserId", 10003L).putExtra("nickname", "Lily").putExtra("title", "Lily");
        MyReadingTreeActivity tree = open(MyReadingTreeActivity.class, intent);
        PullToRefreshListView days = tree.findViewById(R.id.reading_detial_listview);
        assertTrue(await(() -> days.getRefreshableView().getAdapter() != null
                && rows(days) == 2));
        TextView total = null;
        for (int i = 0; i < days.getRefreshableView().getHeaderViewsCount() && total == null; i++) {
            total = days.getRefreshableView().getAdapter().getView(i, null, days.getRefreshableView()).findViewById(R.id.tv_readdetail_number);
        }
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("2"));
    }

    /** The list's own rows, without the header and the pull-to-refresh frames. */
    static int rows(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    /** Signs in as the app does: the account, then the reader API with the account's token. */
    static void signInReader(String name, String pwd) throws InterruptedException {
        com.telvolia.account.bean.AccountUser user = signIn(name, pwd);
        java.util.concurrent.atomic.AtomicReference<Object> jr = new java.util.concurrent.atomic.AtomicReference<>();
        com.telvolia.api.remote.ApiTelvolia.loginJR(org.robolectric.RuntimeEnvironment.getApplication(),
                String.valueOf(user.getUid()), user.getToken(), BackendRule.callback(jr, jr));
        assertTrue(await(() -> jr.get() != null));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }
}
