/*
 * Shows one class's details to a teacher and lets the class header rename it, ban or allow joining
 * by QR code, mark it graduated, or leave it; other teachers get a read-only view. The class id
 * from the launching Intent drives loadClassDetail, whose result is cached in mClassDetailBean and
 * rendered by showViewData. Each action calls its server protocol behind the shared progress
 * dialog. The toggles share two flags: isShowCheck mutes the ban toggle while the code sets it,
 * and isGraduation blocks every editing action once the class has graduated. Returning from the
 * student list or course picker reloads the whole page.
 */
package com.fennolor.accountsdk.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.ThirdLoginActivity;
import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.bean.ClassDetailBean;
import com.fennolor.accountsdk.bean.ClassInfo;
import com.fennolor.accountsdk.net.account.ClassDetailProtocol;
import com.fennolor.accountsdk.net.account.TeachChangeClassNameProtocol;
import com.fennolor.accountsdk.net.account.TeachExitClassProtocol;
import com.fennolor.accountsdk.net.account.TeachGraduatedProtocol;
import com.fennolor.accountsdk.net.account.TeachQrCodeStateProtocol;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.ConfirmDialog;

import java.util.List;

/**
 * 班级详情
 */
public class ClassDetailsActivity extends ThirdLoginActivity {

    /**
     * Both request codes are handled the same way in onActivityResult: either one triggers a full
     * reload of the class detail.
     */
    private static final int REQUEST_CODE_SELECTCOURSE = 0x01;
    private static final int REQUEST_CODE_STULIST = 0x02;
    /**
     * One progress dialog is shared by every server call here; each callback cancels it on both
     * success and failure.
     */
    private Dialog progress;
    /**
     * Computed once in onCreate. It picks the Chinese or English class name, fixed label texts,
     * dialog titles and the span layout in setClassMemberInfo.
     */
    private boolean isZh;
    /**
     * Comes from the "classid" Intent extra, or 0 if the extra is absent. It is sent with every
     * protocol call and passed on to child screens.
     */
    private long classId;
    private TextView tv_class_title;
    private TextView tv_modify_class_name;
    private TextView tv_teacher_role;
    private TextView tv_class_member_info;
    private ImageView iv_write_className;
    private RelativeLayout ll_added_by_scan_code;
    private TextView tv_sweep_join;
    private TextView tv_class_student;

    private ToggleButton tb_forbid;
    private ToggleButton tb_graduation;
    private RelativeLayout rl_change_className; //改班级名称

    private TextView tv_forbid;// 扫码加入班级
    private TextView tv_graduation;// 本班毕业
    private TextView tv_graduation_hint;

    /**
     * Null until the first detail load succeeds, so toClassStudent and setClassMemberInfo return
     * early while it is null. changeClassName also edits its grade name in place.
     */
    private ClassDetailBean mClassDetailBean;


    /**
     * The four dialogs are built lazily on first use and then reused, so their titles and
     * listeners are set only once.
     */
    private ConfirmDialog editDialog;
    private ConfirmDialog exitDialog;
    private ConfirmDialog forbidDialog;
    private ConfirmDialog graduationDialog;
    /**
     * 加载数据期间为false，此时开关状态变化不触发任何操作
     */
    private boolean isShowCheck = false;
    /**
     * Set from classInfo.state in showViewData. While true, course selection, renaming and both
     * toggle listeners do nothing.
     */
    private boolean isGraduation = false;//是否已经是本班毕业

    private TextView tv_course_des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_details);
        // Must be set before showViewData runs, because that method and setClassMemberInfo branch
        // on it.
        isZh = TDevice.isZh(this);
    }

    @Override
    public void initView() {
        progress = DialogUtils.createProgress(this);
        tv_class_title = findViewById(R.id.tv_class_title);
        tv_class_member_info = findViewById(R.id.tv_class_member_info);
        iv_write_className = findViewById(R.id.iv_write_className);
        ll_added_by_scan_code = findViewById(R.id.ll_added_by_scan_code);
        tv_sweep_join = findViewById(R.id.tv_sweep_join);
        tv_class_student = findViewById(R.id.tv_class_student);
        tb_forbid = findViewById(R.id.tb_forbid);
        tb_graduation = findViewById(R.id.tb_graduation);
        rl_change_className = findViewById(R.id.rl_change_className);
        tv_course_des = findViewById(R.id.tv_course_des);

        tv_graduation = findViewById(R.id.tv_graduation);
        tv_graduation_hint = findViewById(R.id.tv_graduation_hint);
        tv_forbid = findViewById(R.id.tv_forbid);
        tv_modify_class_name = findViewById(R.id.tv_modify_class_name);
        tv_teacher_role = findViewById(R.id.tv_teacher_role);
        // Only styles the graduation hint, and only in Chinese; the hint is left unchanged
        // otherwise.
        setEnable();

        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View exitImgBtn = findViewById(R.id.exitImgBtn);
        exitImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //针对刘海屏 调整关闭(x)按钮高度。
        if (TDevice.isPhone(mContext) && NotchUtils.hasNotchInScreen(mContext)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) exitImgBtn.getLayoutParams();
            layoutParams.topMargin = NotchUtils.getSafeAreaHeight(mContext) + mContext.getResources().getDimensionPixelSize(R.dimen.main_exit_btn_topmargin);
            exitImgBtn.setLayoutParams(layoutParams);
        }

        findViewById(R.id.rl_class_students).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassStudent();
            }
        });
        findViewById(R.id.rl_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A graduated class keeps its courses, so taps on the course row are dropped.
                if (isGraduation) {
                    return;
                }
                toSelectCourse();
            }
        });

        findViewById(R.id.tv_exit_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitClassDialog();
            }
        });
        // Checked means "ban QR joining". Checking asks for confirmation first. Unchecking
        // re-opens joining at once, with no dialog.
        tb_forbid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Muted while the code itself sets the toggle in loadClassDetail/showViewData and
                // while setQrCodeState reverts a failed change. Without this, showing the data
                // would fire a server request.
                if (!isShowCheck){
                    return;
                }
                if (isGraduation) {
                    return;
                }
                if (isChecked) {
                    showForbidDialog();
                } else {
                    // 设置 班级二维码key状态: 1打开
                    setQrCodeState(1);
                }
            }
        });

        tb_graduation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also stops the dialog that tb_graduation.setChecked(true) in showViewData would
                // trigger, because isGraduation is set before that call. Unchecking never sends
                // anything, so the code can safely reset this toggle to false.
                if (isGraduation){
                    return;
                }
                if (isChecked) {
                    showGraduationDialog();
                }
            }
        });

        // The graduation row only exists in the Chinese UI. Its hint text is styled by setEnable.
        if (TDevice.isZh(this)) {
            findViewById(R.id.rl_graduation).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_graduation).setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        // With no extra, classId is 0 and that value is still sent to the server.
        classId = getIntent().getLongExtra("classid", 0);
        loadClassDetail();
    }

    private void loadClassDetail() {
        // Cleared before the request so the setChecked calls in showViewData cannot reach the
        // server. If loading fails, it stays false and the ban toggle stays inert.
        isShowCheck = false;
        progress.show();
        ClassDetailProtocol.getClassDetail(classId, new CommonCallback<ClassDetailBean>() {
            @Override
            public void onFailed(int code, String errorMsg) {
                progress.cancel();
                ToastUtils.showToastLong(getApplicationContext(), errorMsg);
            }

            @Override
            public void onSuccess(final ClassDetailBean classDetailBean) {
                progress.cancel();
                // Stored before showViewData because setClassMemberInfo reads the field, not the
                // parameter.
                mClassDetailBean = classDetailBean;
                showViewData(classDetailBean);
            }
        });
    }

    private void showViewData(ClassDetailBean classDetailBean) {
        final ClassInfo classInfo = classDetailBean.getGrade();
        // The name shown follows the locale; changeClassName later updates the matching field.
        tv_class_title.setText(isZh ? classInfo.cname : classInfo.ename);
        tv_course_des.setText(classDetailBean.getCourses());
        // 状态2表示已毕业
        isGraduation = classInfo.state == 2;
        // A true qrcodeState means joining is allowed, so the toggle is checked when it is false.
        // isShowCheck is still false here, so no request is sent.
        tb_forbid.setChecked(!classInfo.qrcodeState);
        isShowCheck = true;
        setClassMemberInfo();
        // Only the class header gets click listeners for inviting and renaming, plus enabled
        // toggles. For other teachers those views keep no listener and appear disabled.
        if (classDetailBean.isHeader()) {
            findViewById(R.id.ll_invite_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ClassDetailsActivity.this, TeacherQrCodeActivity.class);
                    intent.putExtra("ClassInfo", classInfo);
                    startActivity(intent);
                }
            });
            iv_write_className.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditDialog();
                }
            });
            rl_change_className.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditDialog();
                }
            });
            tb_forbid.setEnabled(true);
            tb_graduation.setEnabled(true);


            // The Chinese UI shows a fixed label; other locales show the class's qrcode value
            // itself.
            if (isZh) { //中文固定值。
                tv_sweep_join.setText("扫码加入班级");
            } else {
                tv_sweep_join.setText(classInfo.qrcode);
            }
            ll_added_by_scan_code.setVisibility(View.VISIBLE);
            iv_write_className.setVisibility(View.VISIBLE);

            tv_forbid.setTextColor(getResources().getColor(R.color.gray_color_1));
            tv_modify_class_name.setTextColor(getResources().getColor(R.color.gray_color_1));
            tv_graduation.setTextColor(getResources().getColor(R.color.gray_color_1));
        } else {
            ll_added_by_scan_code.setVisibility(View.GONE);
            iv_write_className.setVisibility(View.GONE);
            if (isZh) {
                tv_class_student.setText("查看班级名单");
            }

            tb_forbid.setEnabled(false);
            tb_graduation.setEnabled(false);

            tv_forbid.setTextColor(getResources().getColor(R.color.gray_9B));
            tv_modify_class_name.setTextColor(getResources().getColor(R.color.gray_9B));
            tv_graduation.setTextColor(getResources().getColor(R.color.gray_9B));
        }

        // Runs after the header branch on purpose, so it overrides the enabled toggles and visible
        // edit icon set there. Even a header gets a read-only page once the class has graduated.
        if (isGraduation){ //已经毕业之后所有班级相关功能操作都关闭,只能查看
            tb_graduation.setEnabled(false);
            tb_graduation.setChecked(true);
            tb_forbid.setEnabled(false);
            tv_forbid.setTextColor(getResources().getColor(R.color.gray_9B));
            tv_modify_class_name.setTextColor(getResources().getColor(R.color.gray_9B));
            tv_graduation.setTextColor(getResources().getColor(R.color.gray_9B));
            tv_teacher_role.setTextColor(getResources().getColor(R.color.gray_9B));
            iv_write_className.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the hint at the first full-width comma: the part up to and including the comma gets
     * the first color, the rest gets the second. Example: for "AB，CD" the comma is at 2, so the
     * spans cover 0..3 and 3..5.
     */
    private void setEnable() {
        if (TDevice.isZh(this)) {

            String text = getResources().getString(R.string.teacher_class_graduated_hint);
            SpannableStringBuilder ssp = new SpannableStringBuilder(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    Color.parseColor("#9B9B9B"));
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(
                    Color.parseColor("#FFA772"));
            int num = text.indexOf("，");
            ssp.setSpan(foregroundColorSpan, 0, num + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssp.setSpan(foregroundColorSpan1, num + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_graduation_hint.setText(ssp);

        }
    }

    /**
     * Builds the member summary from the student count (0 when the list is null) and
     * classInfo.remain, then colors the count and the remaining places differently from the
     * surrounding words.
     */
    private void setClassMemberInfo() {
        if (mClassDetailBean == null || mClassDetailBean.getGrade() == null) {
            return;
        }
        ClassInfo classInfo = mClassDetailBean.getGrade();
        List<?> studentList = mClassDetailBean.getStudents();
        int size = studentList == null ? 0 : studentList.size();

        String text = String.format(getResources().getString(R.string.class_member_info), size, classInfo.remain);
        SpannableStringBuilder ssp = new SpannableStringBuilder(text);

        ForegroundColorSpan commonForegroundSpan = new ForegroundColorSpan(
                Color.parseColor("#757575"));
        ForegroundColorSpan countForegroundSpan = new ForegroundColorSpan(
                Color.parseColor("#0000FF"));
        ForegroundColorSpan remainForegroundSpan = new ForegroundColorSpan(
                Color.parseColor("#FF0000"));
        // Chinese boundaries come from marker characters: the count runs from just after the first
        // 有 to the first 人, and the remainder runs from just after the last 额 to the last 人. These
        // boundaries depend on the wording of class_member_info.
        if (isZh) {
            int num = text.indexOf("有") + 1;
            int num1 = text.indexOf("人");
            int num2 = text.lastIndexOf("额") + 1;
            int num3 = text.lastIndexOf("人");
            ssp.setSpan(commonForegroundSpan, 0, num, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssp.setSpan(countForegroundSpan, num, num1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssp.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), num1, num2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssp.setSpan(remainForegroundSpan, num2, num3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssp.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), num3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // English boundaries: the count runs from 0 to the first 'p', the plain text runs
            // through the first 'g', and the remainder runs up to the last 'p'. For example, a
            // text starting "3 p" puts the count span at 0..2.
            int num1 = text.indexOf("p");
            int num1_1 = text.indexOf("g") + 1;
            int num2 = text.lastIndexOf("p");
            ssp.setSpan(countForegroundSpan, 0, num1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssp.setSpan(commonForegroundSpan, num1, num1_1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssp.setSpan(remainForegroundSpan, num1_1, num2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssp.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), num2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_class_member_info.setText(ssp);
    }

    /**
     * Passes the cached student list, role, id, displayed title, class info and graduation flag to
     * the student list screen.
     */
    private void toClassStudent() {
        if (mClassDetailBean == null) {
            return;
        }
        Intent intent = new Intent(this, ClassStudentActivity.class);
        intent.putParcelableArrayListExtra("stulist", mClassDetailBean.getStudents());
        intent.putExtra("isheader", mClassDetailBean.isHeader());
        intent.putExtra("classid", classId);
        intent.putExtra("classname", tv_class_title.getText().toString().trim());
        intent.putExtra("ClassInfo", mClassDetailBean.getGrade());
        intent.putExtra("isGraduation", isGraduation);
        // Only the header opens it for a result, so only changes the header might make there cause
        // a reload here.
        if (mClassDetailBean.isHeader()) { // 只有班主任添删改学生。
            startActivityForResult(intent, REQUEST_CODE_STULIST);
        } else {
            startActivity(intent);
        }
    }

    private void toSelectCourse() {
        Intent intent = new Intent(this, SelectCourseActivity.class);
        intent.putExtra("classid", classId);
        startActivityForResult(intent, REQUEST_CODE_SELECTCOURSE);
    }

    /**
     * Reloads whatever the resultCode is, so a cancelled child screen still refreshes the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECTCOURSE || requestCode == REQUEST_CODE_STULIST) {
            loadClassDetail();
        }
    }

    /**
     * The dialog is created once. Its input is refilled from the currently shown title on every
     * open, so it reflects earlier renames.
     */
    private void showEditDialog() {
        if (isGraduation) {
            return;
        }
        if (editDialog == null) {
            editDialog = new ConfirmDialog(this);
            editDialog.setTitleText("修改班级名称");
            editDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void cancel() {
                    editDialog.dismiss();
                }

                @Override
                public void ok() {
                    String className = editDialog.getInput();
                    // An empty name sends nothing and leaves the dialog open.
                    if (!TextUtils.isEmpty(className)) {
                        changeClassName(className);
                    }
                }
            });
        }
        editDialog.showEditText();
        editDialog.setEditTextContent(tv_class_title.getText().toString());
        editDialog.show();
    }

    /**
     * On success the title and the locale's name field in the cached bean are updated locally,
     * with no reload. markChangeState and RESULT_OK pass the change on beyond this screen.
     */
    private void changeClassName(final String className) {
        progress.show();
        TeachChangeClassNameProtocol.changeClassName(classId, className, new CommonCallback<JRResponseData>() {
            @Override
            public void onFailed(int code, String errorMsg) {
                progress.cancel();
                // The dialog is closed on failure too, so the user must reopen it to retry.
                if (editDialog != null && editDialog.isShowing()) {
                    editDialog.dismiss();
                }
                ToastUtils.showToastLong(getApplicationContext(), errorMsg);
            }

            @Override
            public void onSuccess(JRResponseData classDetailBean) {
                progress.cancel();

                if (editDialog != null && editDialog.isShowing()) {
                    editDialog.dismiss();
                }

                tv_class_title.setText(className);
                if (isZh) {  //改名: 中文环境改中文名，否则改英文名
                    mClassDetailBean.getGrade().cname = className;
                } else {
                    mClassDetailBean.getGrade().ename = className;
                }
                TDevice.hideSoftKeyboard(ClassDetailsActivity.this);
                UserData.getInstance(getApplicationContext()).markChangeState();
                setResult(RESULT_OK);
            }
        });

    }

    /**
     * Confirmation only; the request itself goes through exitClass with the current classId.
     */
    private void showExitClassDialog() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(this);
            exitDialog.setTitleText(R.string.really_leave_class);
            exitDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void cancel() {
                    exitDialog.dismiss();
                }

                @Override
                public void ok() {
                    exitClass(classId);
                }
            });
        }
        exitDialog.show();
    }

    /**
     * The grade argument is the class id. On success the change is marked in UserData, RESULT_OK
     * is set and the screen closes. On failure the dialog stays open.
     */
    private void exitClass(long grade) {
        progress.show();
        TeachExitClassProtocol.exitClass(grade, new CommonCallback<JRResponseData>() {

            @Override
            public void onFailed(int code, String errorMsg) {
                ToastUtils.showToastLong(getApplicationContext(), errorMsg);
                progress.cancel();
            }

            @Override
            public void onSuccess(JRResponseData jrResponseData) {
                progress.cancel();
                UserData.getInstance(getApplicationContext()).markChangeState();
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                setResult(RESULT_OK);
                finish();
            }
        });

    }


    /**
     * The title language is fixed when the dialog is first built. Cancelling unchecks the ban
     * toggle again.
     */
    private void showForbidDialog() {
        if (forbidDialog == null) {
            forbidDialog = new ConfirmDialog(this);
            if (isZh) {
                forbidDialog.setTitleText("禁止后学生扫码将被拒绝加入班级！\n确定要禁止吗？");
            } else {
                forbidDialog.setTitleText("Students will be refused to join the class!\n Are you sure you want to ban it?");
            }
            forbidDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void cancel() {
                    tb_forbid.setChecked(false);
                    forbidDialog.dismiss();
                }

                @Override
                public void ok() {
                    // 0禁止
                    setQrCodeState(0);
                }
            });
        }
        forbidDialog.show();

    }

    /**
     * 禁止/打开班级 扫码入班班级二维码状态: 0禁止/1打开
     */
    private void setQrCodeState(final int state) {
        progress.show();
        TeachQrCodeStateProtocol.changeQrCodeStatue(classId, state, new CommonCallback<JRResponseData>() {
            @Override
            public void onFailed(int code, String errorMsg) {
                progress.cancel();
                ToastUtils.showToastLong(getApplicationContext(), errorMsg);
                // On failure the toggle is reverted with the listener muted: a failed 1 came from
                // unchecking, so the toggle is checked again; a failed 0 is unchecked. The
                // previous isShowCheck value is restored afterwards.
                boolean wasShowCheck = isShowCheck;
                isShowCheck = false;
                tb_forbid.setChecked(state == 1);
                isShowCheck = wasShowCheck;
                if (forbidDialog != null && forbidDialog.isShowing()) {
                    forbidDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(JRResponseData jrResponseData) {
                // On success the progress dialog stays up for 1 * 1000 ms more, posted to a
                // Handler on the calling thread's Looper. The toggle keeps the position the user
                // chose.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progress.cancel();
                    }
                }, 1 * 1000);

                if (forbidDialog != null && forbidDialog.isShowing()) {
                    forbidDialog.dismiss();
                }
            }
        });


    }

    /**
     * Confirms the irreversible graduation. Cancelling unchecks the toggle, which the listener
     * ignores because only checking acts.
     */
    private void showGraduationDialog() {
        if (graduationDialog == null) {
            graduationDialog = new ConfirmDialog(this);
            graduationDialog.setTitleText("注意：设为毕业班级后，将会停止(且不可恢复)班级相关功能，包括学校统计数据，班级名单管理等。请谨慎选择！");
            graduationDialog.setOnButtonClickListener(
                    new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void cancel() {
                            tb_graduation.setChecked(false);
                            graduationDialog.dismiss();
                        }

                        @Override
                        public void ok() {
                            graduated();

                        }
                    }
            );
        }
        graduationDialog.show();
    }

    /**
     * 将班级设为毕业
     */
    private void graduated() {
        progress.show();
        TeachGraduatedProtocol.graduated(classId, new CommonCallback<JRResponseData>() {
            @Override
            public void onFailed(int code, String errorMsg) {
                progress.cancel();
                ToastUtils.showToastLong(getApplicationContext(), errorMsg);
                tb_graduation.setChecked(false);
                if (graduationDialog != null && graduationDialog.isShowing()) {
                    graduationDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(JRResponseData jrResponseData) {
                progress.cancel();
                if (graduationDialog != null && graduationDialog.isShowing()) {
                    graduationDialog.dismiss();
                }
                finish();
            }
        });
    }
}
