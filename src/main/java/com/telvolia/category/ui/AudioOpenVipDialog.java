/*
 * A centered modal dialog offering a VIP subscription. Cancel only dismisses it. Confirm calls
 * SubscribeVipUtil.goVip with the context the dialog was built with, then dismisses it. Touching
 * outside the dialog does not close it.
 */
package com.telvolia.category.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvobex.lib.share.R;
import com.telvolia.util.SubscribeVipUtil;

public class AudioOpenVipDialog extends Dialog {

    private TextView tv_title;

    public AudioOpenVipDialog(Context context) {
        // The default theme comes from the share library's R, while the layout and view ids below
        // come from the app's own R.
        this(context, R.style.AlertDialogStyle);
    }

    public AudioOpenVipDialog(final Context context, int theme) {
        super(context, theme);

        init(context);
    }

    private void init(final Context context) {

        View view = LayoutInflater.from(context).inflate(telvolia.kids_iread.R.layout.dialog_audio_open_vip, null);
        TextView tv_buy_hint_cancel = view.findViewById(telvolia.kids_iread.R.id.tv_buy_hint_cancel);
        TextView tv_buy_hint_ok = view.findViewById(telvolia.kids_iread.R.id.tv_buy_hint_ok);
        tv_title = view.findViewById(telvolia.kids_iread.R.id.tv_title);

        tv_buy_hint_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_buy_hint_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubscribeVipUtil.goVip(context);
                dismiss();
            }
        });

        setContentView(view);
        // Back presses are not blocked here; only taps outside the window are ignored.
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    /**
     * Overloads Dialog.setTitle for String arguments. It writes into the custom tv_title view,
     * which the constructor has already bound.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }
}
