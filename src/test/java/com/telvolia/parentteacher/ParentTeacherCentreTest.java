/*
 * Exercises the parent and teacher centres against the stub backend: reaching the centre, listing
 * kids and classes, opening reports and book lists, filling and pushing a basket, and writing and
 * liking comments. Tests sign in first, then either open screens through the Screens rule or call
 * the parent-teacher API directly. Direct calls report through listener(), which stores the reply
 * in an AtomicReference. await then polls until the reply or a view state shows up. Direct calls
 * are used both to set up server state before a screen opens and to check, after a UI action, what
 * the server now holds. The header and texts helpers let a test look for names in list rows
 * without knowing their layout.
 */
package com.telvolia.parentteacher;

import static com.telvolia.BackendRule.await;
import static com.telvolia.BackendRule.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvolia.BackendRule;
import com.telvolia.Screens;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.corelib.util.ViewUtils;
import com.telvolia.parentteacher.adapter.TpReportListAdapter;
import com.telvolia.parentteacher.bean.Comments;
import com.telvolia.parentteacher.ui.BasketActivity;
import com.telvolia.parentteacher.ui.BookDetailActivity;
import com.telvolia.parentteacher.ui.CommentActivity;
import com.telvolia.parentteacher.ui.ParentMainActivity;
import com.telvolia.parentteacher.ui.ParentSelectActivity01;
import com.telvolia.parentteacher.ui.TeacherMainActivity;
import com.telvolia.parentteacher.ui.TeacherRecActivity;
import com.telvolia.library.RefreshRecyclerView;

import androidx.recyclerview.widget.RecyclerView;
import com.telvolia.readstatisticscentre.ChildListActivity;
import com.telvolia.ui.MainActivity;
import com.telvolia.readstatisticscentre.ReadStatisicsActivity;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import telvolia.kids_iread.R;

/** The parent and teacher centres: kids and classes, the basket and pushing books, comments. */
@RunWith(RobolectricTestRunner.class)
public class ParentTeacherCentreTest {

    /**
     * One stub backend serves the whole class, so server state left by one test, such as pushed
     * books or comment likes, may still be there in the next.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Opens activities for the tests; each test's screens come from this rule.
     */
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void aParentReachesTheCentreFromTheMineTab() throws Exception {
        signIn("parent01", "read1234");
        MainActivity main = screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.rl_mine).performClick();
        // The centre entry may only appear once the Mine tab has loaded, so the test waits for it
        // to exist and be shown before clicking it.
        assertTrue(await(() -> main.findViewById(R.id.ll_center) != null && main.findViewById(R.id.ll_center).isShown()));
        main.findViewById(R.id.ll_center).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Other activities can be started along the way, and an intent without a component gives a
        // null class name, so intents are skipped until one names the parent centre or the queue
        // runs out.
        while (next != null && !ParentMainActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    @Test
    public void parentCentreShowsTheKidAndOpensItsReadingReport() throws Exception {
        signIn("parent01", "read1234");
        ParentMainActivity centre = screens.open(ParentMainActivity.class, new Intent());
        ListView list = centre.findViewById(R.id.parent_main_listview);
        // header() is null until the list has rows; texts(null) is then an empty list, so the poll
        // just keeps waiting instead of throwing.
        assertTrue(await(() -> texts(header(list)).contains("Lily")));
        // The same header also shows the signed-in parent's name, next to the kid's.
        assertTrue(texts(header(list)).contains("Lily Mum"));
        View report = centre.findViewById(R.id.tp_reading_report);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        // The reading report entry of a parent's kid leads to the child list, not straight to a
        // statistics screen.
        assertEquals(ChildListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theTeachersListsForTheKidOpenFromTheParentCentre() throws Exception {
        signIn("parent01", "read1234");
        ParentMainActivity centre = screens.open(ParentMainActivity.class, new Intent());
        ListView list = centre.findViewById(R.id.parent_main_listview);
        // Waits for at least one row past the header rows, so the row taken below is a real entry.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()));
        // The last adapter position is taken as the kid's row; its more button opens the teachers'
        // lists for that kid.
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertTrue(texts(row).contains("Lily"));
        row.findViewById(R.id.parent_select_more).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(TeacherRecActivity.class.getName(), next.getComponent().getClassName());
        TeacherRecActivity lists = screens.open(TeacherRecActivity.class, next);
        // real() gives the RecyclerView inside the refresh wrapper, whose adapter counts the
        // received lists.
        RecyclerView received = ((RefreshRecyclerView) lists.findViewById(R.id.tr_pull_recycler)).real();
        assertTrue(await(() -> received.getAdapter() != null && received.getAdapter().getItemCount() >= 1));
    }

    @Test
    public void theParentsOwnListsForTheKidOpenFromTheParentCentre() throws Exception {
        signIn("parent01", "read1234");
        AtomicReference<JSONObject> pushed = new AtomicReference<>();
        // Pushes book 81451 to kid 10003 first, so the parent has a list of their own to open from
        // the centre.
        ApiParentTeacher.pushBooks(listener(pushed), "81451", "10003", null, null, true);
        assertTrue(await(() -> pushed.get() != null));
        ParentMainActivity centre = screens.open(ParentMainActivity.class, new Intent());
        ListView list = centre.findViewById(R.id.parent_main_listview);
        // Needs at least two rows past the header rows; the first row after the headers is then
        // the parent's own list.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.parent_select_more).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(ParentSelectActivity01.class.getName(), next.getComponent().getClassName());
        ParentSelectActivity01 lists = screens.open(ParentSelectActivity01.class, next);
        RecyclerView received = ((RefreshRecyclerView) lists.findViewById(R.id.ps_pull_recycler)).real();
        assertTrue(await(() -> received.getAdapter() != null && received.getAdapter().getItemCount() >= 1));
    }

    @Test
    public void teacherCentreShowsTheClassAndItsReport() throws Exception {
        signIn("teacher01", "teach1234");
        TeacherMainActivity centre = screens.open(TeacherMainActivity.class, new Intent());
        ListView list = centre.findViewById(R.id.teacher_main_listview);
        // The teacher centre's header lists the teacher's class names.
        assertTrue(await(() -> texts(header(list)).contains("一年级(1)班")));
        ListView reports = centre.findViewById(R.id.teacher_generalreport_listview);
        // Exactly two class report rows are expected for this teacher.
        assertTrue(await(() -> reports.getAdapter() != null && reports.getAdapter().getCount() == 2));
        View first = reports.getAdapter().getView(0, null, reports);
        first.findViewById(R.id.teacher_reading_report).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(ReadStatisicsActivity.class.getName(), next.getComponent().getClassName());
        // Default 0 is returned when the extra is missing, so the check fails unless the first
        // report row passes class id 501.
        assertEquals(501L, next.getLongExtra("classid", 0));
    }

    /** The class report list, given no classes (as for a teacher whose class list comes back empty), takes no height. */
    @Test
    public void anEmptyClassReportListTakesNoHeight() throws Exception {
        signIn("teacher01", "teach1234");
        TeacherMainActivity centre = screens.open(TeacherMainActivity.class, new Intent());
        ListView reports = centre.findViewById(R.id.teacher_generalreport_listview);
        assertTrue(await(() -> reports.getAdapter() != null));
        // Swaps in an adapter over an empty list, then sizes the list from its children; with no
        // rows the height must be 0.
        reports.setAdapter(new TpReportListAdapter(centre, new ArrayList<>()));
        ViewUtils.setListViewHeightBasedOnChildren(reports);
        assertEquals(0, reports.getLayoutParams().height);
    }

    /** Signs in, puts one book in the basket and opens the basket once its title counts it. */
    private BasketActivity basketWithOneBook(String user, String password, String book, boolean parent) throws Exception {
        signIn(user, password);
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        // Adding through the API, rather than the shelves, puts the book in the server-side basket
        // the screen then loads.
        ApiParentTeacher.selectBooksToBasket(listener(reply), book);
        assertTrue(await(() -> reply.get() != null));
        // The parent extra chooses whether the basket pushes to kids or recommends to classes.
        BasketActivity basket = screens.open(BasketActivity.class, new Intent().putExtra("parent", parent));
        TextView title = basket.findViewById(R.id.tv_title);
        // The title ends with the item count in brackets, so (1) shows the single book has loaded.
        assertTrue(await(() -> title.getText().toString().endsWith("(1)")));
        return basket;
    }

    @Test
    public void aBookInTheBasketIsPushedToTheKid() throws Exception {
        BasketActivity basket = basketWithOneBook("parent01", "read1234", "81452", true);
        basket.findViewById(R.id.btn_recoommend).performClick();
        // The push choice opens as a popup window, taken here from the application shadow.
        PopupWindow push = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        push.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(basket.getString(R.string.book_detail_pushsuccess))));

        AtomicReference<JSONObject> reply = new AtomicReference<>();
        ApiParentTeacher.indexChome(listener(reply));
        assertTrue(await(() -> reply.get() != null));
        // The home data's pbklist holds pushed lists; the first must be for kid 10003 and hold
        // book 81452.
        JSONObject pushed = reply.get().getJSONObject("bklist").getJSONArray("pbklist").getJSONObject(0);
        assertEquals("10003", pushed.getString("id"));
        assertEquals("81452", pushed.getJSONArray("books").getJSONObject(0).getString("book_id"));
    }

    @Test
    public void theKidIsOfferedOnceAfterComingBackFromBindingAKid() throws Exception {
        BasketActivity basket = basketWithOneBook("parent01", "read1234", "81452", true);
        // back from the bind-kid screen (its request code 2): the kids are loaded again
        shadowOf(basket).callOnActivityResult(2, Activity.RESULT_OK, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The reload after the result shows a loading dialog; the test waits for it to close so
        // the kids are loaded again.
        assertTrue(await(() -> !loading.isShowing()));
        basket.findViewById(R.id.btn_recoommend).performClick();
        View push = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One checkbox per kid is built; a count of 1 shows reloading did not add the kid twice.
        assertEquals(1, ((ViewGroup) push.findViewById(R.id.ll_checkbox_container)).getChildCount());
    }

    @Test
    public void aTeacherRecommendsTheBasketToAClass() throws Exception {
        BasketActivity basket = basketWithOneBook("teacher01", "teach1234", "81451", false);
        basket.findViewById(R.id.btn_recoommend).performClick();
        View push = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup classes = push.findViewById(R.id.ll_checkbox_container);
        // The teacher's popup holds one checkbox per class, two in all.
        assertEquals(2, classes.getChildCount());
        ((android.widget.CheckBox) classes.findViewWithTag("501")).setChecked(true);
        push.findViewById(R.id.btn_confirm).performClick();
        assertTrue(await(() -> basket.getString(R.string.book_detail_pushsuccess).equals(ShadowToast.getTextOfLatestToast())));

        AtomicReference<JSONObject> reply = new AtomicReference<>();
        ApiParentTeacher.indexChome(listener(reply));
        assertTrue(await(() -> reply.get() != null));
        String books = reply.get().getJSONObject("bklist").getJSONArray("mybklist").getJSONObject(0).getJSONArray("books").toString();
        // The teacher's list must hold the basket's 81451 and also 81450, which this test did not
        // add; the JSON text is given as the failure message.
        assertTrue(books, books.contains("81451") && books.contains("81450"));
    }

    @Test
    public void booksCanOnlyBePushedToTheParentsOwnKids() throws Exception {
        signIn("parent01", "read1234");
        AtomicReference<String> failure = new AtomicReference<>();
        // Only the error path should run; success stores pushed, which then fails the message
        // check.
        ApiParentTeacher.pushBooks(new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                failure.set("pushed");
            }

            @Override
            public void error(ApiResponseData data) {
                failure.set(data.getMessage());
            }
        }, "81450", "10011", null, null, true);
        assertTrue(await(() -> failure.get() != null));
        assertEquals("You can't recommend books to them", failure.get());
    }

    @Test
    public void aCommentIsWrittenAndListedFirst() throws Exception {
        signIn("parent01", "read1234");
        CommentActivity comments = screens.open(CommentActivity.class,
                new Intent().putExtra("bookid", "81450").putExtra("bookname", "The Red Kite"));
        TextView count = comments.findViewById(R.id.tv_book_commentnumber);
        // The count text starts with the number of comments; 2 before sending and 3 after.
        assertTrue(await(() -> count.getText().toString().startsWith("2")));
        ((EditText) comments.findViewById(R.id.et_commit)).setText("We read it twice.");
        comments.findViewById(R.id.btncomment_commit).performClick();
        assertTrue(await(() -> count.getText().toString().startsWith("3")));
        // The new comment is first in the activity's list and carries the signed-in user's
        // nickname.
        assertEquals("We read it twice.", comments.list.get(0).getContent());
        assertEquals("Lily Mum", comments.list.get(0).getUser().getNickname());
    }

    @Test
    public void aCommentIsSentFromTheKeyboard() throws Exception {
        signIn("parent01", "read1234");
        CommentActivity comments = screens.open(CommentActivity.class,
                new Intent().putExtra("bookid", "81453").putExtra("bookname", "Little Cloud"));
        TextView count = comments.findViewById(R.id.tv_book_commentnumber);
        assertTrue(await(() -> count.getText().toString().startsWith("0")));
        EditText text = comments.findViewById(R.id.et_commit);
        text.setText("A calm bedtime story.");
        // Masking the IME options leaves only the action id; for options IME_ACTION_SEND |
        // IME_FLAG_NO_EXTRACT_UI it yields IME_ACTION_SEND, as if the keyboard's action key were
        // pressed.
        text.onEditorAction(text.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertTrue(await(() -> count.getText().toString().startsWith("1")));
        assertEquals("A calm bedtime story.", comments.list.get(0).getContent());
    }

    @Test
    public void aReaderPraisesACommentOnce() throws Exception {
        signIn("parent01", "read1234");
        // Sends the same like, flag 1, to comment 1 twice, waiting for each answer before the
        // next.
        for (int flag : new int[]{1, 1}) {
            AtomicReference<JSONObject> done = new AtomicReference<>();
            ApiParentTeacher.sendCommentPraise(1, flag, listener(done));
            assertTrue(await(() -> done.get() != null));
        }
        AtomicReference<JSONObject> list = new AtomicReference<>();
        ApiParentTeacher.showCommentList("81450", 1, null, listener(list));
        assertTrue(await(() -> list.get() != null));
        org.json.JSONArray shown = list.get().getJSONArray("comments");
        // Comment 1 is expected last in the returned list.
        JSONObject first = shown.getJSONObject(shown.length() - 1);
        assertEquals(1, first.getInt("comment_id"));
        // After two identical likes the comment shows 2 likes, and praise stays 1 for this reader.
        assertEquals(2, first.getInt("agree_num"));
        assertEquals(1, first.getInt("praise"));
    }

    @Test
    public void tappingTheLikeOfACommentLikedBeforeTakesTheLikeBack() throws Exception {
        signIn("parent01", "read1234");
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        ApiParentTeacher.sendCommentPraise(1, 1, listener(reply));
        assertTrue(await(() -> reply.get() != null));
        BookDetailActivity detail = screens.open(BookDetailActivity.class, new Intent().putExtra("bookid", "81450"));
        ListView comments = detail.findViewById(R.id.lv_comments);
        assertTrue(await(() -> comments.getAdapter() != null && comments.getAdapter().getCount() >= 2));
        int at = 0;
        while (((Comments) comments.getAdapter().getItem(at)).getComment_id() != 1) at++;
        // Comment 1 was liked above, so tapping its like takes it back and its count drops by one.
        String left = tapLikeAndSeeOneLess(comments, at);
        // the row scrolls away and back: it is bound again from its comment
        View row = comments.getAdapter().getView(at, null, comments);
        // A row rebuilt from its comment must show the lowered count and an unchecked like, so the
        // adapter's data was updated too, not only the old view.
        assertEquals(left, ((TextView) row.findViewById(R.id.comment_like)).getText().toString());
        assertFalse(((CheckBox) row.findViewById(R.id.imgbtncomment_like)).isChecked());
        reply.set(null);
        ApiParentTeacher.showCommentList("81450", 1, null, listener(reply));
        assertTrue(await(() -> reply.get() != null));
        org.json.JSONArray shown = reply.get().getJSONArray("comments");
        JSONObject first = shown.getJSONObject(shown.length() - 1);
        assertEquals(1, first.getInt("comment_id"));
        // The server, asked afresh, reports the reader no longer praises comment 1.
        assertEquals(0, first.getInt("praise"));
    }

    @Test
    public void tappingTheLikeOfACommentLikedBeforeInTheCommentListTakesTheLikeBack() throws Exception {
        signIn("parent01", "read1234");
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        ApiParentTeacher.sendCommentPraise(1, 1, listener(reply));
        assertTrue(await(() -> reply.get() != null));
        CommentActivity screen = screens.open(CommentActivity.class,
                new Intent().putExtra("bookid", "81450").putExtra("bookname", "The Red Kite"));
        assertTrue(await(() -> screen.list != null && screen.list.size() >= 2));
        int at = 0;
        while (screen.list.get(at).getComment_id() != 1) at++;
        ListView comments = ((PullToRefreshListView) screen.findViewById(R.id.lv_comments_comment)).getRefreshableView();
        // The list view holds header rows before the activity's comments, so header count plus the
        // index in list gives the row's adapter position.
        tapLikeAndSeeOneLess(comments, comments.getHeaderViewsCount() + at);
    }

    /** Taps the like on the list's row at this position and sees its count one less once the server answers; returns that count. */
    private static String tapLikeAndSeeOneLess(ListView comments, int position) throws Exception {
        View row = comments.getAdapter().getView(position, null, comments);
        TextView count = row.findViewById(R.id.comment_like);
        String before = count.getText().toString();
        row.findViewById(R.id.imgbtncomment_like).performClick();
        // the row's count is rewritten with the server's count when it answers
        assertTrue(await(() -> !before.equals(count.getText().toString())));
        assertEquals(String.valueOf(Integer.parseInt(before) - 1), count.getText().toString());
        return count.getText().toString();
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        signIn("parent01", "read1234");
        CommentActivity comments = screens.open(CommentActivity.class,
                new Intent().putExtra("bookid", "81451").putExtra("bookname", "Sam and the Cat"));
        TextView count = comments.findViewById(R.id.tv_book_commentnumber);
        assertTrue(await(() -> count.getText().toString().startsWith("0")));
        comments.findViewById(R.id.btncomment_commit).performClick();
        // Sending an empty comment only shows the prompt toast from the shared string resources.
        assertEquals(comments.getString(com.fenvolin.R.string.comment_window_content), ShadowToast.getTextOfLatestToast());
        // The result is ignored; the never-true condition is only used to give a stray send time
        // to land before the count is checked again.
        await(() -> false);
        assertTrue(count.getText().toString().startsWith("0"));
    }

    /**
     * Turns an API reply into the JSON it carries; an error stores an empty object, so a waiting
     * await ends either way and reads of missing keys fail the test.
     */
    private static ApiResponseJsonListener listener(AtomicReference<JSONObject> reply) {
        return new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                reply.set(data.getRetinfo());
            }

            @Override
            public void error(ApiResponseData data) {
                reply.set(new JSONObject());
            }
        };
    }

    /** The centre's header (avatars and classes), which the list holds as its first row. */
    static View header(ListView list) {
        // Position 0 of the adapter is the header row; with no adapter or no rows it returns null.
        return list.getAdapter() == null || list.getAdapter().getCount() == 0 ? null : list.getAdapter().getView(0, null, list);
    }

    /**
     * Collects every TextView's text under a view, depth first in child order; EditText and Button
     * count too, being TextViews, and any other leaf or null gives nothing.
     */
    static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view instanceof TextView) {
            all.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }


}
