/*
 * Non-cancelable privacy prompt whose text carries three underlined, colored links. Each link
 * opens a web page through UIHelper.showWebView, with a different "flag" value in the Bundle.
 * Agree and refuse are reported to ResultListener; neither button dismisses the dialog, so the
 * listener decides what happens next. show() wraps the base call in the same WindowUtils steps
 * that ProgressDialogUtils uses.
 */
package com.telvolia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvolia.corelib.util.WindowUtils;
import com.telvolia.util.UIHelper;

import telvolia.kids_iread.R;

public class PrivacyHintDialog extends Dialog {
    private Context mContext;
    private ResultListener mListener;

    public PrivacyHintDialog(Context context) {
        this(context, com.zalvobex.lib.share.R.style.AlertDialogStyle);
    }

    public PrivacyHintDialog(Context context, int themeResId) {
        super(context, themeResId);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_hint, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvRefuse = view.findViewById(R.id.tv_refuse);
        TextView tvAgree = view.findViewById(R.id.tv_agree);

        // The movement method must be set for the ClickableSpans to receive taps; without it the
        // links are only drawn.
        tvContent.setText(getClickableSpan());
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvRefuse.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRefused();
            }
        });

        tvAgree.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAgreed();
            }
        });

        // Back presses and outside touches are ignored, so the user has to pick agree or refuse.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(view);
    }

    /**
     * Offsets are fixed character indices into agreement_hint, end exclusive: 87–91, 94–98 and
     * 101–109. Each range gets an underline, a click handler and the purple_primary color. If the
     * string is edited, the links cover other characters, and a string shorter than 109 characters
     * makes setSpan throw IndexOutOfBoundsException.
     */
    private SpannableString getClickableSpan() {
        String mContent = mContext.getResources().getString(R.string.agreement_hint);
        SpannableString spannableString = new SpannableString(mContent);
        spannableString.setSpan(new UnderlineSpan(), 87, 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Only the flag value differs between the three handlers: 6 here, then 7 and 19
                // below.
                bundle.putInt("flag", 6);
                UIHelper.showWebView(mContext, bundle);
            }
        }, 87, 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.purple_primary)), 87, 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 94, 98, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 7);
                UIHelper.showWebView(mContext, bundle);
            }
        }, 94, 98, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.purple_primary)), 94, 98, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 101, 109, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 19);
                UIHelper.showWebView(mContext, bundle);
            }
        }, 101, 109, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.purple_primary)), 101, 109, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void show() {
        // focusNotAlert runs before super.show(), hideNavigationBar once the window is shown, and
        // clearFocusNotAlert last; ProgressDialogUtils keeps the same order.
        WindowUtils.focusNotAlert(getWindow());
        super.show();
        WindowUtils.hideNavigationBar(getWindow());
        WindowUtils.clearFocusNotAlert(getWindow());
    }

    /**
     * May be set at any time after construction; taps made before a listener is set are ignored.
     */
    public void setResultListener(ResultListener mListener) {
        this.mListener = mListener;
    }

    public interface ResultListener {
        void onAgreed();

        void onRefused();
    }
}
