/*
 * Shows up to four assignment rows, each with a completion icon, and a submit button whose text
 * reflects whether all shown assignments are done. showJobCompletedStatus reads a string of 0 and
 * 1 digits to choose which rows are visible and sets each row's icon. For listed patterns it also
 * renumbers the rows and sets the button text. The button text doubles as state: a click submits
 * through OnSubmitClickListener only when the text equals the submit string, and otherwise it just
 * dismisses.
 */
package com.telvolia.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.R;
import com.telvolia.bookreader.bean.PracticeInfoBean;
import com.telvolia.corelib.util.DebugLog;

/**
 * @Description: 作业提交对话框
 */
public class JobCommitDialog extends Dialog {
    /**
     * Row containers, one per assignment position; showJobUI toggles each between visible and
     * gone.
     */
    private RelativeLayout rl_job2, rl_job1, rl_job3, rl_job4;
    private Button bt_submit_job;

    /**
     * Number labels for rows 2 to 4; row 1's label is never changed.
     */
    private TextView tv2, tv3, tv4;
    private ImageView iv_completed_status1, iv_completed_status2;
    private ImageView iv_completed_status3, iv_completed_status4;


    public JobCommitDialog(Context context) {
        this(context, com.telvolia.corelib.R.style.AlertDialogStyle);
    }

    /**
     * Views are bound in the constructor, so showJobCompletedStatus can be called before show().
     */
    public JobCommitDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_commit_job);
        rl_job1 = findViewById(R.id.rl_job1);
        rl_job2 = findViewById(R.id.rl_job2);
        rl_job3 = findViewById(R.id.rl_job3);
        rl_job4 = findViewById(R.id.rl_job4);
        ImageView iv_job_close = findViewById(R.id.iv_job_close);
        tv2 = findViewById(R.id.tv_2);
        tv3 = findViewById(R.id.tv_3);
        tv4 = findViewById(R.id.tv_4);
        iv_completed_status1 = findViewById(R.id.iv_completed_status1);
        iv_completed_status2 = findViewById(R.id.iv_completed_status2);
        iv_completed_status3 = findViewById(R.id.iv_completed_status3);
        iv_completed_status4 = findViewById(R.id.iv_completed_status4);
        rl_job2 = findViewById(R.id.rl_job2);
        bt_submit_job = findViewById(R.id.bt_submit_job);
        // The action depends on the displayed text matching R.string.submit, so the button submits
        // only after setCompletedStatus(true). With any other text, including the layout's default
        // when no switch case matched, a click closes the dialog. Submitting does not dismiss it.
        bt_submit_job.setOnClickListener(v -> {
            if (TextUtils.equals(bt_submit_job.getText(), getContext().getString(R.string.submit))) {
                if (mListener != null) {
                    mListener.submit();
                }
            } else
                this.dismiss();
        });
        setCanceledOnTouchOutside(false);
        iv_job_close.setOnClickListener(v -> dismiss());
    }

    /**
     * 设置完成状态，判断作业是完成还是未完成
     *
     * @param criticalValue 作业是否全部完成
     */
    private void setCompletedStatus(boolean criticalValue) {
        // true selects the submit text, which lets the click handler submit; false selects the
        // uncompleted text, which makes a click close the dialog.
        if (criticalValue) {
            bt_submit_job.setText(R.string.submit);
        } else
            bt_submit_job.setText(R.string.submit_uncompleted);
    }

    /**
     * 根据作业类型显示作业的顺序，和完成状态
     *
     * @param jobType                作业类型的开关，0关闭，1打开
     * @param isJob1Completed        作业1的完成状态
     * @param isJob2Completed        作业2的完成状态
     * @param isJob3Completed        作业3的完成状态
     * @param practiceActivityResult 作业4的答题结果
     */
    public void showJobCompletedStatus(String jobType, boolean isJob1Completed, boolean isJob2Completed, boolean isJob3Completed, PracticeInfoBean practiceActivityResult) {
        // A null result is replaced by a fresh bean so the isIfAnswer calls below never run on
        // null.
        if (practiceActivityResult == null) {
            practiceActivityResult = new PracticeInfoBean();
        }
        DebugLog.d("jobType:" + jobType + ",bean:" + practiceActivityResult);
        // Despite the names, true means the row is shown.
        boolean isCloseJob1 = false,
                isCloseJob2 = false,
                isCloseJob3 = false,
                isCloseJob4 = false;
        if (!TextUtils.isEmpty(jobType)) {
            // Row 1 uses startsWith, which needs no bounds check.
            isCloseJob1 = jobType.startsWith("1");
            // charAt throws for positions past the end of a shorter string, and the catch leaves
            // that row hidden. For "10", row 1 shows, row 2 is hidden by its digit, and rows 3 and
            // 4 stay hidden through the caught exceptions.
            try {
                isCloseJob2 = TextUtils.equals(String.valueOf(jobType.charAt(1)), "1");
            } catch (Exception e) {
            }
            try {
                isCloseJob3 = TextUtils.equals(String.valueOf(jobType.charAt(2)), "1");
            } catch (Exception e) {
            }
            try {
                isCloseJob4 = TextUtils.equals(String.valueOf(jobType.charAt(3)), "1");
            } catch (Exception e) {
            }
        }

        // Row visibility comes only from the digits, so it is set even for patterns the switch
        // below does not list.
        showJobUI(rl_job1, isCloseJob1);
        showJobUI(rl_job2, isCloseJob2);
        showJobUI(rl_job3, isCloseJob3);
        showJobUI(rl_job4, isCloseJob4);
        iv_completed_status1.setImageResource(
                isJob1Completed ? R.drawable.jr_icon_job_completed : R.drawable.jr_icon_job_un_completed);
        iv_completed_status2.setImageResource(
                isJob2Completed ? R.drawable.jr_icon_job_completed : R.drawable.jr_icon_job_un_completed);
        iv_completed_status3.setImageResource(
                isJob3Completed ? R.drawable.jr_icon_job_completed : R.drawable.jr_icon_job_un_completed);
        // Row 4's icon comes from whether the practice bean records an answer, not from a boolean
        // argument.
        iv_completed_status4.setImageResource(
                practiceActivityResult.isIfAnswer() ? R.drawable.jr_icon_job_completed : R.drawable.jr_icon_job_un_completed);
        // A null jobType is treated as an empty, unlisted value. A value not
        // listed leaves the button text and labels unchanged. Each case relabels the visible rows
        // 1, 2, 3 in order. Labels are never reset, so numbers from an earlier call stay unless
        // overwritten.
        switch (jobType == null ? "" : jobType) {
            case "111"://全部都做，显示顺序为 1.看绘本2.讲绘本3.听力闯关
                // Patterns whose shown rows already run 1 to n keep their layout labels and only
                // set the button text.
                setCompletedStatus(isJob1Completed && isJob2Completed && isJob3Completed);
                break;
            case "11"://只要1和2,显示顺序为 1.看绘本2.讲绘本
            case "110"://只要1和2,显示顺序为 1.看绘本2.讲绘本
                setCompletedStatus(isJob1Completed && isJob2Completed);
                break;
            case "10"://只要第1个 ，显示顺序为 1.看绘本
            case "100"://只要第1个 ，显示顺序为 1.看绘本
            case "1000"://只要第一个，显示顺序为 1.看绘本
                setCompletedStatus(isJob1Completed);
                break;
            // Row 3 is the only row shown here, so its label becomes 1.
            case "001"://只要第3个 ，显示顺序为 1.听力闯关
            case "0010"://只要第3个 ，显示顺序为 1.听力闯关
                setCompletedStatus(isJob3Completed);
                tv3.setText("1.");
                break;

            case "01"://只要第2个,显示顺序为 1.讲绘本
            case "010"://只要第2个,显示顺序为 1.讲绘本
            case "0100"://只要第2个 ，显示顺序为 1.讲绘本
                setCompletedStatus(isJob2Completed);
                tv2.setText("1.");
                break;
            case "011"://只要2和3,显示顺序为 1.讲绘本 2.听力闯关
                setCompletedStatus(isJob2Completed && isJob3Completed);
                tv2.setText("1.");
                tv3.setText("2.");
                break;

            case "0111"://除第1个都要做，显示顺序为 1.讲绘本 2.听力闯关 3.每日评测
                setCompletedStatus(isJob2Completed && isJob3Completed && practiceActivityResult.isIfAnswer());
                tv2.setText("1.");
                tv3.setText("2.");
                tv4.setText("3.");
                break;
            // Example: for "1101", rows 1, 2 and 4 show. tv2 is set to 2 and row 4 becomes 3. The
            // button reads submit only when jobs 1 and 2 are done and the practice bean records an
            // answer.
            case "1101"://只要1、2和4 ，显示顺序为 1.看绘本 2.讲绘本 3.每日评测
                setCompletedStatus(isJob1Completed && isJob2Completed && practiceActivityResult.isIfAnswer());
                tv2.setText("2.");
                tv4.setText("3.");
                break;
            case "1011": //只要1、3和4 ，显示顺序为 1.看绘本 2.听力闯关 3.每日评测
                setCompletedStatus(isJob1Completed && isJob3Completed && practiceActivityResult.isIfAnswer());
                tv3.setText("2.");
                tv4.setText("3.");
                break;
            case "0011"://只要3和4 ，显示顺序为 1.听力闯关 2.每日评测
                setCompletedStatus(isJob3Completed && practiceActivityResult.isIfAnswer());
                tv3.setText("1.");
                tv4.setText("2.");
                break;
            case "101": //只要1和3 ，显示顺序为 1.看绘本 2.听力闯关
            case "1010": //只要1和3 ，显示顺序为 1.看绘本 2.听力闯关
                setCompletedStatus(isJob1Completed && isJob3Completed);
                tv3.setText("2.");
                break;
            case "0101"://只要2和4，显示顺序为 1.讲绘本 2.每日评测
                setCompletedStatus(isJob2Completed && practiceActivityResult.isIfAnswer());
                tv2.setText("1.");
                tv4.setText("2.");
                break;
            case "1100"://只要1和2 ，显示顺序为 1.看绘本 2.讲绘本
                setCompletedStatus(isJob1Completed && isJob2Completed);
                break;
            case "1001"://只要1和4 ，显示顺序为 1.看绘本 2.每日评测
                setCompletedStatus(isJob1Completed && practiceActivityResult.isIfAnswer());
                tv4.setText("2.");
                break;
            case "0110"://只要2和3，显示顺序为 1.讲绘本 2.听力闯关
                setCompletedStatus(isJob2Completed && isJob3Completed);
                tv2.setText("1.");
                tv3.setText("2.");
                break;
            case "0001"://只要第4个，显示顺序为 1.每日评测
                setCompletedStatus(practiceActivityResult.isIfAnswer());
                tv4.setText("1.");
                break;
            case "1110"://只要1和2和3，显示顺序为 1.看绘本 2.讲绘本 3.听力闯关
                setCompletedStatus(isJob1Completed && isJob2Completed && isJob3Completed);
                break;
            case "1111"://都要做，1.看绘本 2.讲绘本 3.听力闯关 4每日评测
                setCompletedStatus(isJob1Completed && isJob2Completed && isJob3Completed && practiceActivityResult.isIfAnswer());
                break;
        }
    }

    /**
     * true makes the row visible; false sets it to GONE, so it takes no layout space.
     */
    private void showJobUI(RelativeLayout rl_job, boolean isEnabled) {
        if (isEnabled) {
            rl_job.setVisibility(View.VISIBLE);
        } else {
            rl_job.setVisibility(View.GONE);
        }
    }

    /**
     * Null until setOnSubmitClickListener is called; a submit click with no listener does nothing.
     */
    private OnSubmitClickListener mListener;

    public interface OnSubmitClickListener {
        void submit();
    }

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        this.mListener = listener;
    }
}
