/*
 * Shows a centered confirm dialog from the dialog_confirm layout, with an ok button, a cancel
 * button, a title and an input field that starts however the layout defines it. Each button click
 * only forwards to the registered ButtonClickListener, so the dialog stays open until the caller
 * dismisses it. Back presses and outside touches are disabled, which leaves those callbacks as the
 * only way out. Setters change texts, colours and visibility, and getInput reads the trimmed field
 * text after the user types.
 */
package com.telvolia.corelib.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telvolia.corelib.R;

/**
 * desc   : tips弹框
 */
public class ConfirmDialog extends Dialog {
    private TextView tv_cancel, tv_ok;
    private TextView tv_dialog_title;
    /**
     * Receives ok and cancel clicks; while it is null, both buttons do nothing at all.
     */
    private ButtonClickListener mListener;
    private View view_line2, view_line1, view_line;
    private EditText et_input;

    /**
     * Uses AlertDialogStyle as the default theme.
     */
    public ConfirmDialog(Context context) {
        this(context, R.style.AlertDialogStyle);
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.dialog_confirm, null);
        tv_cancel = root.findViewById(R.id.tv_buy_hint_cancel);
        tv_ok = root.findViewById(R.id.tv_buy_hint_ok);
        tv_dialog_title = root.findViewById(R.id.tv_dialog_title);
        et_input = root.findViewById(R.id.et_input);
        view_line2 = root.findViewById(R.id.view_line2);
        view_line1 = root.findViewById(R.id.view_line1);
        view_line = root.findViewById(R.id.view_line);
        // Neither handler calls dismiss, so the listener decides whether the dialog closes.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.cancel();
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.ok();
                }
            }
        });
        setContentView(root);
        // With both flags false, neither back nor an outside tap can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Centers the window; the width stays as the theme and layout give it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    public void setTitleText(String title) {
        if (tv_dialog_title != null) {
            tv_dialog_title.setText(title);
        }

    }

    /**
     * true hides cancel and both separators, view_line and view_line2; false shows cancel and
     * view_line2 again but leaves view_line as it is.
     */
    public void onlyShowOk(boolean onlyOk) {
        if (onlyOk) {
            if (tv_cancel != null) {
                tv_cancel.setVisibility(View.GONE);
            }
            if (view_line2 != null) {
                view_line2.setVisibility(View.GONE);
            }
            if (view_line != null) {
                view_line.setVisibility(View.GONE);
            }
        } else {
            if (tv_cancel != null) {
                tv_cancel.setVisibility(View.VISIBLE);
            }
            if (view_line2 != null) {
                view_line2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The int is taken as a string resource id, not shown as a number.
     */
    public void setTitleText(int title) {
        if (tv_dialog_title != null) {
            tv_dialog_title.setText(title);
        }

    }

    public void setOkText(String ok) {
        if (tv_ok != null) {
            tv_ok.setText(ok);
        }

    }

    /**
     * Also shows view_line2, the separator that onlyShowOk(true) hides.
     */
    public void showEditText() {
        if (et_input != null) {
            et_input.setVisibility(View.VISIBLE);
        }
        if (view_line2 != null) {
            view_line2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Masks typed characters and hides view_line1; et_input is used here without a null check.
     */
    public void setInputPwdType() {
        et_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (view_line1 != null) {
            view_line1.setVisibility(View.GONE);
        }
    }

    public void setEditTextContent(String content) {
        // Null or empty content is ignored, so any text already in the field stays.
        if (et_input != null && !TextUtils.isEmpty(content)) {
            et_input.setText(content);
            et_input.setSelection(content.length());//将光标移至文字末尾
        }

    }

    public void setCancelText(String cancel) {
        if (tv_cancel != null) {
            tv_cancel.setText(cancel);
        }
    }

    /**
     * The int is a string resource id.
     */
    public void setCancelText(int cancel) {
        if (tv_cancel != null) {
            tv_cancel.setText(cancel);
        }
    }

    /**
     * Takes a resolved color value such as 0xFFFF0000, not a color resource id.
     */
    public void setCancelTextColor(int color) {
        if (tv_cancel != null) {
            tv_cancel.setTextColor(color);
        }
    }

    public void setConfirmText(String confirm) {
        if (tv_ok != null) {
            tv_ok.setText(confirm);
        }
    }

    /**
     * The int is a string resource id; setOkText sets this same button from a String.
     */
    public void setConfirmText(int confirm) {
        if (tv_ok != null) {
            tv_ok.setText(confirm);
        }
    }

    public void setConfirmTextColor(int color) {
        if (tv_ok != null) {
            tv_ok.setTextColor(color);
        }
    }

    /**
     * Leading and trailing whitespace is trimmed, so "  abc " returns "abc"; with no input view it
     * returns "".
     */
    public String getInput() {
        if (et_input != null) {
            return et_input.getText().toString().trim();
        }
        return "";

    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks run on the click of the matching button; implementations must call dismiss
     * themselves to close the dialog.
     */
    public interface ButtonClickListener {
        void ok();

        void cancel();

    }
}
