/*
 * Lets a teacher choose courses for a class and submit the choice. initView reads the class id and
 * the add-class flag from the intent, and when offline it shows a tappable error text instead of
 * the submit button. initData loads the course list into a CourseAdapter. The submit button turns
 * the adapter's checked positions into a request through selectCourse, which returns RESULT_OK and
 * finishes on success. onCreate calls setListener, which dereferences views that initView assigns,
 * so initView must have run first.
 */
package com.fennolor.accountsdk.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.ThirdLoginActivity;
import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.adapter.CourseAdapter;
import com.fennolor.accountsdk.bean.CourseInfo;
import com.fennolor.accountsdk.bean.CourseList;
import com.fennolor.accountsdk.net.account.CourseListProtocol;
import com.fennolor.accountsdk.net.account.SelectCourseProtocol;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCourseActivity extends ThirdLoginActivity implements AdapterView.OnItemClickListener, CourseAdapter.Callback {

    private ListView lvCurse;
    private List<CourseInfo> curseList;
    private CourseAdapter curseAdapter;
    private long classId;
    /**
     * Positions checked at the last submit press. The list is cleared on every press and only used
     * to tell whether anything was chosen.
     */
    List<Integer> listItemID = new ArrayList<>();
    private Button btnOk;
    private TextView tvInputClassInviteCode, tv_net_error;
    private ImageButton imgBtnExit;
    private Dialog progress;
    /**
     * Read from the "addclass" extra. When true, an empty selection gets a join-specific hint in
     * Chinese locales, and a successful submit marks the stored user data as changed.
     */
    private boolean toAddClass = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_select_curse);
        setListener();
    }

    /**
     * Fetches the courses for classId. A failure only closes the progress dialog, and a response
     * with null courses builds no adapter. In both cases curseAdapter stays null, and the submit
     * handler then treats the press as having no selection.
     */
    @Override
    public void initData() {
        progress = DialogUtils.createProgress(mContext);
        progress.show();
        CourseListProtocol.getCourseList(classId, new CommonCallback<CourseList>() {
            @Override
            public void onFailed(int code, String message) {
                progress.cancel();
            }

            @Override
            public void onSuccess(CourseList data) {
                progress.cancel();
                if (data.getCourses() != null) {
                    curseList = data.getCourses();
                    curseAdapter = new CourseAdapter(mContext, SelectCourseActivity.this);
                    curseAdapter.setData(curseList);
                    lvCurse.setAdapter(curseAdapter);
                }
            }
        });
    }

    @Override
    public void initView() {

        lvCurse = (ListView) findViewById(R.id.lv_select_course);
        btnOk = (Button) findViewById(R.id.btn_ok);
        lvCurse.setDivider(null);
        tvInputClassInviteCode = (TextView) findViewById(R.id.tvInputClassInviteCode);
        imgBtnExit = (ImageButton) findViewById(R.id.exitImgBtn);
        tv_net_error = (TextView) findViewById(R.id.tv_net_error);

        Intent intent = getIntent();
        // A missing "classid" extra yields 0, and that value is passed to both the list request
        // and the submit request.
        classId = intent.getLongExtra("classid", 0);
        toAddClass = intent.getBooleanExtra("addclass", false);
        // When offline, the method shows the error text and returns at once. The submit button and
        // invite text stay as the layout set them, and the notch adjustment is skipped.
        if (!TDevice.isNetworkConnected(SelectCourseActivity.this)) {
            tv_net_error.setVisibility(View.VISIBLE);
            String tv_net_error_message = getResources().getString(R.string.tv_net_error);
            tv_net_error.setText(tv_net_error_message);
            return;
        } else {
            btnOk.setVisibility(View.VISIBLE);
            tvInputClassInviteCode.setVisibility(View.VISIBLE);
            if (TDevice.isPhone(mContext) && NotchUtils.hasNotchInScreen(mContext)) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgBtnExit.getLayoutParams();
                lp.topMargin = NotchUtils.getSafeAreaHeight(mContext) + mContext.getResources().getDimensionPixelSize(R.dimen.main_exit_btn_topmargin);
                imgBtnExit.setLayoutParams(lp);
            }
        }
    }

    private void setListener() {
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Presses made while offline do nothing, and no toast is shown.
                if (TDevice.isNetworkConnected(mContext)) {
                    listItemID.clear();
                    String courses = "0";
                    int checkid = 0;

                    // checkedList indices match curseList positions. curseAdapter exists only
                    // after initData succeeded with courses, so without a loaded list this loop is skipped.
                    for (int i = 0; curseAdapter != null && i < curseAdapter.checkedList.size(); i++) {
                        if (curseAdapter.checkedList.get(i)) {
                            listItemID.add(i);

                            // Position 0 is not sent as a course id; it sets checkid to 1 instead.
                            // Every other checked position appends its course id after a comma.
                            // Because courses starts as "0", the empty branch is never taken.
                            // Example: checked positions 0 and 2, with course 2 having id 7, give
                            // checkid 1 and courses "0,7".
                            if (i == 0) {
                                checkid = 1;
                            } else {
                                if (TextUtils.isEmpty(courses)) {
                                    courses = courses + curseList.get(i).getId();
                                } else {
                                    courses = courses + ("," + curseList.get(i).getId());
                                }
                            }
                        }
                    }
                    // With nothing checked, a toast asks for a choice. The hard-coded Chinese
                    // wording is used only when this screen was opened to join a class and the
                    // locale is Chinese.
                    if (listItemID.size() == 0) {
                        if (toAddClass && TDevice.isZh(mContext)) {
                            ToastUtils.showToast(mContext, "请选择任教，任教成功就会加入班级", ToastUtils.SHORT);
                        } else {
                            ToastUtils.showToast(mContext, R.string.teache_select_noselect, ToastUtils.SHORT);
                        }

                    } else {
                        DebugLog.d("courses:" + courses + " ,classId:" + classId);
                        selectCourse(checkid, courses);
                    }
                }

            }
        });
        imgBtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_net_error.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry handler. While still offline, the error stays shown. Once online, it
                // reveals the submit button and invite text, hides the error and reloads the list
                // through initData.
                if (!TDevice.isNetworkConnected(SelectCourseActivity.this)) {
                    tv_net_error.setVisibility(View.VISIBLE);
                    String tv_net_error_message = getResources().getString(R.string.tv_net_error);
                    tv_net_error.setText(tv_net_error_message);
                } else {
                    btnOk.setVisibility(View.VISIBLE);
                    tvInputClassInviteCode.setVisibility(View.VISIBLE);
                    tv_net_error.setVisibility(View.GONE);
                    initData();
                }
            }
        });
    }

    /**
     * Submits the chosen courses for classId. On success it marks user data as changed when
     * joining a class, then finishes with RESULT_OK so the caller can react. On failure it toasts
     * the server message and stays open for another try.
     */
    private void selectCourse(int checkid, String courses) {
        progress = DialogUtils.createProgress(mContext);
        progress.show();
        SelectCourseProtocol.selectCourse(classId, checkid, courses, new CommonCallback<JRResponseData>() {
            @Override
            public void onFailed(int code, String message) {
                progress.cancel();
                ToastUtils.showToastLong(mContext, message);
            }

            @Override
            public void onSuccess(JRResponseData data) {
                progress.cancel();
                if (toAddClass) {
                    UserData.getInstance(mContext).markChangeState();
                }
                ToastUtils.showToast(mContext, R.string.set_account_addSuccess, ToastUtils.SHORT);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void click(View v) {

    }
}
