/*
 * Shows a centered, non-cancelable dialog with cancel and OK buttons. OK posts a BuyEvent(100) on
 * the default EventBus and then calls the optional listener; cancel only calls the listener. The
 * dialog never dismisses itself, so closing it is up to the listener or the caller.
 */
package com.telvolia.corelib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvolia.corelib.R;
import com.telvolia.corelib.event.BuyEvent;

import de.greenrobot.event.EventBus;

public class BuyHintDialog extends Dialog{
    private TextView tv_cancel, tv_ok;
    private ButtonClickListener mListener;


    public BuyHintDialog(Context context) {
        this(context, R.style.AlertDialogStyle);
    }
    public BuyHintDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_buy_hint, null);
        tv_cancel = (TextView) view.findViewById(R.id.tv_buy_hint_cancel);
        tv_ok = (TextView) view.findViewById(R.id.tv_buy_hint_ok);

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
                // The event is posted even when no listener is set.
                EventBus.getDefault().post(new BuyEvent(100));
                if (mListener != null) {
                    mListener.ok();
                }
            }
        });

        setContentView(view);
        // With back and outside touches disabled, only code that calls dismiss(), such as a
        // listener, can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    public void setOnButtonClickListener(ButtonClickListener mListener) {
        this.mListener = mListener;
    }

    public interface ButtonClickListener {
        void cancel();
        void ok();
    }
}
