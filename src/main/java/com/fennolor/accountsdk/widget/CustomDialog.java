/*
 * A dialog whose whole layout is built in code: a padded vertical column with a single-line edit
 * text above a right-aligned row of Cancel and OK buttons. The buttons do nothing until the caller
 * sets listeners, and nothing in this class dismisses the dialog, so a listener must do that
 * itself.
 */
package com.fennolor.accountsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 带一个输入框和确定/取消两个按钮的对话框
 */
public class CustomDialog extends Dialog {

    private final EditText editText;
    private final Button btnPositive;
    private final Button btnNegative;

    public CustomDialog(Context context) {
        super(context);
        // 16 dp converted to pixels; for example, a density of 2.0 gives 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        editText = new EditText(context);
        editText.setSingleLine(true);
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // END puts the buttons at the right in left-to-right layouts and at the left in
        // right-to-left ones.
        buttons.setGravity(Gravity.END);
        btnNegative = new Button(context);
        btnNegative.setText(android.R.string.cancel);
        btnPositive = new Button(context);
        btnPositive.setText(android.R.string.ok);
        // Added in this order, so OK sits at the end side.
        buttons.addView(btnNegative);
        buttons.addView(btnPositive);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    /**
     * Returned as a plain View, so a caller must cast it to EditText to read its text.
     */
    public View getEditText() {
        return editText;
    }

    /**
     * Replaces any earlier listener on the button.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        btnPositive.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        btnNegative.setOnClickListener(listener);
    }
}
