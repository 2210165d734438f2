/*
 * Shows one class's student roster, sorted and indexed by pinyin initial, and lets the teacher
 * search it, add students, rename them and remove them. Students arrive as intent extras and are
 * turned by filledData into SortModel rows held in sourceDateList, which feeds the SortAdapter.
 * Adding a student goes through a pre-check request, a bind-relation dialog and an add request, or
 * through a camera scan, and each path ends by reloading the class detail. Rename and delete
 * requests come in as EventBus AccountEvents, and their target row is kept in fields until the
 * network callback applies the change to the list.
 */
package com.fennolor.accountsdk.teacher;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.fennolor.AccountEvent;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.ThirdLoginActivity;
import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.bean.ClassDetailBean;
import com.fennolor.accountsdk.bean.ClassInform;
import com.fennolor.accountsdk.bean.ScanResult;
import com.fennolor.accountsdk.bean.StudentInfo;
import com.fennolor.accountsdk.holder.NameLengthFilter;
import com.fennolor.accountsdk.letter.ClearEditText;
import com.fennolor.accountsdk.letter.HanyuPinyinHelper;
import com.fennolor.accountsdk.letter.PinyinComparator;
import com.fennolor.accountsdk.letter.SideBar;
import com.fennolor.accountsdk.letter.SlideDeleteListView;
import com.fennolor.accountsdk.letter.SortAdapter;
import com.fennolor.accountsdk.letter.SortModel;
import com.fennolor.accountsdk.net.account.ClassDetailProtocol;
import com.fennolor.accountsdk.net.account.DeleteStudentProtocol;
import com.fennolor.accountsdk.net.account.ScanResultCheckProtocol;
import com.fennolor.accountsdk.net.account.TeachAddKid2ClassProtocol;
import com.fennolor.accountsdk.net.account.UpdateStuAliasProtocol;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ClassStudentActivity extends ThirdLoginActivity {

    /**
     * Shared pinyin converter, used both for sort letters and for matching search text.
     */
    private HanyuPinyinHelper characterParser;
    private SlideDeleteListView sortListView;
    private AddStudentDialog mAddStudentDialog;
    private SortAdapter adapter;
    private PinyinComparator pinyinComparator;

    /**
     * Raw student records. It is filled from the intent at start and refilled by
     * refreshStudentList.
     */
    private ArrayList<StudentInfo> studentList;
    private Long classid;
    private View rlRoot;

    private BindRelationDialog bindRelationDialog;
    private Dialog progress;

    /**
     * Full, unfiltered row list. Methods compare adapter.getList() against it by identity, so it
     * is refilled in place instead of being replaced.
     */
    private List<SortModel> sourceDateList;
    /**
     * Row waiting for the delete request to finish. It is set in onEvent and read and cleared in
     * the deleteStudent success callback.
     */
    private SortModel dataToDelete = null;
    /**
     * Row being renamed. It is set by onEvent, updated when the alias request succeeds, then reset
     * to null.
     */
    private SortModel dataToModify = null;
    /**
     * Trimmed text from the rename popup. The alias callback reads this field rather than its own
     * parameter, so it must be set before updateStudentAlias is called.
     */
    private String modifyAlias = "";

    private EditText edtModifyName;
    private PopupWindow unbindWin = null;
    /**
     * Row the rename popup currently edits. The popup's confirm listener is created only once, so
     * it reads this field to act on the latest row.
     */
    private SortModel mModel;
    private boolean isGraduation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is matched by the unregister in onDestroy, so onEvent only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.class_student_list);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A filtered list the adapter still holds is cleared here, but the shared master list is
        // left alone because it is cleared separately below.
        if (adapter != null) {
            List<SortModel> list = adapter.getList();
            if (list != null && list != sourceDateList) {
                list.clear();
            }
        }

        if (sourceDateList != null) {
            sourceDateList.clear();
        }

        if (studentList != null) {
            studentList.clear();
        }
    }

    private void initViews() {
        characterParser = HanyuPinyinHelper.getInstance();
        pinyinComparator = new PinyinComparator();
        rlRoot = findViewById(R.id.ll_rootlayout);

        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        TextView dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        RelativeLayout rl_add_student = (RelativeLayout) findViewById(R.id.rl_add_student);


        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection gives -1 when no row starts with the touched letter, and
                // in that case the list is not scrolled.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView = (SlideDeleteListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtils.showToast(getApplication(), ((SortModel) adapter.getItem(position)).getName(), ToastUtils.SHORT);
            }
        });
        // Intent contract: "stulist" holds the students, "isheader" (default true) lets this user
        // add students, "classid" defaults to 0, and "isGraduation" makes the roster read-only.
        studentList = getIntent().getParcelableArrayListExtra("stulist");
        boolean isHeader = getIntent().getBooleanExtra("isheader", true);
        classid = getIntent().getLongExtra("classid", 0L);
        String classname = getIntent().getStringExtra("classname");
        isGraduation = getIntent().getBooleanExtra("isGraduation", false);

        rl_add_student.setVisibility(isHeader ? View.VISIBLE : View.GONE);
        // A graduated class hides the add row even when isHeader is true.
        if (isGraduation) {
            rl_add_student.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.tvInputClassInviteCode)).setText(classname);

        ImageButton mianImgBtn = (ImageButton) findViewById(R.id.exitImgBtn);
        mianImgBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // On notched phones, the exit button is pushed below the safe area. Its top margin becomes
        // the safe-area height plus the normal top-margin dimension.
        if (TDevice.isPhone(mContext) && NotchUtils.hasNotchInScreen(mContext)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mianImgBtn.getLayoutParams();
            layoutParams.topMargin = NotchUtils.getSafeAreaHeight(mContext) + mContext.getResources().getDimensionPixelSize(R.dimen.main_exit_btn_topmargin);
            mianImgBtn.setLayoutParams(layoutParams);
        }

        rl_add_student.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This repeats the visibility rule, so a graduated class can never open the add
                // dialog.
                if (isGraduation) {
                    return;
                }
                showAddStudentDialog();
            }
        });

        sourceDateList = filledData(studentList);

        // Rows are sorted once before the adapter first sees them. Every later change re-sorts
        // before the list is refreshed.
        Collections.sort(sourceDateList, pinyinComparator);

        adapter = new SortAdapter(this, sourceDateList, isHeader);
        adapter.setIsGraduation(isGraduation);
        sortListView.setAdapter(adapter);

        ClearEditText mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is re-filtered on every keystroke. Clearing the box restores the full
                // list.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showAddStudentDialog() {
        // The dialog and its listener are built once and reused on later opens.
        if (mAddStudentDialog == null) {
            mAddStudentDialog = new AddStudentDialog(this);
            mAddStudentDialog.setOnButtonClickListener(new AddStudentDialog.ButtonClickListener() {

                @Override
                public void share() {
                    Intent intent = new Intent(getApplicationContext(), TeacherQrCodeActivity.class);
                    // The "ClassInfo" extra from this activity's own intent is passed on unchanged
                    // to the QR-code screen.
                    intent.putExtra("ClassInfo", getIntent().getSerializableExtra("ClassInfo"));
                    startActivity(intent);
                    mAddStudentDialog.dismiss();
                }

                @Override
                public void scan() {
                    toScan();
                    mAddStudentDialog.dismiss();
                }

                @Override
                public void ok() {
                    addStudent();
                }

                @Override
                public void cancel() {

                }
            });
        }

        mAddStudentDialog.show();
    }

    private void addStudent() {
        if (mAddStudentDialog != null) {
            // The ID typed in the dialog is checked by the server first. The student is only added
            // after the bind-relation dialog is confirmed.
            String wyid = mAddStudentDialog.getWyid();
            checkBindRelation(wyid);
        }
    }

    private void checkBindRelation(String wyid) {
        ScanResultCheckProtocol.addKidPre(wyid, new CommonCallback<ScanResult>() {

            @Override
            public void onFailed(int code, String errmsg) {
                ToastUtils.showToastLong(getApplicationContext(), errmsg);
            }

            @Override
            public void onSuccess(ScanResult result) {
                // A null result or a null class list shows nothing and gives no message.
                if (result != null && result.classes != null) {
                    List<ClassInform> classes = result.classes;
                    Iterator<ClassInform> it = classes.iterator();
                    // Only the class whose id matches this activity's classid is kept. For
                    // example, classes with ids 5 and 9 and a classid of 9 leave just class 9 for
                    // the dialog.
                    while (it.hasNext()) {
                        ClassInform mClassInform = it.next();
                        if (classid.longValue() != mClassInform.id) {
                            it.remove();
                        }
                    }
                    result.classes = classes;
                    showBindRelativeDialog(result, 3);
                }
            }
        });
    }

    private void showBindRelativeDialog(final ScanResult scanResult, final int type) {
        if (bindRelationDialog == null) {
            bindRelationDialog = new BindRelationDialog(ClassStudentActivity.this);
        }

        // The listener is set again on every call, even when the dialog is reused, so ok() reads
        // the scanResult from the latest check rather than an older one.
        bindRelationDialog.setOnButtonClickListener(new BindRelationDialog.ButtonClickListener() {
            @Override
            public void ok() {
                int uid = scanResult.boundUser.uid;
                String realName = bindRelationDialog.getRealName();
                int classId = bindRelationDialog.getClassId();
                // An empty real name only shows a toast. The dialog stays open and no request is
                // sent.
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.fill_real_name, ToastUtils.LONG);
                } else {
                    addKid2Class(uid, realName, classId);
                }
            }

            @Override
            public void cancel() {

            }
        });

        bindRelationDialog.fillData(scanResult, type);
        bindRelationDialog.show();
    }

    private void addKid2Class(int uid, String realName, int classId) {
        TeachAddKid2ClassProtocol.addKid2Class(uid, realName, classId, new CommonCallback<JRResponseData>() {

            @Override
            public void onFailed(int code, String errmsg) {
                ToastUtils.showToastLong(getApplicationContext(), errmsg);
            }

            @Override
            public void onSuccess(JRResponseData data) {
                ToastUtils.showToast(getApplicationContext(), "加入班级成功", ToastUtils.LONG);
                // Both dialogs may still be open when the add succeeds, so each is closed only if
                // it is showing.
                if (mAddStudentDialog != null && mAddStudentDialog.isShowing()) {
                    mAddStudentDialog.dismiss();
                }

                if (bindRelationDialog != null && bindRelationDialog.isShowing()) {
                    bindRelationDialog.dismiss();
                }

                refreshStudentList();
            }
        });
    }

    /**
     * 刷新当前信息
     */
    private void refreshStudentList() {
        // The roster is reloaded from the server by classid. Failures are ignored, and the current
        // list stays as it is.
        ClassDetailProtocol.getClassDetail(classid, new CommonCallback<ClassDetailBean>() {

            @Override
            public void onSuccess(ClassDetailBean data) {
                if (data != null) {
                    ArrayList<StudentInfo> studentList = data.getStudents();

                    // The field is shadowed by the local variable of the same name, so the
                    // explicit outer reference is needed to reach the activity's list.
                    if (ClassStudentActivity.this.studentList == null) {
                        ClassStudentActivity.this.studentList = new ArrayList<StudentInfo>();
                    }
                    ClassStudentActivity.this.studentList.clear();
                    if (studentList != null) {
                        ClassStudentActivity.this.studentList.addAll(studentList);
                    }

                    // The displayed rows are rebuilt only when the server returns at least one
                    // student. An empty reply leaves sourceDateList untouched.
                    if (ClassStudentActivity.this.studentList != null && !ClassStudentActivity.this.studentList.isEmpty()) {
                        ClassStudentActivity.this.sourceDateList.clear();
                        ClassStudentActivity.this.sourceDateList.addAll(filledData(ClassStudentActivity.this.studentList));

                        Collections.sort(ClassStudentActivity.this.sourceDateList, pinyinComparator);

                        // The list is changed in place, so notifying the adapter is enough to
                        // redraw it.
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailed(int code, String errmsg) {

            }

        });
    }

    private void toScan() {
        // Request code 111 ties this request to the branch in onRequestPermissionsResult that goes
        // on to scan.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 111);
        } else {
            toScanCode();
        }
    }

    private void toScanCode() {
        Intent intent = new Intent();
        // The scanner is reached through an implicit action built from this app's package name.
        // Request code 100 is matched in onActivityResult.
        intent.setAction(getPackageName() + ".action.scan.code");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful scan reloads the roster. A cancelled scan changes nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            refreshStudentList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            // Scanning goes ahead only when exactly one result came back, for CAMERA, and it was
            // granted. Anything else shows the camera-permission toast.
            if (grantResults.length == 1 && permissions[0].equals(Manifest.permission.CAMERA)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toScanCode();
            } else {
                ToastUtils.showToast(this, getString(R.string.permission_camera), ToastUtils.LONG);
            }
        }
    }

    /**
     * Each StudentInfo becomes a SortModel with a display name, avatar, id, gender and sort
     * letter. A null input gives an empty list.
     */
    private List<SortModel> filledData(ArrayList<StudentInfo> list) {
        if (list == null) {
            return new ArrayList<SortModel>();
        }

        List<SortModel> mSortList = new ArrayList<SortModel>();
        int num = list.size();
        for (int i = 0; i < num; i++) {
            SortModel sortModel = new SortModel();
            String name = list.get(i).studentAlias;
            // A student with no alias is shown by its numeric studentId instead.
            if (TextUtils.isEmpty(name)) {
                name = String.valueOf(list.get(i).studentId);
            }
            sortModel.setName(name);
            sortModel.setAvatar(list.get(i).studentAvatar);
            sortModel.setId(list.get(i).studentId);
            sortModel.setGender(list.get(i).studentGender);

            if (name != null && name.length() > 0) {
                String pinyin = characterParser.toHanyuPinyin(name);
                // The first pinyin character, uppercased, becomes the sort letter. For example,
                // pinyin starting "zhang" gives "Z", while a first character outside A–Z, such as
                // a digit, gives "#". A null pinyin leaves the sort letter unset.
                if (pinyin != null) {
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetters("#");
                    }
                }
            }

            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * Rows are kept when the name contains the text or the name's pinyin starts with it. The
     * result is then sorted and handed to the adapter.
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        List<SortModel> sList = adapter.getList();
        // The previous filtered list is emptied before a new one is built, but the master list is
        // never cleared here.
        if (sList != null && sList != sourceDateList) {
            sList.clear();
        }

        if (TextUtils.isEmpty(filterStr)) {
            // An empty query reuses the master list itself, so the sort below re-sorts
            // sourceDateList in place.
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : sourceDateList) {
                String name = sortModel.getName();
                if (name.contains(filterStr) || characterParser.toHanyuPinyin(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    private void updateStudentAlias(long kuid, String alias) {
        // A new progress dialog is made for each request and cancelled in both callbacks.
        progress = DialogUtils.createProgress(this);
        progress.show();
        DebugLog.d("kuid=" + kuid + ",,,alias=" + alias);
        UpdateStuAliasProtocol.changeStuAlias(kuid, alias, new CommonCallback<JRResponseData>() {

            @Override
            public void onFailed(int code, String errmsg) {
                progress.cancel();
                ToastUtils.showToastLong(getApplicationContext(), errmsg);
            }

            @Override
            public void onSuccess(JRResponseData data) {
                progress.cancel();
                // On success, the row's name and sort letter are updated locally using the same
                // rule as filledData, so the list reorders without being reloaded.
                if (dataToModify != null) {
                    dataToModify.setName(modifyAlias);
                    String pinyin = characterParser.toHanyuPinyin(modifyAlias);
                    String sortString = pinyin.substring(0, 1).toUpperCase();

                    if (sortString.matches("[A-Z]")) {
                        dataToModify.setSortLetters(sortString.toUpperCase());
                    } else {
                        dataToModify.setSortLetters("#");
                    }

                    Collections.sort(sourceDateList, pinyinComparator);
                    List<SortModel> sList = adapter.getList();
                    // Any filtered list is dropped and the full sorted list is shown again, so an
                    // active search no longer limits the view after a rename.
                    if (sList != null && sList != sourceDateList) {
                        sList.clear();
                    }
                    adapter.updateListView(sourceDateList);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(getApplicationContext(), R.string.modify_success, ToastUtils.SHORT);
                }
                // The rename state is reset after every success, even when no row was waiting.
                dataToModify = null;
                modifyAlias = "";
            }
        });
    }

    /**
     * deleteStudent kuid
     *
     * @param kuid
     */
    private void deleteStudent(Long kuid) {
        // The request carries both the student id and this class's id.
        progress = DialogUtils.createProgress(this);
        progress.show();
        DeleteStudentProtocol.deleteStudent(kuid, classid, new CommonCallback<JRResponseData>() {

            @Override
            public void onFailed(int code, String errmsg) {
                progress.cancel();
                ToastUtils.showToastLong(getApplicationContext(), errmsg);
            }

            @Override
            public void onSuccess(JRResponseData data) {
                progress.cancel();
                if (dataToDelete != null) {
                    // The shared user data is told that something changed before the row is
                    // removed from the local list.
                    UserData.getInstance(getApplicationContext()).markChangeState();
                    List<SortModel> sList = adapter.getList();
                    if (sList != null && sList != sourceDateList) {
                        sList.clear();
                    }
                    // The row is removed from the master list by object identity, and the adapter
                    // is then switched back to the full list.
                    sourceDateList.remove(dataToDelete);
                    adapter.updateListView(sourceDateList);
                    adapter.notifyDataSetChanged();
                    dataToDelete = null;
                }
            }
        });
    }

    /**
     * EventBus calls this method for posted AccountEvents. eventType 1 deletes event.obj at once,
     * and eventType 2 opens the rename popup for it. In both cases event.obj must be a SortModel.
     */
    public void onEvent(AccountEvent event) {
        if (event.eventType == 1) {
            dataToDelete = (SortModel) event.obj;
            deleteStudent(dataToDelete.getId());
        } else if (event.eventType == 2) {
            // Any earlier rename target is replaced, so only the latest requested row is renamed.
            if (dataToModify != null) {
                dataToModify = null;
            }
            dataToModify = (SortModel) event.obj;
            showPopupWindow(dataToModify);
        }
    }

    /**
     * Modify nickname
     *
     * @param model
     */
    private void showPopupWindow(SortModel model) {
        // Rows of a graduated class cannot be renamed, so the popup is never shown for them.
        if (isGraduation) {
            return;
        }
        mModel = model;
        // The popup is built on the first call and only re-shown after that, with its text box
        // reset to the current row's name.
        if (unbindWin != null) {
            unbindWin.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
            edtModifyName.setText(mModel.getName());

        } else {
            View layout = LayoutInflater.from(ClassStudentActivity.this).inflate(R.layout.unbind_popup_layout, null);
            TextView title = (TextView) layout.findViewById(R.id.popwindow_title);
            title.setText(R.string.rename_student);
            LinearLayout mainLayout = (LinearLayout) layout.findViewById(R.id.ll_mainarea);
            mainLayout.setVisibility(View.VISIBLE);

            edtModifyName = (EditText) layout.findViewById(R.id.edittextbox);
            edtModifyName.setText(mModel.getName());

            // The name field is limited to 32 by NameLengthFilter, which shows the
            // realname_maxlength message when the limit is hit.
            InputFilter[] filters = {new NameLengthFilter(this, 32, getString(R.string.realname_maxlength))};
            edtModifyName.setFilters(filters);

            Button confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);
            confirmBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The trimmed text is stored in modifyAlias before the request because the
                    // success callback reads it from that field.
                    modifyAlias = edtModifyName.getText().toString().trim();
                    if (!TextUtils.isEmpty(modifyAlias)) {
                        DebugLog.d("obj.getId()=" + mModel.getId());
                        updateStudentAlias(mModel.getId(), modifyAlias);
                        unbindWin.dismiss();
                    } else {
                        // An empty or all-space name sends no request and keeps the popup open.
                        ToastUtils.showToast(getApplicationContext(), R.string.rename_student, ToastUtils.SHORT);
                    }
                }
            });

            Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindWin.dismiss();
                }
            });

            int width = (int) getResources().getDimension(R.dimen.main_content_width);
            // The window is focusable (last argument true) so the EditText can take keyboard
            // input. Its width comes from the main_content_width dimension.
            unbindWin = new PopupWindow(layout, width, LayoutParams.WRAP_CONTENT, true);
            // An empty background drawable is set along with outside-touchable so that tapping
            // outside the popup dismisses it.
            unbindWin.setBackgroundDrawable(new BitmapDrawable());
            unbindWin.setOutsideTouchable(true);
            unbindWin.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
        }
    }
}
