/*
 * Shows a dialog where the user enters an identifier, and passes its cancel, OK, scan and share
 * taps to one registered listener. init looks up every view once in the inflated layout and wires
 * the handlers. A text watcher on the input shows the OK button and its divider line while the
 * field holds text and hides them when it is empty. Dismissing clears focus and empties the input,
 * so the next showing starts blank. The caller reads the trimmed entry through getWyid; OK does
 * not close the dialog itself.
 */
package com.fennolor.accountsdk.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telvolia.corelib.R;
import com.telvolia.corelib.util.TDevice;

public class AddStudentDialog extends Dialog  {

    private TextView tv_cancel, tv_ok;
    private EditText et_title;
    private View view_line;
    private TextView tv_dialog_scan;
    private TextView tv_dialog_share;
    private ButtonClickListener mListener;
    private TextInputLayout til_input;
    private TextInputEditText iet_wyid;

    public AddStudentDialog(Context context) {
        this(context, R.style.AlertDialogStyle);
    }

    public AddStudentDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        View mDialogView = LayoutInflater.from(context).inflate(
                com.fennolor.accountsdk.R.layout.dialog_add_student, null);

        tv_cancel = mDialogView.findViewById(com.fennolor.accountsdk.R.id.tv_buy_hint_cancel);
        tv_ok = mDialogView.findViewById(com.fennolor.accountsdk.R.id.tv_buy_hint_ok);
        view_line = mDialogView.findViewById(com.fennolor.accountsdk.R.id.view_line);
        et_title = mDialogView.findViewById(com.fennolor.accountsdk.R.id.et_title);
        tv_dialog_scan = (TextView) mDialogView.findViewById(com.fennolor.accountsdk.R.id.tv_dialog_scan);
        tv_dialog_share = (TextView) mDialogView.findViewById(com.fennolor.accountsdk.R.id.tv_dialog_share);
        til_input = (TextInputLayout) mDialogView.findViewById(com.fennolor.accountsdk.R.id.til_input);
        iet_wyid = (TextInputEditText) mDialogView.findViewById(com.fennolor.accountsdk.R.id.iet_wyid);

        // The title field is only for display, so it is disabled and the user cannot edit it.
        et_title.setEnabled(false);

        // The listener hears about the cancel before dismiss() runs, so it can still read getWyid;
        // after dismissal the dismiss listener empties the field.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.cancel();
                }
                TDevice.hideSoftKeyboard(getContext(), tv_cancel);
                dismiss();
            }
        });

        // OK hides the keyboard but never dismisses, so the entered text survives until the
        // listener closes the dialog.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TDevice.hideSoftKeyboard(getContext(), tv_ok);
                if (mListener != null)
                    mListener.ok();
            }
        });

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TDevice.hideSoftKeyboard(getContext(), mDialogView);
            }
        });

        // Clearing the editable text here fires afterTextChanged with empty text, which hides OK
        // again for the next showing.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (til_input != null) {
                    til_input.clearFocus();
                }
                if (et_title != null) {
                    et_title.clearFocus();
                }
                if (iet_wyid != null) {
                    iet_wyid.getEditableText().clear();
                }
            }
        });

        tv_dialog_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.scan();
                }
            }
        });

        tv_dialog_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.share();
                }
            }
        });

        iet_wyid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "a" shows OK and deleting it hides OK. A lone space also
                // counts as non-empty and shows OK, even though getWyid then returns "" after
                // trimming.
                if (s != null) {
                    if (TextUtils.isEmpty(s.toString())) {
                        hideOk();
                    } else {
                        showOk();
                    }
                }
            }
        });

        setContentView(mDialogView);
        // With both flags false, neither the back key nor an outside tap closes the dialog. Only
        // the cancel button or a dismiss() call from the caller does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TDevice.hideSoftKeyboard(getContext(), mDialogView);
    }

    private void showOk() {
        if (tv_ok != null)
            tv_ok.setVisibility(View.VISIBLE);
        if (view_line != null)
            view_line.setVisibility(View.VISIBLE);
    }

    private void hideOk() {
        if (tv_ok != null)
            tv_ok.setVisibility(View.GONE);
        if (view_line != null)
            view_line.setVisibility(View.GONE);
    }

    /**
     * Returns the entry without leading or trailing whitespace, or "" if the input view was not
     * found.
     */
    public String getWyid() {
        if (iet_wyid != null) {
            return iet_wyid.getEditableText().toString().trim();
        }
        return "";
    }


    /**
     * 监听对话框里的按钮点击事件
     */
    public interface ButtonClickListener {

        public void ok();

        public void cancel();

        public void scan();

        public void share();
    }

    /**
     * Only one listener is held, and each call replaces it. Passing null silences all four
     * callbacks.
     */
    public void setOnButtonClickListener(ButtonClickListener listener) {
        this.mListener = listener;
    }
}
