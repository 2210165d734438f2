/*
 * Checks the reading statistics screens against the test backend. It covers a parent's per-day
 * report for a kid and the refusal for another child, and a teacher's class rankings with their
 * drill-down screens. It also covers the book-list report with its unfinished readers, scheduling
 * and cancelling lists, a reply reaching a destroyed report, and the reading tree with a record
 * uploaded from the device. Each next screen is opened through the Screens rule from the intent
 * the previous screen started. Tests then poll with await until backend replies fill the adapters.
 */
package com.telvolia.readstatisticscentre;

import static com.telvolia.BackendRule.await;
import static com.telvolia.BackendRule.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.Screens;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.bean.ReadList;
import com.telvolia.bean.ReadRecord;
import com.telvolia.db.ReaderDB;
import com.telvolia.parentteacher.ui.ParentMainActivity;
import com.telvolia.readstatisticscentre.fragment.BookListReportFragment;
import com.telvolia.service.ReadRecordUploadService;
import com.telvolia.ui.MyReadingTreeActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import server.ReaderState;

import telvolia.kids_iread.R;

/** Reading statistics for a parent's kid and a teacher's class, and a reader's reading tree. */
@RunWith(RobolectricTestRunner.class)
public class ReadingStatisticsTest {

    /**
     * One backend serves every test in the class, so data changed by one test, such as pushed or
     * cancelled lists, stays visible to later tests.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * A fresh Screens instance per test; every screen here except the fragment host and the
     * destroyed report is opened through it.
     */
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void aParentSeesTheKidsReadingDayByDay() throws Exception {
        signIn("parent01", "read1234");
        ParentMainActivity centre = screens.open(ParentMainActivity.class, new Intent());
        // The centre's list is awaited first, so the report entry is clicked only after the screen
        // has loaded its data.
        assertTrue(await(() -> ((ListView) centre.findViewById(R.id.parent_main_listview)).getAdapter() != null));
        centre.findViewById(R.id.tp_reading_report).performClick();
        ChildListActivity kids = screens.open(ChildListActivity.class, shadowOf(centre).getNextStartedActivity());
        ListView list = kids.findViewById(R.id.lv_child_list);
        // The signed-in parent has exactly one kid in the seed, so position 0 is that kid.
        assertEquals(1, list.getAdapter().getCount());
        // Clicks the kid's row the way a tap would, passing a freshly built row view with position
        // 0 and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ReadingDetialActivity detail = screens.open(ReadingDetialActivity.class, shadowOf(kids).getNextStartedActivity());

        PullToRefreshListView days = detail.findViewById(R.id.reading_detial_listview);
        // 两天：12-02 读了两本书（28 分钟），12-01 读了一本
        assertTrue(await(() -> days.getRefreshableView().getAdapter() != null
                && rows(days) == 2));
        // The first data row sits just after the header views. The book count is checked by prefix
        // because the text carries more than the number.
        ListView rows = days.getRefreshableView();
        TextView books = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.tv_readdetail_number);
        assertTrue(books.getText().toString(), books.getText().toString().startsWith("2"));
        assertEquals("2026.12.02", ((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)
                .findViewById(R.id.tv_readdetail_time)).getText().toString());
    }

    @Test
    public void aParentCannotSeeAnotherChildsReading() throws Exception {
        signIn("parent01", "read1234");
        // The extras name a uid that is not this parent's kid, so the screen's request fails.
        Intent intent = new Intent().putExtra("uid", 10011L).putExtra("nickname", "Tom").putExtra("avatar", "").putExtra("gender", 0);
        ReadingDetialActivity detail = screens.open(ReadingDetialActivity.class, intent);
        // The toast is awaited because it appears only when the failing reply arrives, and it must
        // be the pull-to-refresh network error text.
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(detail.getString(R.string.pull_to_refresh_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theClassReportRanksStudentsByBooksAndMinutes() throws Exception {
        signIn("teacher01", "teach1234");
        // type 1 and showbooklist false open the report for class 501, which has two students;
        // here the test checks only the ranking entries.
        Intent intent = new Intent().putExtra("classid", 501L).putExtra("classname", "一年级(1)班")
                .putExtra("classnumber", 2).putExtra("type", 1).putExtra("showbooklist", false);
        ReadStatisicsActivity report = screens.open(ReadStatisicsActivity.class, intent);
        // The first bookworm entry is empty until the ranking reply arrives, so its text length is
        // polled.
        assertTrue(await(() -> report.findViewById(R.id.tv_bookentry1_name) != null
                && ((TextView) report.findViewById(R.id.tv_bookentry1_name)).getText().length() > 0));
        // The book ranking puts one seeded student first and the other second, and the same
        // student also leads the handentry ranking.
        assertEquals("Lily", ((TextView) report.findViewById(R.id.tv_bookentry1_name)).getText().toString());
        assertEquals("Mia", ((TextView) report.findViewById(R.id.tv_bookentry2_name)).getText().toString());
        assertEquals("Lily", ((TextView) report.findViewById(R.id.tv_handentry1_name)).getText().toString());

        // 书虫"更多"：全部时段的排行
        report.findViewById(R.id.ll_general_book).performClick();
        ReadListActivity worms = screens.open(ReadListActivity.class, shadowOf(report).getNextStartedActivity());
        androidx.viewpager.widget.ViewPager ranges = worms.findViewById(R.id.readlist_viewpager);
        // Index 3 selects the fourth page of the pager, and allTimeRanking then reads the list
        // shown there.
        ranges.setCurrentItem(3);
        // All three checks are needed: the pager may have no children yet, the current page may
        // not be attached, and its list fills later.
        assertTrue(await(() -> ranges.getChildCount() > 0 && allTimeRanking(ranges) != null && allTimeRanking(ranges).getCount() == 2));

        // 阅读记录：全班每人的总数
        report.findViewById(R.id.ll_general_files).performClick();
        ReadReportHistoryActivity history = screens.open(ReadReportHistoryActivity.class, shadowOf(report).getNextStartedActivity());
        ListView students = history.findViewById(R.id.lv_reporthistory);
        // The history list is expected to hold one row per student of the class, two here.
        assertTrue(await(() -> students.getAdapter() != null && students.getAdapter().getCount() == 2));
    }

    @Test
    public void aReportWithOnlyTheBookwormRankingShowsIt() {
        // The fragment is hosted in a bare FragmentActivity and fed the ranking JSON directly, so
        // no backend call is involved.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        String json = "{\"ranks\":[{\"key\":\"bookworm\",\"title\":\"Bookworm\",\"ranking\":[{\"uid\":10003,\"nickname\":\"Lily\",\"rank_value\":2.0}]}]}";
        // commitNow attaches the fragment synchronously, so its views exist for the lookup on the
        // next line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, com.telvolia.readstatisticscentre.fragment.GeneralFragment.newInstance(501L, json, 1)).commitNow();
        assertEquals("Lily", ((TextView) host.findViewById(R.id.tv_bookentry1_name)).getText().toString());
    }

    @Test
    public void theTeachersBookListReportShowsWhoHasNotFinished() throws Exception {
        signIn("teacher01", "teach1234");
        com.telvolia.parentteacher.ui.TeacherMainActivity centre = screens.open(com.telvolia.parentteacher.ui.TeacherMainActivity.class, new Intent());
        ListView lists = centre.findViewById(R.id.teacher_main_listview);
        // Waits until at least one row beyond the headers exists before clicking inside the first
        // data row.
        assertTrue(await(() -> lists.getAdapter() != null && lists.getAdapter().getCount() > lists.getHeaderViewsCount()));
        lists.getAdapter().getView(lists.getHeaderViewsCount(), null, lists).findViewById(R.id.tp_teacher_history_book01).performClick();
        ReadStatisicsActivity report = screens.open(ReadStatisicsActivity.class, shadowOf(centre).getNextStartedActivity());
        // The book-list report is expected to show exactly one list for this teacher when the test
        // runs.
        assertTrue(await(() -> report.findViewById(R.id.lv_booklist_report) != null
                && rows((PullToRefreshListView) report.findViewById(R.id.lv_booklist_report)) == 1));
        ListView rows = ((PullToRefreshListView) report.findViewById(R.id.lv_booklist_report)).getRefreshableView();
        android.view.View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        // The book icon in the row opens the screen that lists the students who have not finished
        // the list.
        row.findViewById(R.id.iv_book_list).performClick();
        BookReadUnCompleteActivity unfinished = screens.open(BookReadUnCompleteActivity.class, shadowOf(report).getNextStartedActivity());
        ListView students = unfinished.findViewById(R.id.lv_complete);
        // Lily 读了 The Red Kite，Mia 还没有
        assertTrue(await(() -> students.getAdapter() != null && students.getAdapter().getCount() == 1));
        assertEquals("Mia", ((TextView) students.getAdapter().getView(0, null, students).findViewById(R.id.complete_tvname)).getText().toString());
    }

    @Test
    public void aScheduledListCanBeCancelledButNotOneInEffect() throws Exception {
        // signInReader is used because this test calls the API directly and does not open the
        // teacher centre.
        BackendRule.signInReader("teacher01", "teach1234");
        AtomicReference<String> pushed = new AtomicReference<>();
        // Schedules book 81451 for class 501 with a start date far in the future, so the list is
        // not yet in effect and can still be cancelled.
        ApiParentTeacher.pushBooks(reply(pushed), "81451", "501", null, "2099-1-1", false);
        assertTrue(await(() -> pushed.get() != null));

        Intent intent = new Intent().putExtra("classid", 501L).putExtra("classname", "一年级(1)班")
                .putExtra("classnumber", 2).putExtra("type", 1).putExtra("showbooklist", true);
        ReadStatisicsActivity report = screens.open(ReadStatisicsActivity.class, intent);
        // The report now holds two lists: the one just scheduled and the seeded one already in
        // effect.
        assertTrue(await(() -> report.findViewById(R.id.lv_booklist_report) != null
                && rows((PullToRefreshListView) report.findViewById(R.id.lv_booklist_report)) == 2));
        ListView rows = ((PullToRefreshListView) report.findViewById(R.id.lv_booklist_report)).getRefreshableView();
        android.view.View scheduled = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        // The first data row is the scheduled list, and only that list is expected to show a
        // visible cancel control.
        assertEquals(android.view.View.VISIBLE, scheduled.findViewById(R.id.tv_cancel_booklist).getVisibility());
        scheduled.findViewById(R.id.tv_cancel_booklist).performClick();
        // The test expects the confirmation dialog's btn_neg button to carry out the cancellation.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        // 等取消到了服务器：再问书单报告，直到只剩一份
        int lists = -1;
        // Polls up to 20 times, each with a fresh request, until bklist holds one entry. lists
        // starts at -1 so the loop runs at least once; if the cancel lands after two polls, the
        // counts read 2, 2, 1 and the loop stops.
        for (int i = 0; i < 20 && lists != 1; i++) {
            AtomicReference<String> left = new AtomicReference<>();
            ApiParentTeacher.getBookListReport(501, -1, "", reply(left), 1);
            assertTrue(await(() -> left.get() != null));
            // reply stores the retinfo as a string, which is parsed back here to count the bklist
            // entries.
            lists = new org.json.JSONObject(left.get()).getJSONArray("bklist").length();
        }
        assertEquals(1, lists);

        AtomicReference<String> refused = new AtomicReference<>();
        // Cancelling the seeded list that is already in effect must be refused. reply turns that
        // refusal into "error:" followed by the server's message.
        ApiParentTeacher.cancelBooklist(501, "2026-12-01 09:00:00", reply(refused));
        assertTrue(await(() -> refused.get() != null));
        assertEquals("error:This list is already in effect", refused.get());
    }

    @Test
    public void aBookListPageArrivingAfterTheReportClosesIsDropped() throws Exception {
        signIn("teacher01", "teach1234");
        Intent intent = new Intent().putExtra("classid", 501L).putExtra("classname", "一年级(1)班")
                .putExtra("classnumber", 2).putExtra("type", 1).putExtra("showbooklist", true);
        // The controller is kept rather than the activity, so the test can later drive the report
        // through pause, stop and destroy.
        ActivityController<ReadStatisicsActivity> report = Robolectric.buildActivity(ReadStatisicsActivity.class, intent).setup();
        assertTrue(await(() -> report.get().findViewById(R.id.lv_booklist_report) != null));
        // The fragment is captured before destruction. After destroy it can no longer be found
        // through the fragment manager, but the test still needs it to deliver the late page.
        BookListReportFragment lists = (BookListReportFragment) report.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookListReportFragment).findFirst().get();
        report.pause().stop().destroy();
        // a page of lists that the fragment asked for comes back after the teacher has left
        AtomicReference<ApiResponseData> page = new AtomicReference<>();
        // Fetches the same page the fragment would ask for, so the test holds a real reply to hand
        // over late.
        ApiParentTeacher.getBookListReport(501, -1, "", new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                page.set(data);
            }

            @Override
            public void error(ApiResponseData data) {
            }
        }, 1);
        assertTrue(await(() -> page.get() != null));
        // Delivers the page to the fragment of the destroyed report. With no assertion after it,
        // the test passes only if success returns without throwing.
        lists.success(page.get());
    }

    /** Keeps the reply's retinfo, or "error:" and the message. */
    static ApiResponseJsonListener reply(AtomicReference<String> into) {
        // Both callbacks write a non-null string, so a caller's await on the reference ends on
        // either outcome.
        return new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                // String.valueOf turns a null retinfo into "null" rather than leaving the
                // reference empty.
                into.set(String.valueOf(data.getRetinfo()));
            }

            @Override
            public void error(ApiResponseData data) {
                into.set("error:" + data.getMessage());
            }
        };
    }

    /** The list on the pager's current page. */
    static android.widget.ListAdapter allTimeRanking(androidx.viewpager.widget.ViewPager pager) {
        // The visible page is the child whose left edge equals the pager's scroll offset. With no
        // page margin, item 3 of width w has its left edge at 3w and the scroll offset is also 3w.
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View page = pager.getChildAt(i);
            // Requiring lv_booklist_report inside the page skips children that do not hold that
            // list.
            if (page.getLeft() == pager.getScrollX() && page.findViewById(R.id.lv_booklist_report) != null) {
                return ((ListView) page.findViewById(R.id.lv_booklist_report)).getAdapter();
            }
        }
        // Returns null while the current page is not attached, so the await that calls this keeps
        // polling.
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theReadingTreeCountsTheReadersBooks() throws Exception {
        // The reader opens the reading tree of user 10003 through the targetUserId extra.
        BackendRule.signInReader("student01", "kid12345");
        Intent intent = new Intent().putExtra("targetUserId", 10003L).putExtra("nickname", "Lily").putExtra("title", "Lily");
        MyReadingTreeActivity tree = screens.open(MyReadingTreeActivity.class, intent);
        PullToRefreshListView days = tree.findViewById(R.id.reading_detial_listview);
        assertTrue(await(() -> days.getRefreshableView().getAdapter() != null
                && rows(days) == 2));
        // The reader's total sits in a header view, not a row, so it is read with header and
        // checked by its leading digit.
        String total = header(days, R.id.tv_readdetail_number);
        assertTrue(total, total.startsWith("2"));

        // a For you book (417, seed tvBooks) read on the TV by Tom (in no class, so the class reports stay as they are):
        // its record synced, it shows on today's row by name and cover, and its 3 pages of 4 words count
        long tom = BackendRule.signInReader("student02", "kid23456");
        // The record spans the last 300_000 ms, which is five minutes, and ends now, so it belongs
        // to today's row.
        new ReaderDB().insertReadRecord(new ReadRecord(tom, 417, System.currentTimeMillis() - 300_000, System.currentTimeMillis()));
        // Runs the upload service once with flags 0 and startId 1; the test then waits until the
        // server holds a record for this uid.
        Robolectric.buildService(ReadRecordUploadService.class).create().startCommand(0, 1);
        assertTrue(await(() -> !ReaderState.records(backend.server(), tom).isEmpty()));
        MyReadingTreeActivity tomTree = screens.open(MyReadingTreeActivity.class, new Intent().putExtra("targetUserId", tom));
        PullToRefreshListView tomDays = tomTree.findViewById(R.id.reading_detial_listview);
        // A single day row shows that only the new record counts for this reader.
        assertTrue(await(() -> rows(tomDays) == 1));
        ListView list = tomDays.getRefreshableView();
        // Non-digits are stripped from the amount header, so three pages of four words leave "12".
        assertEquals("12", header(tomDays, R.id.tv_readdetail_amout).replaceAll("\\D", ""));
        // The grid inside the first data row lists that day's books; its first item is the
        // uploaded book.
        GridView today = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.reading_detial_gridview_forlistview);
        assertEquals("森林音乐会", ((TextView) today.getAdapter().getView(0, null, today).findViewById(R.id.pt_select_item_tv)).getText().toString());
        // The cover address is built from the backend's base URL followed by the cover path for
        // book 417.
        assertEquals(backend.server().getBaseUrl() + "/res/cover/417.jpg", ((ReadList.Books) today.getAdapter().getItem(0)).getBook_cover_uri());
        ScreenPng.save(tomTree, "a35", "reading-tree-tv-book");
    }

    /** The text of a view in the list's header (the reader's totals). */
    private static String header(PullToRefreshListView list, int id) {
        ListView rows = list.getRefreshableView();
        // The wrapping adapter places the header views at positions 0 up to the header count, so
        // getView on those positions returns the header views.
        for (int i = 0; i < rows.getHeaderViewsCount(); i++) {
            TextView text = rows.getAdapter().getView(i, null, rows).findViewById(id);
            // The first header that contains the id wins; if no header holds it, the method
            // returns null.
            if (text != null) return text.getText().toString();
        }
        return null;
    }

    /** The list's own rows, without the header and the pull-to-refresh frames. */
    public static int rows(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        // Returns -1 while no adapter is set, so awaits that compare against a positive count keep
        // waiting. For example, an adapter count of 5 with 2 headers and 1 footer gives 2 rows.
        return rows.getAdapter() == null ? -1 : rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }



}
