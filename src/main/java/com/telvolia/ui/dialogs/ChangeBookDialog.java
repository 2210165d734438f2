/*
 * Offers two image buttons, switch book and continue reading, that are driven by a D-pad. Key
 * listeners move focus between them with left and right and swap their normal and selected images.
 * Focus listeners keep the images in step with focus, and show() gives focus to the switch button
 * first. Each click reports to the FunctionListener and then dismisses; the back key runs the
 * default handling and then reports continueRead.
 */
package com.telvolia.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.fenvolin.R;
import com.telvolia.corelib.util.DebugLog;

/**
 * @Description: 切换书籍/继续阅读提示框
 */
public class ChangeBookDialog extends Dialog {

    /**
     * The two choice buttons. Their images switch between normal and selected drawables to show
     * which one holds focus.
     */
    private ImageView ivDialogChangeBook, ivDialogContinueBook;
    private FunctionListener mListener;

    public ChangeBookDialog(Context context) {
        this(context, com.telvolia.corelib.R.style.AlertDialogStyle);
    }

    /**
     * The layout is set up in the constructor, so both buttons exist before show() or
     * setFunctionListener is used.
     */
    public ChangeBookDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_change_book);
        ivDialogChangeBook = findViewById(R.id.iv_dialog_change_book);
        ivDialogChangeBook.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.changeBook();
            }
            dismiss();
        });
        // Only a left press on key down is consumed. It focuses the continue button and sets both
        // images directly, on top of what the focus listeners do. Other keys return false and fall
        // through to default handling.
        ivDialogChangeBook.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        ivDialogContinueBook.requestFocus();
                        ivDialogContinueBook.setImageResource(R.drawable.tv_dialog_continue_read_selected);
                        ivDialogChangeBook.setImageResource(R.drawable.tv_dialog_switch_book_normal);
                        return true;
                }
            }
            return false;
        });
        ivDialogChangeBook.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ivDialogChangeBook.setImageResource(R.drawable.tv_dialog_switch_book_selected);
            } else
                ivDialogChangeBook.setImageResource(R.drawable.tv_dialog_switch_book_normal);
        });

        ivDialogContinueBook = findViewById(R.id.iv_dialog_continue_read);
        ivDialogContinueBook.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.continueRead();
            }
            dismiss();
        });
        // Mirror of the left-key handler: a right press moves focus back to the switch button.
        ivDialogContinueBook.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        ivDialogChangeBook.requestFocus();
                        ivDialogContinueBook.setImageResource(R.drawable.tv_dialog_continue_read_normal);
                        ivDialogChangeBook.setImageResource(R.drawable.tv_dialog_switch_book_selected);
                        return true;
                }
            }
            return false;
        });
        ivDialogContinueBook.setOnFocusChangeListener((v, hasFocus) -> {
            DebugLog.e("hasFocus:" + hasFocus);
            if (hasFocus) {
                ivDialogContinueBook.setImageResource(R.drawable.tv_dialog_continue_read_selected);
            } else
                ivDialogContinueBook.setImageResource(R.drawable.tv_dialog_continue_read_normal);
        });
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Requested after super.show() so the switch button starts focused and shows its selected
        // image.
        ivDialogChangeBook.requestFocus();
    }

    public void setFunctionListener(FunctionListener listener) {
        this.mListener = listener;
    }

    public interface FunctionListener {
        void continueRead();

        void changeBook();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mListener != null) {
            mListener.continueRead();
        }
    }
}
