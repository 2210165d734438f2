/*
 * Exercises the teacher and group screens against the class rule's backend: the class list, class
 * details, the student list, groups, course selection, and leaving or graduating a class. Each
 * test signs in through BackendRule.signIn, opens a screen through the Screens rule, and acts on
 * its views or dialogs. Most tests then check the result by calling a protocol directly, through
 * detail, classList or a direct query, so that server state is verified rather than only what the
 * screen shows. When a screen starts another one, the test takes the started intent from the
 * Robolectric shadow and opens it with the same rule.
 */
package com.fennolor.accountsdk.teacher;

import static com.telvolia.BackendRule.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.AccountEvent;
import com.fennolor.accountsdk.bean.ClassDetailBean;
import com.fennolor.accountsdk.bean.ClassInfo;
import com.fennolor.accountsdk.bean.ClassListBean;
import com.fennolor.accountsdk.bean.GroupListBean;
import com.fennolor.accountsdk.bean.GroupMemberList;
import com.fennolor.accountsdk.bean.StudentInfo;
import com.fennolor.accountsdk.letter.SortModel;
import com.fennolor.accountsdk.net.account.AddEdGroupProtocol;
import com.fennolor.accountsdk.net.account.ClassDetailProtocol;
import com.fennolor.accountsdk.net.account.ClassListProtocol;
import com.fennolor.accountsdk.net.account.GroupMemberProtocol;
import com.fennolor.accountsdk.net.account.TeachChangeClassNameProtocol;
import com.fennolor.accountsdk.pinner.ClassListPinnerActivity;
import com.telvolia.BackendRule;
import com.telvolia.Screens;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class TeacherToolsTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void classListShowsTheTeachersClass() throws Exception {
        signIn("teacher01", "teach1234");
        // The class list needs nothing in its intent.
        ClassListPinnerActivity screen = screens.open(ClassListPinnerActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rlv_classList);
        // The check reads the child at index 1, so the list must lay out at least two children
        // first.
        assertTrue(BackendRule.await(() -> list.getAdapter() != null && list.getChildCount() > 1));
        assertEquals("Grade 1 Class 1", ((TextView) list.getChildAt(1).findViewById(R.id.tv_class_name)).getText().toString());
    }

    @Test
    public void renamingAClassReachesTheServer() throws Exception {
        signIn("teacher01", "teach1234");
        // classDetails has already waited for the title, so the rename row is ready to tap.
        ClassDetailsActivity screen = classDetails(503);
        screen.findViewById(R.id.rl_change_className).performClick();
        // The rename field lives in the newest dialog, which ShadowDialog reports.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_input)).setText("Grade 2 Owls");
        edit.findViewById(R.id.tv_buy_hint_ok).performClick();
        // The dialog closing marks the request as done; the new name is then read back from the
        // server as the grade's ename.
        assertTrue(BackendRule.await(() -> !edit.isShowing()));
        assertEquals("Grade 2 Owls", detail(503).getGrade().ename);
    }

    @Test
    public void anotherTeachersClassCannotBeRenamed() throws Exception {
        signIn("teacher01", "teach1234");
        AtomicReference<String> failure = new AtomicReference<>();
        // Called directly on class 502, with no screen; the success holder is thrown away because
        // only the failure text matters.
        TeachChangeClassNameProtocol.changeClassName(502, "Mine now", BackendRule.callback(new AtomicReference<>(), failure));
        assertTrue(BackendRule.await(() -> failure.get() != null));
        // The failure text carries the code and the message joined by a colon.
        assertEquals("2004:No such class, or you don't teach it", failure.get());
    }

    @Test
    public void forbiddingTheQrCodeClosesJoiningByScan() throws Exception {
        signIn("teacher01", "teach1234");
        ClassDetailsActivity screen = classDetails(503);
        ((ToggleButton) screen.findViewById(R.id.tb_forbid)).setChecked(true);
        // Checking the toggle raises a confirmation dialog, and its OK view sends the change.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_hint_ok).performClick();
        // Waits until whichever dialog is newest has closed.
        assertTrue(BackendRule.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // Joining by scan is off when qrcodeState is false.
        assertFalse(detail(503).getGrade().qrcodeState);
    }

    @Test
    public void theClassInviteCardCarriesTheClassCodeInItsQrCode() throws Exception {
        signIn("teacher01", "teach1234");
        ClassDetailsActivity details = classDetails(501);
        details.findViewById(R.id.ll_invite_content).performClick();
        // The invite tap starts an activity; its intent, taken from the shadow, opens the card
        // under the Screens rule.
        TeacherQrCodeActivity card = screens.open(TeacherQrCodeActivity.class, shadowOf(details).getNextStartedActivity());
        assertTrue(((TextView) card.findViewById(R.id.tv_class_qrCode)).getText().toString().contains("C501KQ"));
        android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) card.findViewById(R.id.iv_class_qrCode)).getDrawable()).getBitmap();
        // getPixels fills one int per pixel, row by row, so the array holds width times height
        // entries.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the bitmap: the luminance source reads the pixels, the hybrid binarizer
        // turns them into black and white, and QRCodeReader returns the encoded text.
        String link = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The decoded link is passed as the assertion message, so a failure shows what was
        // actually encoded.
        assertTrue(link, link.endsWith("classcode=C501KQ"));
    }

    @Test
    public void addingAStudentByTheirCodePutsThemInTheClass() throws Exception {
        signIn("teacher01", "teach1234");
        ClassStudentActivity screen = students(501);
        screen.findViewById(R.id.rl_add_student).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.iet_wyid)).setText("U10011");
        // Sends the student code; the server's answer brings up a BindRelationDialog, which must
        // also be confirmed.
        add.findViewById(R.id.tv_buy_hint_ok).performClick();
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof BindRelationDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_hint_ok).performClick();
        ListView list = screen.findViewById(R.id.country_lvcountry);
        // Waiting for the named row to appear covers the list reloading after the add.
        assertTrue(BackendRule.await(() -> rowOf(list, "Tom") != null));
    }

    @Test
    public void removingAStudentTakesThemOutOfTheClass() throws Exception {
        signIn("teacher01", "teach1234");
        ListView list = students(501).findViewById(R.id.country_lvcountry);
        // Finds the row model, then its position in the adapter's list, so that getView can build
        // that row and its delete view can be clicked.
        SortModel mia = rowOf(list, "Mia");
        int position = ((com.fennolor.accountsdk.letter.SortAdapter) list.getAdapter()).getList().indexOf(mia);
        list.getAdapter().getView(position, null, list).findViewById(R.id.item_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The AlertDialog's positive button confirmed the removal, so the list must drop the row.
        assertTrue(BackendRule.await(() -> rowOf(list, "Mia") == null));
        // The server must also list no student with id 10012.
        for (StudentInfo s : detail(501).getStudents()) assertTrue(s.studentId != 10012);
    }

    @Test
    public void renamingAStudentKeepsTheAliasOnTheServer() throws Exception {
        signIn("teacher01", "teach1234");
        ListView list = students(501).findViewById(R.id.country_lvcountry);
        // Posting an AccountEvent that carries the row opens a rename popup, which the shadow
        // application reports as its latest popup window.
        EventBus.getDefault().post(new AccountEvent(2, rowOf(list, "Lily")));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edittextbox)).setText("Lily Chen");
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertTrue(BackendRule.await(() -> rowOf(list, "Lily Chen") != null));
        // Reads the alias of the first student the server returns.
        assertEquals("Lily Chen", detail(501).getStudents().get(0).studentAlias);
    }

    @Test
    public void creatingAGroupListsItAmongTheTeachersGroups() throws Exception {
        signIn("teacher01", "teach1234");
        CreateGroupActivity screen = screens.open(CreateGroupActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.et_group_name)).setText("Owl Club");
        screen.findViewById(R.id.btn_create_group_finish).performClick();
        // The screen finishes once the group is created.
        assertTrue(BackendRule.await(() -> screen.isFinishing()));
        List<ClassInfo> groups = classList().getMyGroupList();
        // The new group is expected to be last among the teacher's own groups.
        assertEquals("Owl Club", groups.get(groups.size() - 1).name);
    }

    @Test
    public void aStudentJoinsAGroupByItsNumber() throws Exception {
        signIn("student01", "kid12345");
        JoinGroupActivity screen = screens.open(JoinGroupActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.et_group_number)).setText("600001");
        TextView name = screen.findViewById(R.id.tv_join_group_name);
        // getText returns a CharSequence, so contentEquals is used for the comparison; the group
        // name appears only after the typed number has been looked up.
        assertTrue(BackendRule.await(() -> "Book Owls".contentEquals(name.getText())));
        screen.findViewById(R.id.btn_add_group).performClick();
        // The null check covers the moment before any dialog exists.
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        AtomicReference<GroupListBean> groups = new AtomicReference<>();
        AddEdGroupProtocol.queryAddedGroup(BackendRule.callback(groups, new AtomicReference<>()));
        assertTrue(BackendRule.await(() -> groups.get() != null));
        // The joined group is read back through AddEdGroupProtocol, independently of the screen.
        assertEquals("600001", groups.get().getGroupList().get(0).getGroupNo());
    }

    @Test
    public void aMistypedSecondCodeStillJoinsTheGroupOnTheCard() throws Exception {
        signIn("student04", "kid45678");
        JoinGroupActivity screen = screens.open(JoinGroupActivity.class, new Intent());
        EditText code = screen.findViewById(R.id.et_group_number);
        code.setText("600001");
        TextView name = screen.findViewById(R.id.tv_join_group_name);
        assertTrue(BackendRule.await(() -> "Book Owls".contentEquals(name.getText())));
        code.setText("600009"); // no such group: refused, the card still shows Book Owls
        // The refusal shows as a toast; waiting for it makes sure the lookup of the second number
        // has finished before the join tap.
        assertTrue(BackendRule.await(() -> ShadowToast.getLatestToast() != null));
        screen.findViewById(R.id.btn_add_group).performClick();
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing())); // the "joined" note
        AtomicReference<GroupListBean> groups = new AtomicReference<>();
        AddEdGroupProtocol.queryAddedGroup(BackendRule.callback(groups, new AtomicReference<>()));
        assertTrue(BackendRule.await(() -> groups.get() != null));
        // The join went to the group on the card, 600001, not to the last number typed.
        assertEquals("600001", groups.get().getGroupList().get(0).getGroupNo());
    }

    @Test
    public void theOwnerListsAndRemovesGroupMembers() throws Exception {
        signIn("teacher01", "teach1234");
        Intent intent = new Intent().putExtra("groupNo", "600002").putExtra("groupName", "Story Bees");
        GroupMemberActivity screen = screens.open(GroupMemberActivity.class, intent);
        ListView list = screen.findViewById(R.id.sl_group_member);
        // Waits until both members have loaded before one is removed.
        assertTrue(BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        SortModel mia = rowOf(list, "Mia");
        int position = ((com.fennolor.accountsdk.letter.SortAdapter) list.getAdapter()).getList().indexOf(mia);
        list.getAdapter().getView(position, null, list).findViewById(R.id.item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // The count drops from 2 to 1 and the removed name is gone.
        assertTrue(BackendRule.await(() -> list.getAdapter().getCount() == 1 && rowOf(list, "Mia") == null));
    }

    @Test
    public void selectingCoursesJoinsAnotherClassOfTheSchool() throws Exception {
        signIn("teacher01", "teach1234");
        // classid 502 with addclass true opens course selection for joining that class.
        Intent intent = new Intent().putExtra("classid", 502L).putExtra("addclass", true);
        SelectCourseActivity screen = screens.open(SelectCourseActivity.class, intent);
        ListView list = screen.findViewById(R.id.lv_select_course);
        assertTrue(BackendRule.await(() -> list.getAdapter() != null));
        // Builds row 2 with getView and clicks its checkbox, the one the test calls maths.
        CheckBox maths = list.getAdapter().getView(2, null, list).findViewById(R.id.ck_select_curse);
        maths.performClick();
        screen.findViewById(R.id.btn_ok).performClick();
        assertTrue(BackendRule.await(() -> screen.isFinishing()));
        // The screen hands RESULT_OK back to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The class detail now reports Maths as its courses.
        assertEquals("Maths", detail(502).getCourses());
    }

    @Test
    public void aTeacherLeavingAClassNoLongerTeachesIt() throws Exception {
        signIn("teacher02", "teach5678");
        ClassDetailsActivity screen = classDetails(502);
        // Leaving asks for confirmation; its OK view sends the request, and the screen finishes on
        // success.
        screen.findViewById(R.id.tv_exit_class).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_hint_ok).performClick();
        assertTrue(BackendRule.await(() -> screen.isFinishing()));
        // None of the classes this teacher has joined may still have id 502.
        for (ClassInfo c : classList().getAddEdClassList()) assertTrue(c.id != 502);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theHeadTeacherMarksTheClassGraduated() throws Exception {
        signIn("teacher02", "teach5678");
        ClassDetailsActivity screen = classDetails(504);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_graduation).getVisibility());
        screen.findViewById(R.id.tb_graduation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_hint_ok).performClick();
        assertTrue(BackendRule.await(() -> screen.isFinishing()));
        // The class's state field is expected to be 2 after graduating.
        assertEquals(2, detail(504).getGrade().state);
    }

    @Test
    public void theStudentsRowOfAClassThatDidNotLoadOpensNothing() throws Exception {
        signIn("teacher01", "teach1234");
        ClassDetailsActivity screen = screens.open(ClassDetailsActivity.class, new Intent().putExtra("classid", 599L)); // a class that is gone
        // Waits for the toast that the failed load shows.
        assertTrue(BackendRule.await(() -> ShadowToast.getLatestToast() != null));
        screen.findViewById(R.id.rl_class_students).performClick();
        // With no details loaded, tapping the students row starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theOwnerDeletesAGroup() throws Exception {
        signIn("teacher02", "teach5678");
        Intent intent = new Intent().putExtra("groupNo", "600003").putExtra("groupName", "Page Foxes");
        GroupMemberActivity screen = screens.open(GroupMemberActivity.class, intent);
        screen.findViewById(R.id.tv_delete_group).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // The screen finishing marks the deletion as done.
        assertTrue(BackendRule.await(() -> screen.isFinishing()));
        // Calling equals on the constant also passes for a group whose number is null.
        for (ClassInfo g : classList().getMyGroupList()) assertTrue(!"600003".equals(g.groupNo));
    }

    @Test
    public void theOwnerRenamesAGroupMember() throws Exception {
        signIn("teacher01", "teach1234");
        Intent intent = new Intent().putExtra("groupNo", "600002").putExtra("groupName", "Story Bees");
        ListView list = screens.open(GroupMemberActivity.class, intent).findViewById(R.id.sl_group_member);
        assertTrue(BackendRule.await(() -> list.getAdapter() != null));
        // The same event as in the class student list opens the rename popup, here for a group
        // member.
        EventBus.getDefault().post(new AccountEvent(2, rowOf(list, "Lily")));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edittextbox)).setText("Lily Wang");
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        AtomicReference<GroupMemberList> members = new AtomicReference<>();
        assertTrue(BackendRule.await(() -> rowOf(list, "Lily Wang") != null));
        // Reads the members back from the server through GroupMemberProtocol.
        GroupMemberProtocol.getGroupMember("600002", BackendRule.callback(members, new AtomicReference<>()));
        assertTrue(BackendRule.await(() -> members.get() != null));
        // The renamed member is the first one the server lists.
        assertEquals("Lily Wang", members.get().getList().get(0).nickname);
    }

    @Test
    public void aStudentLeavesAGroupFromTheirGroups() throws Exception {
        signIn("student02", "kid23456");
        UserGroupActivity screen = screens.open(UserGroupActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.lv_added_group_list);
        // The student starts with exactly one group.
        assertTrue(BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_group_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        View addFirst = screen.findViewById(R.id.btn_add_group_center);
        // The centre add button becomes visible once the list is empty.
        assertTrue(BackendRule.await(() -> addFirst.getVisibility() == View.VISIBLE));
        AtomicReference<GroupListBean> groups = new AtomicReference<>();
        AddEdGroupProtocol.queryAddedGroup(BackendRule.callback(groups, new AtomicReference<>()));
        assertTrue(BackendRule.await(() -> groups.get() != null));
        // The server may answer with no list or with an empty one; both count as no groups.
        assertTrue(groups.get().getGroupList() == null || groups.get().getGroupList().isEmpty());
    }

    // ------------------------------------------------------------------

    @Rule
    public final Screens screens = new Screens();



    /**
     * Opens class details for the given id and waits until the title text is filled, which is the
     * sign that the details have loaded.
     */
    private ClassDetailsActivity classDetails(long classId) throws InterruptedException {
        Intent intent = new Intent().putExtra("classid", classId);
        ClassDetailsActivity screen = screens.open(ClassDetailsActivity.class, intent);
        TextView title = screen.findViewById(R.id.tv_class_title);
        assertTrue(BackendRule.await(() -> title.getText().length() > 0));
        return screen;
    }

    /** 班级详情里点"班级学生"打开的学生名单 */
    private ClassStudentActivity students(long classId) throws InterruptedException {
        // The students row starts an activity instead of opening it here, so its intent is taken
        // from the shadow and opened under the Screens rule.
        ClassDetailsActivity details = classDetails(classId);
        details.findViewById(R.id.rl_class_students).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        return screens.open(ClassStudentActivity.class, next);
    }

    /**
     * Fetches the class detail straight from the server, bypassing the screens, to assert what a
     * test changed. The failure holder is discarded, so a failed fetch shows up only as the await
     * timing out.
     */
    private static ClassDetailBean detail(long classId) throws InterruptedException {
        AtomicReference<ClassDetailBean> bean = new AtomicReference<>();
        ClassDetailProtocol.getClassDetail(classId, BackendRule.callback(bean, new AtomicReference<>()));
        assertTrue(BackendRule.await(() -> bean.get() != null));
        return bean.get();
    }

    /** 当前老师的班级与小组（ClassListProtocol，班级列表页所用） */
    private static ClassListBean classList() throws InterruptedException {
        // Same pattern as detail: the failure text is not kept, so a failure is seen only as an
        // await timeout.
        AtomicReference<ClassListBean> classes = new AtomicReference<>();
        ClassListProtocol.getClassList(BackendRule.callback(classes, new AtomicReference<>()));
        assertTrue(BackendRule.await(() -> classes.get() != null));
        return classes.get();
    }

    /**
     * Scans the adapter by SortModel name and returns null when no row matches, which tests use to
     * assert that a row was removed. Every item must be a SortModel for the cast to hold.
     */
    private static SortModel rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SortModel model = (SortModel) list.getAdapter().getItem(i);
            if (name.equals(model.getName())) return model;
        }
        return null;
    }
}
