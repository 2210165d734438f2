/*
 * Drives a job checklist panel: it shows or hides up to four job rows, marks each row completed or
 * not, numbers the visible rows, and turns one button into either a submit action or a close
 * action. The panel's state lives in its views. showJobCompletedStatus sets the button label, and
 * the button's click handler reads that label back to decide whether to call the submit listener
 * or hide the panel. A listener registered through setOnSubmitClickListener receives the submit.
 * show, dismiss and isShowing only toggle or read the root view's visibility.
 */
package com.telvolia.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.R;
import com.telvolia.bookreader.bean.PracticeInfoBean;
import com.telvolia.corelib.util.DebugLog;

public class ViewCommitJob {

    private View rootView;

    private RelativeLayout rl_job1;
    private RelativeLayout rl_job2;
    private RelativeLayout rl_job3;
    private RelativeLayout rl_job4;

    private TextView tv2;
    private TextView tv3;
    private TextView tv4;

    private ImageView iv_completed_status1;
    private ImageView iv_completed_status2;
    private ImageView iv_completed_status3;
    private ImageView iv_completed_status4;

    private Button bt_submit_job;

    /**
     * The given view must contain every id looked up in initView, because the button and close
     * icon get listeners straight away.
     */
    public ViewCommitJob(View view) {
        initView(view);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void dismiss() {
        rootView.setVisibility(View.GONE);
    }

    private void initView(View view) {
        rootView = view;

        rl_job1 = view.findViewById(R.id.rl_job1);

        rl_job2 = view.findViewById(R.id.rl_job2);

        rl_job3 = view.findViewById(R.id.rl_job3);

        rl_job4 = view.findViewById(R.id.rl_job4);

        tv2 = view.findViewById(R.id.tv_2);
        tv3 = view.findViewById(R.id.tv_3);
        tv4 = view.findViewById(R.id.tv_4);

        iv_completed_status1 = view.findViewById(R.id.iv_completed_status1);
        iv_completed_status2 = view.findViewById(R.id.iv_completed_status2);
        iv_completed_status3 = view.findViewById(R.id.iv_completed_status3);
        iv_completed_status4 = view.findViewById(R.id.iv_completed_status4);
        rl_job2 = view.findViewById(R.id.rl_job2);
        bt_submit_job = view.findViewById(R.id.bt_submit_job);
        bt_submit_job.setOnClickListener(v -> {
            // Submit is reported only when the label equals the submit string, which
            // setCompletedStatus sets when all visible jobs are done. Any other label, including
            // the incomplete label, just hides the panel.
            if (TextUtils.equals(bt_submit_job.getText(), view.getContext().getString(R.string.submit))) {
                // No listener has to be registered; without one, a submit tap does nothing.
                if (mListener != null) {
                    mListener.submit();
                }
            } else {
                view.setVisibility(View.GONE);
            }
        });
        ImageView iv_job_close = view.findViewById(R.id.iv_job_close);
        iv_job_close.setOnClickListener(v -> {
            view.setVisibility(View.GONE);
        });

        // A tap on the panel's root area dismisses it, in the same way as the close icon.
        rootView.setOnClickListener(v -> view.setVisibility(View.GONE));
    }

    /**
     * The button text carries the completion state read by the click handler in initView.
     */
    private void setCompletedStatus(boolean isCompleted) {
        if (isCompleted) {
            bt_submit_job.setText(R.string.submit);
        } else {
            bt_submit_job.setText(R.string.submit_uncompleted);
        }
    }

    /**
     * jobType holds one '0'/'1' flag per job; the fourth job's completion comes from the bean.
     */
    public void showJobCompletedStatus(String jobType,
                                       boolean job1,
                                       boolean job2,
                                       boolean job3,
                                       PracticeInfoBean bean) {

        // A default bean stands in for null so the later isIfAnswer calls have an object to read;
        // the fourth job's status then comes from that default.
        if (bean == null) {
            bean = new PracticeInfoBean();
        }

        DebugLog.d("jobType:" + jobType + ",bean:" + bean);

        boolean isJob1 = false, isJob2 = false, isJob3 = false, isJob4 = false;
        // A null or empty jobType leaves all four rows hidden. Only the character '1' shows a row,
        // and any other character hides it.
        if (!TextUtils.isEmpty(jobType)) {
            isJob1 = jobType.startsWith("1");
            // charAt throws when jobType is shorter than the position, and the catch leaves that
            // flag false. For example, "10" shows row 1 only.
            try {
                isJob2 = TextUtils.equals(String.valueOf(jobType.charAt(1)), "1");
            } catch (Exception ignored) {
            }
            try {
                isJob3 = TextUtils.equals(String.valueOf(jobType.charAt(2)), "1");
            } catch (Exception ignored) {
            }
            try {
                isJob4 = TextUtils.equals(String.valueOf(jobType.charAt(3)), "1");
            } catch (Exception ignored) {
            }
        }

        showJobUI(rl_job1, isJob1);
        showJobUI(rl_job2, isJob2);
        showJobUI(rl_job3, isJob3);
        showJobUI(rl_job4, isJob4);

        // Each icon is set whether or not its row is visible. The fourth icon uses the bean, not a
        // boolean argument.
        iv_completed_status1.setImageResource(job1 ? R.drawable.jr_icon_job_completed : R.drawable.jr_icon_job_un_completed);

        iv_completed_status2.setImageResource(job2 ? R.drawable.jr_icon_job_completed : R.drawable.jr_icon_job_un_completed);

        iv_completed_status3.setImageResource(job3 ? R.drawable.jr_icon_job_completed : R.drawable.jr_icon_job_un_completed);

        iv_completed_status4.setImageResource(bean.isIfAnswer() ? R.drawable.jr_icon_job_completed : R.drawable.jr_icon_job_un_completed);

        // Null is mapped to "" so the switch does not throw. A pattern with no case, such as "" or
        // "0000", leaves the button label and the number labels as the last call set them.
        switch (jobType == null ? "" : jobType) {
            // Trailing zeros do not change the visible rows, so "01", "010" and "0100" are handled
            // alike.
            case "01":
            case "010":
            case "0100":
                tv2.setText("1.");
                // Only the visible jobs count toward completion, and the visible rows are numbered
                // in order.
                setCompletedStatus(job2);
                break;
            case "10":
            case "100":
            case "1000":
                setCompletedStatus(job1);
                break;
            case "11":
            case "110":
            case "1100":
                setCompletedStatus(job1 && job2);
                tv2.setText("2.");
                break;
            case "001":
            case "0010":
                setCompletedStatus(job3);
                tv3.setText("1.");
                break;
            case "0011":
                // For "0011", rows 3 and 4 are shown and labelled "1." and "2.". Submit is offered
                // only if job3 is done and the bean reports an answer.
                setCompletedStatus(job3 && bean.isIfAnswer());
                tv3.setText("1.");
                tv4.setText("2.");
                break;
            case "0101":
                setCompletedStatus(job2 && bean.isIfAnswer());
                tv2.setText("1.");
                tv4.setText("2.");
                break;
            case "011":
            case "0110":
                setCompletedStatus(job2 && job3);
                tv2.setText("1.");
                tv3.setText("2.");
                break;
            case "0111":
                setCompletedStatus(job2 && job3 && bean.isIfAnswer());
                tv2.setText("1.");
                tv3.setText("2.");
                tv4.setText("3.");
                break;
            case "101":
            case "1010":
                setCompletedStatus(job1 && job3);
                tv3.setText("2.");
                break;
            case "1001":
                setCompletedStatus(job1 && bean.isIfAnswer());
                tv4.setText("2.");
                break;
            case "1011":
                setCompletedStatus(job1 && job3 && bean.isIfAnswer());
                tv3.setText("2.");
                tv4.setText("3.");
                break;
            case "1101":
                setCompletedStatus(job1 && job2 && bean.isIfAnswer());
                tv2.setText("2.");
                tv4.setText("3.");
                break;
            case "111":
            case "1110":
                setCompletedStatus(job1 && job2 && job3);
                tv2.setText("2.");
                tv3.setText("3.");
                break;
            case "1111":
                setCompletedStatus(job1 && job2 && job3 && bean.isIfAnswer());
                tv2.setText("2.");
                tv3.setText("3.");
                tv4.setText("4.");
                break;
            // A fourth flag alone needs the full four-character form, since shorter strings cannot
            // reach position 3.
            case "0001":
                setCompletedStatus(bean.isIfAnswer());
                tv4.setText("1.");
                break;
        }
    }

    /**
     * GONE also removes the hidden row from layout, so the visible rows close up.
     */
    private void showJobUI(View jobView, boolean isShow) {
        if (isShow) {
            jobView.setVisibility(View.VISIBLE);
        } else {
            jobView.setVisibility(View.GONE);
        }
    }

    /**
     * Set by setOnSubmitClickListener. It is null until then and can be cleared by passing null.
     */
    private OnSubmitClickListener mListener;

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        mListener = listener;
    }

    /**
     * Called only when the submit button is tapped while its label is the submit string.
     */
    public interface OnSubmitClickListener {
        void submit();
    }
}
