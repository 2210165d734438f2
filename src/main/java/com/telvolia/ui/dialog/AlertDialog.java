/*
 * Wraps a plain Dialog in a fluent builder for a title, a message and up to two buttons. Callers
 * must call builder() first, because it inflates the layout and creates the Dialog that every
 * setter and show() then use. Setters record which buttons were configured in showPosBtn and
 * showNegBtn. show() hands these flags to setLayout, which picks visibility and background
 * selectors just before the dialog appears.
 */
package com.telvolia.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.util.CommonUtils;

import telvolia.kids_iread.R;

public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private View img_line;
    private boolean showPosBtn = false, showNegBtn = false;

    /**
     * A non-Activity context is replaced by the activity MyLifecycleHandler reports as current,
     * and the window is built on that activity instead.
     */
    public AlertDialog(Context context) {
        if(context instanceof Activity){
            this.context = context;
        }else {
            this.context = MyLifecycleHandler.getCurrentActivity();
        }
    }

    public AlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        // 获取自定义Dialog布局中的控件
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        img_line = view.findViewById(com.fenvolin.R.id.img_line);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, com.zalvobex.lib.share.R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
        if (CommonUtils.isLenovoJR()){
            params.width = context.getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_280);
        }else{
            params.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
        }
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        return this;
    }

    public AlertDialog setTitle(String title) {
        // A null or empty title leaves the title view at whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            txt_title.setVisibility(View.VISIBLE);
            txt_title.setText(title);
        }
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        // null hides the button; an empty string keeps it but uses a default label. The click
        // handler runs the caller's listener first and then dismisses.
        if (text == null) {
            showPosBtn = false;
            btn_pos.setVisibility(View.GONE);
        } else {
            btn_pos.setVisibility(View.VISIBLE);
            showPosBtn = true;
            if ("".equals(text)) {
                btn_pos.setText("确定");
            } else {
                btn_pos.setText(text);
            }
            btn_pos.setOnClickListener(v -> {
                listener.onClick(v);
                dialog.dismiss();
            });
        }
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        // There is no hide case here, unlike setPositiveButton: any call marks the negative button
        // as configured.
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    /**
     * Does not reset showNegBtn. If setNegativeButton and setPositiveButton were both called,
     * setLayout makes the button visible again at show().
     */
    public AlertDialog hideNegativeButton() {
        btn_neg.setVisibility(View.GONE);
        img_line.setVisibility(View.GONE);
        return this;
    }

    /**
     * Four cases by the two flags. With none configured, the positive button gets the default
     * label and a handler that only dismisses. With both, the negative button takes the left
     * selector and the positive the right. With one, that button takes the left selector.
     */
    private void setLayout() {
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_left_selector);
            btn_pos.setOnClickListener(v -> dialog.dismiss());
        }

        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setBackgroundResource(R.drawable.alertdialog_left_selector);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
        }
    }

    public void show() {
        setLayout();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Reports the wrapped Dialog's isShowing; calling it before builder() fails because dialog is
     * still null.
     */
    public boolean ifShow() {
        return dialog.isShowing();
    }

}
