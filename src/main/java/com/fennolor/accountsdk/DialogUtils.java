/*
 * Creates a progress dialog without showing it: a YTJProgressDialog when CommonUtils.isYTJ() is
 * true, otherwise a platform ProgressDialog. Callers must call show themselves.
 */
package com.fennolor.accountsdk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.view.YTJProgressDialog;

public class DialogUtils {

    public static Dialog createProgress(Context context) {
        if(CommonUtils.isYTJ()) {
            // Here the YTJ variant gets no message text, while the platform dialog gets the
            // localized please-wait string.
            return getYTJProgress(context, "");
        } else {
            ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage(context.getResources().getString(R.string.please_wait));
            return progress;
        }
    }

    public static Dialog createProgress(Context context, String msg) {
        if(CommonUtils.isYTJ()) {
            return getYTJProgress(context, msg);
        } else {
            ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage(msg);
            return progress;
        }
    }

    private static Dialog getYTJProgress(Context context, String msg) {
        YTJProgressDialog dialog = new YTJProgressDialog(context);
        dialog.setMessage(msg);
        return dialog;
    }
}
