/*
 * A BaseDialog with a title, content text and OK/cancel buttons, sized from the dp_240 and dp_200
 * dimensions and centered. Builder creates a single instance in its constructor, applies each
 * setter to it immediately and returns that same instance from build(). Button taps call the
 * matching optional listener and then dismiss only when mClickDismiss is set. mInterceptBack makes
 * onBackPressed ignore the back key.
 */
package com.telvolia.corelib.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvolia.corelib.R;
import com.telvolia.corelib.base.BaseDialog;

public class CommonConfirmDialog extends BaseDialog {
    private TextView mTvDialogTitle, mTvDialogContent, mTvDialogOK, mTvDialogCancel;
    private View.OnClickListener mOKListener, mCancelListener,mTitleListener;
    /**
     * Defaults to false, so unless the builder enables it, button taps leave the dialog open.
     */
    private boolean mClickDismiss = false;
    private boolean mInterceptBack = false;
    /**
     * Counts title taps and is never reset, so the title listener fires once per dialog, on the
     * sixth tap; later taps only keep counting.
     */
    private int  count=0;

    public CommonConfirmDialog(Context context) {
        super(context);
        init(context);
    }

    public CommonConfirmDialog(Context context, int themeResId) {
        super(context,themeResId);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_confirm, null);
        mTvDialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        mTvDialogContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        mTvDialogOK = (TextView) view.findViewById(R.id.tv_dialog_ok);
        mTvDialogCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);


        mTvDialogOK.setOnClickListener(v -> {
            if (null != mOKListener) {
                mOKListener.onClick(mTvDialogOK);
            }
            // Dismissal comes after the listener call, so the listener runs while the dialog is
            // still showing.
            if (mClickDismiss) {
                dismiss();
            }
        });
        mTvDialogCancel.setOnClickListener(v -> {
            if (null != mCancelListener) {
                mCancelListener.onClick(mTvDialogCancel);
            }
            if (mClickDismiss) {
                dismiss();
            }
        });

        // 标题连续点击第 6 次时触发
        mTvDialogTitle.setOnClickListener(v -> {
            count++;
            if(count == 6){
                if(null != mTitleListener){
                    mTitleListener.onClick(mTvDialogTitle);
                }
            }
        });
        // Outside touches never close the dialog; back still does unless interceptBack or
        // setCancelable(false) is used.
        setCanceledOnTouchOutside(false);
        setContentView(view);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = context.getResources().getDimensionPixelSize(R.dimen.dp_240);
        lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp_200);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    public void setOnOkClickListener(View.OnClickListener okListener) {
        mOKListener = okListener;
    }

    public void setOnTitleClickListener(View.OnClickListener titleListener) {
        mTitleListener = titleListener;
    }

    public void setOnCancelClickListener(View.OnClickListener cancelListener) {
        mCancelListener = cancelListener;
    }

    public void setTitle(String title) {
        mTvDialogTitle.setText(title);
    }

    public void setContent(String content) {
        mTvDialogContent.setText(content);
    }

    /**
     * LinkMovementMethod lets ClickableSpans in the content respond to taps. The String overload
     * does not reset it, so it stays set if content is later replaced with plain text.
     */
    public void setContent(SpannableStringBuilder content) {
        mTvDialogContent.setText(content);
        mTvDialogContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setContentGravity(int gravity) {
        mTvDialogContent.setGravity(gravity);
    }

    public void setCancelText(String text) {
        mTvDialogCancel.setText(text);
    }

    public void setOKText(String text) {
        mTvDialogOK.setText(text);
    }

    /**
     * GONE removes the button's space from the layout rather than leaving a blank area.
     */
    public void hideCancelBtn() {
        mTvDialogCancel.setVisibility(View.GONE);
    }

    public void hideOkBtn() {
        mTvDialogOK.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Returning before super skips Dialog's back handling entirely, whatever setCancelable was
        // given.
        if (mInterceptBack) {
            return;
        }

        super.onBackPressed();
    }

    public static class Builder {

        private CommonConfirmDialog mDialog;

        public Builder(Context context) {
            mDialog = new CommonConfirmDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder setContent(String content) {
            mDialog.setContent(content);
            return this;
        }

        public Builder setContent(SpannableStringBuilder content) {
            mDialog.setContent(content);
            return this;
        }

        public Builder setContentGravity(int gravity) {
            mDialog.setContentGravity(gravity);
            return this;
        }

        public Builder setCancelText(String text) {
            mDialog.setCancelText(text);
            return this;
        }

        public Builder setOKText(String text) {
            mDialog.setOKText(text);
            return this;
        }

        public Builder hideCancelBtn() {
            mDialog.hideCancelBtn();
            return this;
        }

        public Builder hideOkBtn() {
            mDialog.hideOkBtn();
            return this;
        }

        /**
         * Writes the private field directly, which the nested class may do.
         */
        public Builder setBtnClickDismiss(boolean clickDismiss) {
            mDialog.mClickDismiss = clickDismiss;
            return this;
        }


        public Builder setOnOKClickListener(View.OnClickListener listener) {
            mDialog.setOnOkClickListener(listener);
            return this;
        }
        public Builder setOnTitleClickListener(View.OnClickListener listener) {
            mDialog.setOnTitleClickListener(listener);
            return this;
        }

        public Builder setOnCancelListener(View.OnClickListener listener) {
            mDialog.setOnCancelClickListener(listener);
            return this;
        }

        public Builder setCancelable(boolean canBack) {
            mDialog.setCancelable(canBack);
            return this;
        }

        public Builder showNavi(boolean showNavi) {
            // Sets the mShowNavi field inherited from BaseDialog; this class itself never reads
            // it.
            mDialog.mShowNavi = showNavi;
            return this;
        }

        public Builder interceptBack(boolean interceptBack) {
            mDialog.mInterceptBack = interceptBack;
            return this;
        }

        /**
         * Returns the instance built in the constructor, so calling build() twice gives the same
         * dialog.
         */
        public CommonConfirmDialog build() {
            return mDialog;
        }
    }
}
