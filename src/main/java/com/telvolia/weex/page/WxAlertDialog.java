/*
 * Builds and shows a modal alert from an AlertBean as soon as the object is constructed, attaching
 * it to whatever activity MyLifecycleHandler reports as current. Empty title or message views are
 * hidden, and the buttons take one of two layouts: one or two entries fill the side-by-side row of
 * the inflated layout, while any other count hides that row and appends stacked Buttons to the
 * root. Every button reports its index and text to the OnBtnClickListener and then dismisses the
 * dialog. If the bean is null or no activity is current, no dialog is created and mDialog stays
 * null.
 */
package com.telvolia.weex.page;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.weex.R;
import com.telvolia.weex.bean.AlertBean;

import java.util.List;

public class WxAlertDialog {

    /**
     * Stays null until initAlertDialog finds a current activity; the click lambdas dismiss through
     * it.
     */
    private AlertDialog mDialog;
    private OnBtnClickListener mListener;

    /**
     * Construction alone shows the dialog; there is no separate show method.
     */
    public WxAlertDialog(OnBtnClickListener listener, AlertBean bean){
        this.mListener = listener;
        initAlertDialog(bean);
    }

    private void initAlertDialog(AlertBean alertBean){
        if (alertBean == null){
            return;
        }
        // With no current activity the method ends silently, so no dialog appears and the listener
        // is never called.
        Activity activity = MyLifecycleHandler.getCurrentActivity();
        if (activity != null){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The list is used without a null check, so a bean with no button list throws at
            // size().
            final List<String> btns = alertBean.getBtns();
            // The dialog is created before the view is built so its themed context can supply
            // dimension and color resources and host the stacked Buttons.
            mDialog  = builder.create();
            Context context = mDialog.getContext();
            LayoutInflater inflater = LayoutInflater.from(builder.getContext());
            View view = inflater.inflate(R.layout.dialog_wx_alert, null);
            LinearLayout root = view.findViewById(R.id.root);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvMsg = view.findViewById(R.id.tv_msg);
            LinearLayout container = view.findViewById(R.id.container);
            String title = alertBean.getTitle();
            String msg = alertBean.getMsg();
            // The else means the message is hidden only when a title is present; if both are
            // empty, only the title is hidden and the empty message keeps the 45dp minimum height.
            if (TextUtils.isEmpty(title)){
                tvTitle.setVisibility(View.GONE);
                tvMsg.setMinHeight(context.getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_45));
            }else if (TextUtils.isEmpty(msg)){
                tvMsg.setVisibility(View.GONE);
                tvTitle.setMinHeight(context.getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_45));
            }
            tvTitle.setText(title);
            tvMsg.setText(msg);
            // For example, ["Cancel", "OK"] gives Cancel on the left reporting index 0 and OK on
            // the right reporting index 1.
            if (btns.size() == 2){
                container.setVisibility(View.VISIBLE);
                TextView left = view.findViewById(R.id.tv_left);
                TextView right = view.findViewById(R.id.tv_right);
                left.setText(btns.get(0));
                right.setText(btns.get(1));
                left.setOnClickListener(v -> {
                    if (mListener != null){
                        mListener.onClick(0, btns.get(0));
                    }
                    mDialog.dismiss();
                });
                right.setOnClickListener(v -> {
                    if (mListener != null){
                        mListener.onClick(1, btns.get(1));
                    }
                    mDialog.dismiss();
                });
            }else if (btns.size() == 1){
                // A single button hides the right view and the divider, leaving only the left view
                // in the row.
                container.setVisibility(View.VISIBLE);
                TextView left = view.findViewById(R.id.tv_left);
                view.findViewById(R.id.tv_right).setVisibility(View.GONE);
                view.findViewById(R.id.view_div).setVisibility(View.GONE);
                left.setText(btns.get(0));
                left.setOnClickListener(v -> {
                    if (mListener != null){
                        mListener.onClick(0, btns.get(0));
                    }
                    mDialog.dismiss();
                });
            }else{
                // Zero buttons also land here: the row is hidden and the loop adds nothing, so the
                // dialog has no button at all.
                container.setVisibility(View.GONE);
                for (int i = 0; i < btns.size(); i++) {
                    Button button = new Button(context);
                    button.setText(btns.get(i));
                    button.setTextColor(context.getResources().getColor(com.telvolia.corelib.R.color.blue_008ECC));
                    // COMPLEX_UNIT_PX is used because getDimensionPixelSize already converted the
                    // resource to pixels; another unit would scale the size a second time.
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.sp_8));
                    button.setGravity(Gravity.CENTER);
                    button.setAllCaps(false);
                    button.setBackgroundResource(R.drawable.selector_bg_bt);
                    // The lambda needs an effectively final copy of the loop index.
                    int finalI = i;
                    button.setOnClickListener(v -> {
                        if (mListener != null){
                            mListener.onClick(finalI, btns.get(finalI));
                        }
                        mDialog.dismiss();
                    });
                    root.addView(button);
                    // Layout params are read after addView, which gives the button LinearLayout
                    // params; before that call they would be null and the cast would fail. The top
                    // margin leaves a 1-pixel gap above each button.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
                    params.topMargin = 1;
                    button.setLayoutParams(params);
                }
            }
            mDialog.setView(view);
            // Touches outside do not dismiss the dialog, so it closes through a button tap or a
            // cancel.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }
    }


    /**
     * Called from the click handler before the dialog is dismissed.
     */
    public interface OnBtnClickListener{
        /**
         * 点击事件
         * @param btnIndex 第几个按钮，按从左到右排列，从0开始算起
         * @param buttonName 按钮的文字
         */
        void onClick(int btnIndex, String buttonName);
    }
}
