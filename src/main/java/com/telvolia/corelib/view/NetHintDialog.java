/*
 * Asks the user how to treat a network connection, offering allow once, allow always or cancel,
 * from the dialog_net_hint layout. Each of the three buttons tells the optional
 * ButtonClickListener which choice was made and then always dismisses the dialog. The window is
 * centered and made 70% of the display width, and back presses or outside touches cannot close it.
 */
package com.telvolia.corelib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telvolia.corelib.R;

/**
 * desc   : 网络连接提示弹窗
 */
public class NetHintDialog extends Dialog {
    /**
     * Optional; when null, clicks only dismiss the dialog.
     */
    private ButtonClickListener mListener;

    public NetHintDialog(Context context) {
        this(context, R.style.AlertDialogStyle);
    }

    public NetHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.dialog_net_hint, null);
        root.findViewById(R.id.tv_allow_once).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.once();
                }
                // Dismisses after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });

        root.findViewById(R.id.tv_allow_always).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.always();
                }
                dismiss();
            }
        });

        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.cancel();
                }
                dismiss();
            }
        });
        /* 获取Window的LayoutParams */
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Window window = this.getWindow();
        setContentView(root);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = display.getWidth();// 设置宽度
        // Truncates to int; a 1080 px wide display gives 756 px.
        lp.width = (int) (width * 0.7);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);


        setContentView(root);
        // Only the three buttons can close the dialog, since back and outside taps are disabled.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * Exactly one method is called per click, matching the button pressed.
     */
    public interface ButtonClickListener {
        void once();

        void always();

        void cancel();

    }
}
