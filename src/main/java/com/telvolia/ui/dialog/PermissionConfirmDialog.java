/*
 * Confirmation dialog whose layout is inflated in the constructor, so setMsg works before show().
 * Cancel dismisses the dialog and then calls the cancel listener. OK only calls the OK listener
 * and leaves dismissing to it. Either listener may be null.
 */
package com.telvolia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvobex.lib.share.R;

public class PermissionConfirmDialog extends Dialog {

    private OkClickListener mListener;
    private CancelClickListener mCancelListener;
    private TextView tv_msg;

    public PermissionConfirmDialog(Context context) {
        this(context, R.style.AlertDialogStyle);
    }

    public PermissionConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public void setListener(OkClickListener listner) {
        this.mListener = listner;
    }

    public void setCancelListener(CancelClickListener listner) {
        this.mCancelListener = listner;
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(telvolia.kids_iread.R.layout.dialog_confirm_per, null);
        TextView tvOk = view.findViewById(telvolia.kids_iread.R.id.tv_ok);
        tv_msg = view.findViewById(telvolia.kids_iread.R.id.tv_msg);
        View tvCancel = view.findViewById(com.taobao.weex.R.id.tv_cancel);

        // The dismiss comes first, so the callback runs with the dialog already closing.
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (mCancelListener != null){
                mCancelListener.onClick();
            }
        });

        tvOk.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            }
        });
        this.setContentView(view);
    }

    public void setMsg(String msg){
        tv_msg.setText(msg);
    }

    /**
     * Takes a string resource id, which TextView.setText resolves to text.
     */
    public void setMsg(int msg){
        tv_msg.setText(msg);
    }

    public interface OkClickListener {
        void onClick();
    }

    public interface CancelClickListener {
        void onClick();
    }
}
