/*
 * Shows a message with an OK button and a close icon, both forwarding to an optional
 * ButtonClickListener, whose cancel() the close icon calls. The window width is set to 70% of the
 * display width. initView toggles the close icon, OK button and spacer after construction. The
 * dialog never dismisses itself, so the listener or caller must do it.
 */
package com.telvolia.corelib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.corelib.R;
import com.telvolia.corelib.util.CommonUtils;

public class CommonHintDialog extends Dialog {

    private TextView tv_message, tv_ok;
    private ButtonClickListener mListener;
    private ImageView ivClose;
    private View spacer;

    public CommonHintDialog(Context context) {
        this(context, R.style.AlertDialogStyle);
    }

    public CommonHintDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_hint, null);
        tv_message = (TextView) view.findViewById(R.id.common_dialog_message_tv);
        tv_ok = (TextView) view.findViewById(R.id.common_dialog_confirm_tv);
        spacer= view.findViewById(R.id.view);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.ok();
                }
            }
        });

        if (CommonUtils.isPrimaryVersion()) {
            // Color.parseColor reads the eight-digit form as alpha followed by red, green and
            // blue.
            tv_ok.setTextColor(Color.parseColor("#FFFF9453"));
        }

        ivClose = (ImageView) view.findViewById(R.id.common_dialog_close_iv);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.cancel();
                }
            }
        });

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Window window = getWindow();
        setContentView(view);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The cast truncates, e.g. a 1080 px display gives 756 and a 1081 px display gives 756
        // (756.7 cut down).
        layoutParams.width = (int) ((display.getWidth()) * 0.7);
        window.setAttributes(layoutParams);
    }

    public void setOnButtonClickListener(ButtonClickListener mListener) {
        this.mListener = mListener;
    }

    public interface ButtonClickListener {
        void cancel();

        void ok();
    }

    public void setMessage(String message){
        tv_message.setText(message);
    }

    /**
     * The close icon uses GONE and frees its space, while the OK button and spacer use INVISIBLE
     * and keep theirs, so the layout does not shift when they are hidden.
     */
    public void initView(boolean isVisable,boolean spacerVisible,boolean showOkBtn){
        ivClose.setVisibility(isVisable?View.VISIBLE:View.GONE);
        tv_ok.setVisibility(showOkBtn?View.VISIBLE:View.INVISIBLE);
        spacer.setVisibility(spacerVisible?View.VISIBLE:View.INVISIBLE);
    }
}
